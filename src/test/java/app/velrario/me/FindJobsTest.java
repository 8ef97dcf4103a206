/*
 * Drives the Find tab and the book screens end to end under Robolectric. Each test starts the app
 * from its home screen through StartTest helpers, acts on views found by id or by text, and then
 * checks the screens, the started intents, the local databases and the settings that result. Every
 * test talks to the one BackendServer that StartTest.startBackend starts before the class, reached
 * through StartTest.backend. Some tests change that server's data or stop and restart it, so later
 * tests see those changes. Helpers such as openSearch, search, tapRow, opened and openPick wrap
 * the navigation steps that recur.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.adapter;
import static app.velrario.me.StartTest.findByText;
import static app.velrario.me.StartTest.idle;
import static app.velrario.me.StartTest.next;
import static app.velrario.me.StartTest.pull;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.userApi;
import static app.velrario.me.StartTest.waitLoaded;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.nextIntent;
import static app.velrario.me.StartTest.settings;
import static app.velrario.me.StartTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.adapter.BookListHomeItemAadapter;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.common.PictureViewerActivity;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.db.SearchBookProviderService;
import app.velrario.me.common.view.PtrFrameLayout;
import app.velrario.me.find.adapter.SearchResultCommonAdapter;
import app.velrario.me.find.type.BookCategory;
import app.velrario.me.find.type.CommentIem;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.ui.BookClassifyActivity;
import app.velrario.me.find.ui.BookDetailShareActivity;
import app.velrario.me.find.ui.BookDetailsActivity;
import app.velrario.me.find.ui.BookSearchActivity;
import app.velrario.me.find.ui.BookVolumeActivity;
import app.velrario.me.find.ui.RankingOrNewArrivalActivity;
import app.velrario.me.receiver.IXinPushReceiver;
import app.velrario.me.wxapi.WXEntryActivity;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rentalor.sharesdk.core.ShareHookActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the Find tab and the book screens, each run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

	/**
	 * Runs once for the class, so server data one test changes (the banner fields, for example)
	 * stays changed for every test that runs after it.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	/**
	 * Robolectric's application serves as the Context for the database services and as the shadow
	 * whose queue of started activity intents the tests read.
	 */
	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Searches the whole decor view, so any view in the window can be found. findViewById returns
	 * null when the id is absent, and the cast or call the caller makes on it then fails.
	 */
	private static View view(Activity a, int id) {
		return a.getWindow().getDecorView().findViewById(id);
	}

	@Test
	public void findHomeShowsItsSectionsSavesTheWebUrlsAndRefreshes() throws Exception {
		// Each call starts a fresh home activity; the strings read from it are checked as a whole
		// list, so order and position do not matter.
		EducateHomeActivity home = StartTest.startHome();
		List<String> texts = texts(home);
		for (String text : new String[] { "绘本", "科普", "国学", "小熊的一天", "恐龙大百科", "排行榜", "6本", "好玩的数学" }) {
			// The failure message includes every text found, so a missing string can be compared
			// against what the screen really showed.
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		EducateSettings settings = settings();
		String base = "http://127.0.0.1:" + StartTest.backend.port() + "/pages/";
		assertEquals(base + "books_evaluate_instruction.html", settings.URL_BOOKS_EVALUATE_INSTRUCTION.getValue());
		assertEquals(base + "cash_pledge_return_rule.html", settings.URL_CASH_PLEDGE_RETURN_RULE.getValue());
		assertEquals(base + "function_introduction.html", settings.URL_FUNCTION_INTRODUCTION.getValue());
		assertEquals(base + "recharge_service_agreement.html", settings.URL_RECHARGE_SERVICE.getValue());

		assertEquals("搜索书名、作者", ((TextView) view(home, R.id.find_search_input_tv)).getHint().toString());
		GridView arrivals = (GridView) view(home, R.id.find_newbook_gridview);
		// Tapping the first new-arrival cell starts the details screen. opened confirms the
		// intent's target and reads the book it carries, which must be v9.
		arrivals.performItemClick(arrivals.getChildAt(0), 0, 0);
		assertEquals("v9", opened().getId());

		// The home came with data read before any timestamp, so every category has new books; a pull
		// asks again since the saved timestamp, and the new-book markers go.
		final GridView grid = (GridView) view(home, R.id.find_classify_gridview);
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.find_classify_notice_v).getVisibility());
		pull(view(home, R.id.find_book_scroll_container));
		// waitFor polls until the lambda holds, because the pull's reload finishes asynchronously
		// and the marker only changes afterwards.
		StartTest.waitFor(() -> grid.getChildAt(0).findViewById(R.id.find_classify_notice_v).getVisibility() == View.INVISIBLE);
	}

	/** The stand-in's find banner, to set up the banner the next Find request gets. */
	private static JsonObject findBanner() throws Exception {
		// Reflection reads the server's private data field. Field.get returns the object the field
		// holds rather than a copy, so properties added to the result change the server's own
		// banner.
		Field data = BackendServer.class.getDeclaredField("data");
		data.setAccessible(true);
		// This assumes the data holds a non-empty banners array; otherwise get(0) throws and the
		// test fails before it acts.
		return ((JsonObject) data.get(StartTest.backend)).getAsJsonArray("banners").get(0).getAsJsonObject();
	}

	@Test
	public void bannerOpensItsPageOrDispatchesItsKeyAndAClosedOneStaysHidden() throws Exception {
		JsonObject banner = findBanner();
		// With clicked_hide at 0, a click leaves the banner shown. The relative link is expected
		// to resolve to the same full URL the app saved as its function-introduction page.
		banner.addProperty("clicked_hide", 0);
		banner.addProperty("link_url", "/pages/function_introduction.html");
		EducateHomeActivity home = StartTest.startHome();
		final View bannerIv = view(home, R.id.find_banner_iv);
		// The banner arrives with the asynchronous Find data, so the click must wait until the
		// image is visible.
		StartTest.waitFor(() -> bannerIv.getVisibility() == View.VISIBLE);
		bannerIv.performClick();
		WebviewActivity web = next(WebviewActivity.class);
		assertEquals(settings().URL_FUNCTION_INTRODUCTION.getValue(), web.getIntent().getStringExtra("url"));

		// A mod:// link to a main tab goes through Home with that tab; a click-to-hide banner closes.
		banner.addProperty("clicked_hide", 1);
		banner.addProperty("link_url", IntentAction.ACTION_MAIN_SWAP);
		// A pull makes the home fetch the changed banner. Waiting for the refresh to end ensures
		// the click below acts on the new link and the hide flag.
		pull(view(home, R.id.find_book_scroll_container));
		StartTest.waitFor(() -> !((PtrFrameLayout) view(home, R.id.find_book_scroll_container)).isRefreshing());
		bannerIv.performClick();
		// A banner with clicked_hide 1 is hidden as soon as it is clicked. Its mod link is then
		// sent to EducateHomeActivity as the def_uri extra.
		assertEquals(View.GONE, bannerIv.getVisibility());
		Intent dispatched = nextIntent(EducateHomeActivity.class);
		assertEquals(IntentAction.ACTION_MAIN_SWAP, dispatched.getStringExtra("def_uri"));

		// The closed banner stays hidden on refresh and on the next start.
		pull(view(home, R.id.find_book_scroll_container));
		StartTest.waitFor(() -> !((PtrFrameLayout) view(home, R.id.find_book_scroll_container)).isRefreshing());
		// settle lets work queued after the refresh run, so the visibility check sees the final
		// state and not a half-applied one.
		StartTest.settle();
		assertEquals(View.GONE, bannerIv.getVisibility());
		// A brand-new home instance still hides the banner, which shows the closed state outlives
		// the activity that recorded it.
		EducateHomeActivity again = StartTest.startHome();
		StartTest.settle();
		assertEquals(View.GONE, view(again, R.id.find_banner_iv).getVisibility());
	}

	/** Opens the search screen from the Find tab's search box. */
	private static BookSearchActivity openSearch() throws Exception {
		// Every call starts a new home and search screen. Search history lives in the database, so
		// it carries over between calls while each screen starts fresh.
		EducateHomeActivity home = StartTest.startHome();
		view(home, R.id.find_search_input_tv).performClick();
		return next(BookSearchActivity.class);
	}

	private static SearchResultCommonAdapter results(Activity a, int listId) {
		return adapter((ListView) view(a, listId));
	}

	/** Types into the search box, taps 确定 and waits for the answer. */
	private static void search(BookSearchActivity search, String key) throws Exception {
		// The typed key reaches the edit box before the navigation button is clicked. waitLoaded
		// holds until the request answers, so callers can read the results straight away.
		type(search, R.id.navigation_search_input_edit, key);
		view(search, R.id.navigation_cancel_tv).performClick();
		waitLoaded();
	}

	@Test
	public void keywordSearchPagesAndShowsHotKeys() throws Exception {
		BookSearchActivity search = openSearch();
		// The hot keys are shown before any search has run.
		assertTrue(texts(search).containsAll(Arrays.asList("恐龙", "安徒生", "三字经", "数学")));
		search(search, "出版社");
		SearchResultCommonAdapter rows = results(search, R.id.book_search_result_list);
		// The first page holds 4 of the 6 matching books, and the visible footer offers more. One
		// click loads the last 2, giving 6 rows, and the footer hides because nothing is left.
		assertEquals(4, rows.getCount());
		View more = view(search, R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		StartTest.waitFor(() -> rows.getCount() == 6);
		assertEquals(View.GONE, more.getVisibility());
		// A hot key reruns the search from its first page.
		tap(findByText(search.getWindow().getDecorView(), "恐龙", true));
		waitLoaded();
		// The hot key replaces the list instead of appending to it: one row, not 6 plus 1.
		assertEquals(1, rows.getCount());
		assertEquals("恐龙大百科", rows.getItem(0).getName());
	}

	@Test
	public void suggestionsFollowTheTypingAndRunTheSearch() throws Exception {
		BookSearchActivity search = openSearch();
		EditText edit = (EditText) view(search, R.id.navigation_search_input_edit);
		final ListView think = (ListView) view(search, R.id.book_search_think_list);
		// Setting the text starts a suggestion request; the single suggestion appears
		// asynchronously, hence the wait.
		edit.setText("恐龙");
		StartTest.waitFor(() -> think.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, think.getVisibility());
		View row = think.getAdapter().getView(0, null, think);
		assertEquals("恐龙大百科", ((TextView) row.findViewById(R.id.think_tag_name)).getText().toString());
		// Choosing a suggestion runs a full search with it, and its top result is the suggested
		// book.
		think.performItemClick(row, 0, 0);
		waitLoaded();
		assertEquals("恐龙大百科", results(search, R.id.book_search_result_list).getItem(0).getName());
		// Emptied, the box drops the old suggestions.
		edit.setText("");
		StartTest.settle();
		// Emptying the box leaves the suggestion adapter with no items, not just hidden.
		assertEquals(0, think.getAdapter().getCount());
	}

	@Test
	public void searchWithNoBookOffersToRequestIt() throws Exception {
		BookSearchActivity search = openSearch();
		search(search, "火星人");
		// The text list goes into the message so a failure shows which "not found" text appeared
		// instead.
		assertTrue(texts(search).toString(), texts(search).contains("没有找到“火星人”相关的图书"));
		View request = findByText(search.getWindow().getDecorView(), "申请上架这本书");
		request.performClick();
		waitLoaded();
		assertEquals("您的申请我们已经看到，谢谢", toast());
		// Once the request has been sent and acknowledged, its button is disabled.
		assertFalse(request.isEnabled());
	}

	@Test
	public void searchHistoryListsRerunsDeletesAndClears() throws Exception {
		// History is cleared first so the counts below depend only on this test's searches,
		// whatever ran earlier.
		new SearchBookProviderService(app()).clearHistorys();
		BookSearchActivity search = openSearch();
		search(search, "数学");
		search(search, "恐龙");
		// The same key searched twice is stored once: three searches leave two history rows.
		search(search, "数学");
		search.finish();

		search = openSearch();
		final ListView history = (ListView) view(search, R.id.book_search_history_list);
		assertEquals(2, history.getAdapter().getCount());
		assertTrue(texts(history).containsAll(Arrays.asList("数学", "恐龙")));
		// The test does not fix the order of history rows, so it taps whichever of the two rows
		// holds 恐龙.
		int row = ((DBBookData) history.getAdapter().getItem(0)).bookName.equals("恐龙") ? 0 : 1;
		history.performItemClick(history.getAdapter().getView(row, null, history), row, 0);
		waitLoaded();
		// A history row refills the edit box with its key as well as running the search.
		assertEquals("恐龙", ((EditText) view(search, R.id.navigation_search_input_edit)).getText().toString());
		assertEquals("恐龙大百科", results(search, R.id.book_search_result_list).getItem(0).getName());

		// Back on the history: delete one, then clear the rest.
		view(search, R.id.navigation_left_btn).performClick();
		search = openSearch();
		ListView list = (ListView) view(search, R.id.book_search_history_list);
		// Deleting through the first visible row's delete button drops the adapter to one entry at
		// once. Reopening below shows the deletion was saved.
		list.getChildAt(0).findViewById(R.id.book_search_his_del).performClick();
		assertEquals(1, list.getAdapter().getCount());
		search.finish();
		search = openSearch();
		list = (ListView) view(search, R.id.book_search_history_list);
		assertEquals(1, list.getAdapter().getCount());
		// Clearing hides the list. A fresh search screen keeps it hidden because no rows remain in
		// the database.
		view(search, R.id.book_search_clear).performClick();
		assertEquals(View.GONE, list.getVisibility());
		search.finish();
		search = openSearch();
		assertEquals(View.GONE, view(search, R.id.book_search_history_list).getVisibility());
	}

	/** Taps row (adapter index) of an XListView, whose header takes position 0. */
	private static void tapRow(Activity a, int listId, int row) {
		// The header sits at list position 0, so adapter row r is clicked at position r + 1; row 0
		// becomes position 1. A null view is enough for the click listener, and idle runs what the
		// click queued.
		ListView list = (ListView) view(a, listId);
		list.performItemClick(null, row + 1, 0);
		idle();
	}

	private static DetailData opened() {
		// peek leaves the intent queued, so a later next or getNextStartedActivity call still
		// finds it. The ranking test removes it by hand before it checks the next screen.
		Intent intent = shadowOf(app()).peekNextStartedActivity();
		assertEquals(BookDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getParcelableExtra("key_detail_data");
	}

	@Test
	public void categoryCellListsItsBooksWithoutHistory() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		GridView grid = (GridView) view(home, R.id.find_classify_gridview);
		// Cell 1 is the 科普 category, whose label then fills the search box.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		BookSearchActivity category = next(BookSearchActivity.class);
		waitLoaded();
		assertEquals("科普", ((EditText) view(category, R.id.navigation_search_input_edit)).getText().toString());
		SearchResultCommonAdapter rows = results(category, R.id.book_search_result_list);
		assertEquals(2, rows.getCount());
		assertEquals("好玩的数学", rows.getItem(1).getName());
		assertTrue(texts(view(category, R.id.book_search_result_list)).containsAll(Arrays.asList("510", "150")));
		// A set opens its volumes; a single book its details.
		tapRow(category, R.id.book_search_result_list, 0);
		assertEquals("b2", next(BookVolumeActivity.class).getIntent().getStringExtra("key_books_id"));
		tapRow(category, R.id.book_search_result_list, 1);
		assertEquals("v8", opened().getId());
		category.finish();
		// Browsing a category must not store the category label as a search-history entry.
		for (DBBookData row : new SearchBookProviderService(app()).getAllDate()) {
			assertFalse(row.bookName.equals("科普"));
		}
	}

	@Test
	public void rankingPagesAndOpensASetsVolumesOrItsOnlyVolume() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		view(home, R.id.find_ranking_list_tv).performClick();
		RankingOrNewArrivalActivity ranking = next(RankingOrNewArrivalActivity.class);
		waitLoaded();
		final ListView list = (ListView) view(ranking, R.id.book_classify_result_listview);
		// The list adapter also counts the XListView header and footer. So 4 books give 6 entries,
		// 6 books give 8, and getItem(1) is the first book.
		assertEquals(4 + 2, list.getAdapter().getCount());
		view(ranking, R.id.xlistview_footer_content).performClick();
		StartTest.waitFor(() -> list.getAdapter().getCount() == 6 + 2);
		assertEquals("安徒生童话精选", ((DetailData) list.getAdapter().getItem(1)).getName());

		// The top book has one volume: its details are fetched and opened.
		tapRow(ranking, R.id.book_classify_result_listview, 0);
		waitLoaded();
		assertEquals("v5", opened().getId());
		// Removes the details intent that opened peeked at, so the next lookup sees only the
		// volume screen's intent.
		shadowOf(app()).getNextStartedActivity();

		// The next is a set of three: its volumes list, whose rows open their details.
		tapRow(ranking, R.id.book_classify_result_listview, 1);
		BookVolumeActivity volumes = next(BookVolumeActivity.class);
		waitLoaded();
		ListView rows = (ListView) view(volumes, R.id.book_volume_listview);
		assertEquals(3, rows.getAdapter().getCount());
		assertTrue(texts(rows).contains("恐龙大百科·侏罗纪"));
		rows.performItemClick(null, 1, 0);
		assertEquals("v3", opened().getId());
	}

	@Test
	public void newArrivalAddedToTheCartIsMarkedAndLeadsToTheCartTab() throws Exception {
		// Adding to the cart needs a signed-in user, which signIn sets up with its own phone
		// number.
		StartTest.signIn("13800000061");
		EducateHomeActivity home = StartTest.startHome();
		view(home, R.id.find_newbook_num_tv).performClick();
		RankingOrNewArrivalActivity arrivals = next(RankingOrNewArrivalActivity.class);
		waitLoaded();
		final SearchResultCommonAdapter rows = results(arrivals, R.id.book_classify_result_listview);
		assertEquals("ABC 字母歌", rows.getItem(0).getName());
		ListView list = (ListView) view(arrivals, R.id.book_classify_result_listview);
		// Child 0 is the list header, so child 1 is the first book's row, and its price icon adds
		// item 0 (the book checked just above).
		list.getChildAt(1).findViewById(R.id.search_result_item_price_icon).performClick();
		StartTest.waitFor(() -> rows.getItem(0).isHaveAdded());
		Dialog added = ShadowDialog.getLatestDialog();
		assertTrue(texts(added.getWindow().getDecorView()).contains("《ABC 字母歌》已加入书单"));
		assertNotNull(new BookCartProviderService(app()).find("v9"));
		// The added book is saved in the local cart table and marks the cart as having new books.
		assertTrue(settings().BOOKLIST_IS_HAVE_NEW.getValue());

		// The same book is marked in a search.
		BookSearchActivity search = openSearch();
		search(search, "字母");
		// A later search marks the same book as already added.
		assertTrue(results(search, R.id.book_search_result_list).getItem(0).isHaveAdded());

		added.findViewById(R.id.find_show_dialog_look_tv).performClick();
		Intent cart = shadowOf(app()).getNextStartedActivity();
		assertEquals(IntentAction.ACTION_MAIN_BOOKLIST, cart.getStringExtra("def_uri"));
		// The test hands the cart intent to the running home itself, then idles so the switch to
		// the cart fragment completes.
		home.onNewIntent(cart);
		idle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST).isVisible());
	}

	/** Opens a pick of the Find tab (a one-volume set): its volume's details are fetched, then shown. */
	private static BookDetailsActivity openPick(int row) throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		((ListView) view(home, R.id.find_selection_recommendation_listview)).performItemClick(null, row, 0);
		BookDetailsActivity details = next(BookDetailsActivity.class);
		waitLoaded();
		return details;
	}

	@Test
	public void detailsShowTheBookAndItsCommentsWhichCanBeLiked() throws Exception {
		// Saving a cart row before the screen opens gives the cart badge something to count, so it
		// shows.
		new BookCartProviderService(app()).saveValidData(new DBBookData(), "v2");
		BookDetailsActivity details = openPick(0);
		List<String> texts = texts(details);
		for (String text : new String[] { "小熊的一天", "2-4岁", "畅销", "￥2", "押金28.0", "书价￥28", "320人已读", "语言表达", "情绪管理",
				"睡前故事", "林一，童书作家。", "小熊从起床到睡觉的一天，学会照顾自己。", "晨光少儿出版社", "2014-05", "精装", "1" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// The book's introduction list holds three entries, which the picture test below opens.
		assertEquals(3, ((ListView) view(details, R.id.book_detail_introduce_listview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, view(details, R.id.bookdetail_bottom_cart_num_tv).getVisibility());

		// Comments, newest first; liking one counts it.
		view(details, R.id.book_details_comment_tab).performClick();
		idle();
		ListView comments = (ListView) view(details, R.id.book_detail_comment_listview);
		assertEquals(View.VISIBLE, comments.getVisibility());
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals("画风温暖。", ((CommentIem) comments.getAdapter().getItem(0)).getContent());
		// Child 0 is the newest comment. After the like, the row is looked up again because the
		// redraw may replace its views.
		TextView like = (TextView) comments.getChildAt(0).findViewById(R.id.intro_comment_item_zan);
		assertEquals("0", like.getText().toString());
		like.performClick();
		waitLoaded();
		// waitLoaded covers the like request; idle then lets the list redraw with the new count.
		idle();
		like = (TextView) comments.getChildAt(0).findViewById(R.id.intro_comment_item_zan);
		assertEquals("1", like.getText().toString());
	}

	@Test
	public void pushedVolumeOpensItsDetails() throws Exception {
		StartTest.startHome();
		// The push message's extra holds a details action followed by "@volume_id=v6", naming the
		// volume to open.
		Intent push = new Intent("com.ixintui.action.notification.CLICK").putExtra("com.ixintui.MESSAGE",
				"{\"extra\":\"" + IntentAction.ACTION_BOOK_DETAILS + "@volume_id=v6\"}");
		new IXinPushReceiver().onReceive(app(), push);
		BookDetailsActivity details = next(BookDetailsActivity.class);
		// The receiver also starts the home screen, which is queued after the details screen.
		assertEquals(EducateHomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		final View name = view(details, R.id.search_result_item_bookname_tv);
		// The book's name fills in only after its details are fetched, so the check waits for it.
		StartTest.waitFor(() -> "三字经绘本·上".contentEquals(((TextView) name).getText()));
		waitLoaded();
		assertTrue(texts(details).contains("古文编写组"));
	}

	@Test
	public void detailsAddTheBookToTheCartAndTheBagLeadsToTheCartTab() throws Exception {
		BookDetailsActivity details = openPick(0);
		final TextView badge = (TextView) view(details, R.id.bookdetail_bottom_cart_num_tv);
		// The cart count taken before adding lets the badge be checked as one more than it.
		long inCart = new BookCartProviderService(app()).getCount();
		// Signed out, the stand-in refuses and its message is shown.
		tap(details, "加入书单");
		waitLoaded();
		assertEquals("请先登录", toast());
		// The refused add leaves the button enabled so it can be tried again.
		assertTrue(view(details, R.id.bookdetail_bottom_add_boolist_btn).isEnabled());

		StartTest.signIn("13800000062");
		tap(details, "加入书单");
		StartTest.waitFor(() -> new BookCartProviderService(app()).find("v1") != null);
		assertFalse(view(details, R.id.bookdetail_bottom_add_boolist_btn).isEnabled());
		assertTrue(settings().BOOKLIST_IS_HAVE_NEW.getValue());
		// The badge changes after a delay. Running the looper on two seconds lets it update, so 3
		// books in the cart would give a badge of "4".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(String.valueOf(inCart + 1), badge.getText().toString());
		// userApi asks the server's cart endpoint directly, showing the add reached the server and
		// not only the local table.
		assertTrue(userApi("booklist_shopping_cart_list").toString().contains("\"volume_id\":\"v1\""));

		view(details, R.id.bookdetail_bottom_bag_icon_tv).performClick();
		EducateHomeActivity home = next(EducateHomeActivity.class);
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST).isVisible());
	}

	@Test
	public void coverAndIntroImagesOpenThePictureViewer() throws Exception {
		BookDetailsActivity details = openPick(0);
		view(details, R.id.search_item_iv).performClick();
		PictureViewerActivity viewer = next(PictureViewerActivity.class);
		String files = "http://127.0.0.1:" + StartTest.backend.port() + "/files/";
		// The cover opens the viewer with the cover picture alone.
		assertEquals(Arrays.asList(files + "cover.png"), viewer.getIntent().getStringArrayListExtra("list_media_url"));
		// The book's second picture opens the viewer at its place, which swipes on to the third.
		ListView images = (ListView) view(details, R.id.book_detail_introduce_listview);
		// Position 1 of the introduction list is the second picture. The viewer gets all three
		// URLs in order, starts on that one and shows "2/3".
		images.performItemClick(images.getChildAt(1), 1, 1);
		viewer = next(PictureViewerActivity.class);
		assertEquals(Arrays.asList(files + "cover.png", files + "v1-2.png", files + "v1-3.png"),
				viewer.getIntent().getStringArrayListExtra("list_media_url"));
		assertTrue(StartTest.visibleTexts(viewer).contains("2/3"));
		((ViewPager) viewer.findViewById(R.id.picture_viewer_pager)).setCurrentItem(2);
		idle();
		assertTrue(StartTest.visibleTexts(viewer).contains("3/3"));
	}

	@Test
	public void shareAsksForWordsGetsALinkAndTheShareLayerSendsNothing() throws Exception {
		BookDetailsActivity details = openPick(0);
		tap(details, "分享");
		BookDetailShareActivity share = next(BookDetailShareActivity.class);
		// With the words box empty, the share is refused with a toast and no screen opens.
		tap(share, "确定");
		assertEquals("写点分享语吧", toast());

		type(share, R.id.detail_share_edit, "睡前必读");
		tap(share, "确定");
		// The share link comes back asynchronously, so the test waits until a screen has been
		// started.
		StartTest.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		ShareHookActivity hook = next(ShareHookActivity.class);
		assertTrue(hook.getIntent().getStringExtra("share_url").contains("/share/S"));
		next(WXEntryActivity.class);
		idle();
		// The share layer's screen sends nothing, and the cancel toast follows.
		assertEquals("取消分享", toast());
	}

	@Test
	public void bookClassifyScreenListsACategoryAndItsCartJumpOpensTheCartTab() throws Exception {
		StartTest.signIn("13800000063");
		// The screen is built straight from an intent carrying a category parsed from JSON,
		// skipping the Find tab.
		Intent intent = new Intent(app(), BookClassifyActivity.class).putExtra("key_data", new Gson().fromJson("{\"id\":4,\"label\":\"国学\"}", BookCategory.class));
		BookClassifyActivity classify = StartTest.build(BookClassifyActivity.class, intent).get();
		waitLoaded();
		final SearchResultCommonAdapter rows = results(classify, R.id.book_classify_result_listview);
		assertEquals("三字经绘本", rows.getItem(0).getName());
		((ListView) view(classify, R.id.book_classify_result_listview)).getChildAt(1).findViewById(R.id.search_result_item_price_icon).performClick();
		StartTest.waitFor(() -> rows.getItem(0).isHaveAdded());
		ShadowDialog.getLatestDialog().findViewById(R.id.find_show_dialog_look_tv).performClick();
		EducateHomeActivity home = next(EducateHomeActivity.class);
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST).isVisible());
	}

	@Test
	public void adaptersBuiltFromAListShowTheirCovers() throws Exception {
		// The cover is already quoted as a JSON string, so it can be spliced into both JSON
		// objects below.
		String cover = "\"http://127.0.0.1:" + StartTest.backend.port() + "/files/none.png\"";
		ListView parent = new ListView(app());
		DetailData book = new Gson().fromJson("{\"cover\":" + cover + ",\"name\":\"书\",\"age\":{\"text\":\"3岁\"}}", DetailData.class);
		// getView with a null convertView inflates a new row from the given layout and fills its
		// name from the item.
		View row = new SearchResultCommonAdapter(app(), Arrays.asList(book), R.layout.book_search_result_item).getView(0, null, parent);
		assertEquals("书", ((TextView) row.findViewById(R.id.search_result_item_bookname_tv)).getText().toString());
		ShoppinOrderItems item = new Gson().fromJson("{\"cover_pic_url\":" + cover + ",\"volume_name\":\"书\"}", ShoppinOrderItems.class);
		row = new BookListHomeItemAadapter(app(), Arrays.asList(item), R.layout.book_list_home_listdata_item).getView(0, null, parent);
		assertEquals("书", ((TextView) row.findViewById(R.id.booklist_homelist_item_book_name)).getText().toString());
	}

	@Test
	public void findHomeWithoutItsServerShowsTheFailureAndRetries() throws Exception {
		// The port is kept so the server can come back at the same address the app and later tests
		// use.
		int port = StartTest.backend.port();
		StartTest.backend.stop();
		final EducateHomeActivity home;
		try {
			home = StartTest.startHome();
			StartTest.waitFor(() -> texts(home).contains("网络不给力，点击屏幕重新加载"));
		} finally {
			// The restart sits in finally, so later tests get a server back even if the wait above
			// fails.
			StartTest.backend = BackendServer.start(port);
		}
		assertFalse(texts(home).contains("小熊的一天"));
		assertNotNull(toast());
		View failure = findByText(home.getWindow().getDecorView(), "网络不给力，点击屏幕重新加载");
		// Walks up the parents from the failure text to the first view with a click listener,
		// since the text view itself may not be the one that handles the click.
		while (!failure.hasOnClickListeners()) {
			failure = (View) failure.getParent();
		}
		failure.performClick();
		// With the server back, the retry click reloads the Find data and replaces the failure
		// text with the books.
		StartTest.waitFor(() -> texts(home).contains("小熊的一天"));
		assertFalse(texts(home).contains("网络不给力，点击屏幕重新加载"));
	}
}

/*
 * Drives the app's first-start guide and several shared screens through Robolectric against a
 * local HTTP backend that StartTest starts once for the class. startGuide launches the app, checks
 * that the launcher hands off to GuidanceActivity, and waits for its loading dialog to close.
 * fillStepOne and fillStepTwo each advance the guide by one step and then wait for the next step's
 * button, so a test must call them in that order. The other tests cover the settings web page, the
 * picture viewer, the push receiver and the header it adds to requests, and the two local tables.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.confirmWheel;
import static app.velrario.me.StartTest.idle;
import static app.velrario.me.StartTest.next;
import static app.velrario.me.StartTest.nextIntent;
import static app.velrario.me.StartTest.picture;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.settings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import app.velrario.me.base.IntentAction;
import app.velrario.me.common.ClipPictureActivity;
import app.velrario.me.common.PictureViewerActivity;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.db.SearchBookProviderService;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.ui.BookDetailsActivity;
import app.velrario.me.me.ui.SettingActivity;

import com.rentalor.appformwork.base.BaseApplication;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first-start guide, the common screens (web page, picture viewer, clipping), the push receiver
 * and the local tables, run from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

	/**
	 * Runs once before any test, so every test in the class talks to the same backend and the same
	 * port, which the settings test reads back.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	/** The guide as the launcher opens it on the first start, once its options have loaded. */
	private static GuidanceActivity startGuide() throws Exception {
		// launch returns the Intent the launcher started. On a first start it must name the guide,
		// or there is nothing for these tests to drive.
		Intent next = StartTest.launch();
		assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
		GuidanceActivity guide = StartTest.build(GuidanceActivity.class, next).get();
		// Waits until the most recent dialog is hidden, so the step-one controls are usable when
		// the guide is returned.
		StartTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return guide;
	}

	/** Birthday and grade from the wheels, the nick "小明", then on to step two. */
	private static void fillStepOne(final GuidanceActivity guide) throws Exception {
		tap(guide, R.id.guide_baby_birthday_tv);
		confirmWheel(0, 0);
		tap(guide, R.id.guide_baby_class_tv);
		confirmWheel(0, 0);
		type(guide, R.id.guide_baby_nick_tv, "小明");
		tap(guide, R.id.guide_first_next_btn);
		// Step two is built only after step one's checks pass, so the appearance of its next
		// button is the signal that the nick, birthday and grade were accepted.
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_second_next_btn) != null);
	}

	/** The first category and the first ability, then on to step three. */
	private static void fillStepTwo(final GuidanceActivity guide) throws Exception {
		GridView categories = (GridView) guide.findViewById(R.id.guide_second_book_gridview);
		GridView abilities = (GridView) guide.findViewById(R.id.guide_second_ability_gridview);
		// getView(0, null, …) inflates the adapter's first item afresh, so the checkbox click goes
		// through the adapter's own wiring even before the grid has laid out its children.
		categories.getAdapter().getView(0, null, categories).findViewById(R.id.item_tag_checkbox).performClick();
		abilities.getAdapter().getView(0, null, abilities).findViewById(R.id.item_tag_checkbox).performClick();
		tap(guide, R.id.guide_second_next_btn);
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_into_app_btn) != null);
	}

	@Test
	public void guideSavesProfileInterestsAndBooksThenOpensHome() throws Exception {
		final GuidanceActivity guide = startGuide();

		// Avatar: the camera takes the photo, the crop screen clips it, and it is uploaded.
		tap(guide, R.id.guide_head_layout);
		tap(guide, "拍照");
		// The guide starts the camera for a result. The EXTRA_OUTPUT Uri is the file the app reads
		// back, so picture() writes an image there before the result is delivered.
		ShadowActivity.IntentForResult camera = shadowOf(guide).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// Null result data is enough on the camera path, because the picture is taken from the
		// output file and not from the returned Intent.
		shadowOf(guide).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ClipPictureActivity clip = next(ClipPictureActivity.class);
		tap(clip, "使用");
		final View avatar = guide.findViewById(R.id.guide_head_iv);
		// The avatar view becomes visible only after the clipped picture has been uploaded, so
		// this wait covers the crop step and the upload.
		StartTest.waitFor(() -> avatar.getVisibility() == View.VISIBLE);

		// Sex, then birthday, grade and nick.
		tap(guide, R.id.guide_female_checkbox);
		fillStepOne(guide);
		// The nick typed in step one must still be among the visible texts after the guide moves
		// on.
		assertTrue(StartTest.visibleTexts(guide).contains("小明"));

		// Step two: nothing chosen is refused; then one category and one ability.
		tap(guide, R.id.guide_second_next_btn);
		// With nothing checked the guide stays on step two, and this toast is the only sign of the
		// refusal.
		assertEquals("请至少每类选择一个", toast());
		fillStepTwo(guide);

		// Step three: pick the first suggested book and go in.
		GridView books = (GridView) guide.findViewById(R.id.guide_third_book_gridview);
		// Step three's grid is filled from the backend's suggestions. If it were empty, the item
		// click below would select nothing.
		assertTrue(books.getAdapter().getCount() > 0);
		// A null view and position 0 are enough for performItemClick to reach the item-click
		// listener for the first suggested book.
		books.performItemClick(null, 0, 0);
		tap(guide, R.id.guide_into_app_btn);
		// Entering the app finishes the guide. The home Intent must carry a parcelable under
		// "key_data", just as it does on the skip path.
		StartTest.waitFor(() -> guide.isFinishing());
		Intent home = nextIntent(EducateHomeActivity.class);
		assertNotNull(home.getExtras().getParcelable("key_data"));
	}

	@Test
	public void guideStepsTakenAgainAfterGoingBack() throws Exception {
		final GuidanceActivity guide = startGuide();
		fillStepOne(guide);
		fillStepTwo(guide);
		// Records step three's first count, so that going forward again can be checked for
		// duplicated suggestions.
		int suggested = ((GridView) guide.findViewById(R.id.guide_third_book_gridview)).getAdapter().getCount();

		// Step two again: step three shows the books once, not twice.
		guide.onBackPressed();
		// Back from step three returns to step two. This is detected by step three's button
		// leaving the layout.
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_into_app_btn) == null);
		tap(guide, R.id.guide_second_next_btn);
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_into_app_btn) != null);
		// The suggestions are loaded a second time, but the count must equal the first pass and
		// not double.
		assertEquals(suggested, ((GridView) guide.findViewById(R.id.guide_third_book_gridview)).getAdapter().getCount());

		// Step one again shows no birthday, so it is asked for before going on.
		guide.onBackPressed();
		// Two back presses are needed: the first goes from step three to step two, and the second
		// from step two to step one.
		guide.onBackPressed();
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_first_next_btn) != null);
		tap(guide, R.id.guide_first_next_btn);
		assertEquals("请完善信息", toast());
	}

	@Test
	public void guideRefusesAnEmptyProfileAndSkipsToHome() throws Exception {
		// Turned on step one: the guide comes back at step one.
		GuidanceActivity guide = StartTest.build(GuidanceActivity.class, StartTest.launch()).recreate().get();
		// recreate() rebuilds the activity as a configuration change would. The guide must come
		// back on step one, and its dialog must again close before any tap.
		StartTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		tap(guide, R.id.guide_first_next_btn);
		assertEquals("请完善信息", toast());
		// After a refusal, step one stays in place: its next button is still found.
		assertNotNull(guide.findViewById(R.id.guide_first_next_btn));

		// Skipping goes to home with no profile at all. The home Intent still carries "key_data",
		// and the guide finishes.
		tap(guide, R.id.guide_first_skip_btn);
		Intent home = nextIntent(EducateHomeActivity.class);
		assertNotNull(home.getExtras().getParcelable("key_data"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void galleryPictureIsClippedSquareAndUploaded() throws Exception {
		final GuidanceActivity guide = startGuide();
		tap(guide, R.id.guide_head_layout);
		tap(guide, "从相册选择");
		ShadowActivity.IntentForResult gallery = shadowOf(guide).getNextStartedActivityForResult();
		// ACTION_PICK asks for a gallery picture. The answer comes back as a content Uri in the
		// result data, not as a file path.
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery answers with a content address; the host serves its bytes.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves the freshly written picture's bytes for that Uri, so
		// the app's read of the content address succeeds.
		shadowOf(guide.getContentResolver()).registerInputStream(picked,
				new FileInputStream(picture(new File(guide.getCacheDir(), "gallery.png"))));
		shadowOf(guide).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ClipPictureActivity clip = next(ClipPictureActivity.class);
		tap(clip, "使用");
		// The 80x60 picture comes back as its centre square, uploaded and shown as the avatar.
		final ImageView avatar = (ImageView) guide.findViewById(R.id.guide_head_iv);
		// Worked: an 80x60 picture cropped to its centre square has sides of min(80, 60) = 60, so
		// the drawable must measure 60 on both axes.
		StartTest.waitFor(() -> avatar.getVisibility() == View.VISIBLE && avatar.getDrawable().getIntrinsicWidth() == 60);
		assertEquals(60, avatar.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void settingsOpensTheFunctionPageTheStandInServes() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		// "我的" is the Me tab. The settings icon sits on that tab.
		tap(home, "我的");
		tap(home, R.id.me_top_set_icon);
		SettingActivity setting = next(SettingActivity.class);
		tap(setting, R.id.setting_function_item);

		WebviewActivity web = next(WebviewActivity.class);
		// The web screen's title must name the function-introduction page.
		assertTrue(StartTest.visibleTexts(web).contains("功能介绍"));
		String url = shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + StartTest.backend.port() + "/pages/"));
		// Fetching the same URL directly proves the backend serves HTML there, not merely that the
		// WebView was pointed at it. try-with-resources closes the stream.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
		}
	}

	@Test
	public void findCoverOpensThePictureViewer() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		ListView recommended = (ListView) home.findViewById(R.id.find_selection_recommendation_listview);
		// The recommendations arrive asynchronously, so the test waits for at least one row before
		// touching getChildAt(0).
		StartTest.waitFor(() -> recommended.getChildCount() > 0);
		recommended.getChildAt(0).findViewById(R.id.find_slection_iv).performClick();

		PictureViewerActivity viewer = next(PictureViewerActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.picture_viewer_pager);
		// One cover gives a one-page pager, and its counter reads "1/1".
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(StartTest.visibleTexts(viewer).contains("1/1"));
	}

	@Test
	public void pushTokenIsSavedAndSentAsAHeader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The push library's result broadcast with the command "register" carries the token in
		// "ADDITION". The app's receiver stores it in settings.
		app.sendBroadcast(new Intent("com.ixintui.action.RESULT").putExtra("com.ixintui.COMMAND", "register")
				.putExtra("com.ixintui.ADDITION", "token-42"));
		// Runs the main looper so the receiver has finished before the setting is read.
		idle();
		assertEquals("token-42", settings().EDU_PUSH_TOKEN.getValue());

		// A request the app makes now carries the token.
		final String[] seen = new String[1];
		// Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the system
		// default. The handler runs on the server's own thread and writes into the seen array.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			seen[0] = ex.getRequestHeaders().getFirst("edu-push-token");
			// The length 2 matches the two bytes of "{}" written next.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		server.start();
		try {
			// The app's shared HTTP client from BaseApplication sends this request, so any header
			// it adds by default is what the server records. done is set from the callback and
			// polled below.
			final boolean[] done = new boolean[1];
			((BaseApplication) app).getFinalHttp().get("http://127.0.0.1:" + server.getAddress().getPort() + "/",
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							done[0] = true;
						}
					});
			StartTest.waitFor(() -> done[0]);
		} finally {
			// Stopping in finally releases the port even if the wait times out.
			server.stop(0);
		}
		assertEquals("token-42", seen[0]);
	}

	@Test
	public void notificationClickOpensHomeThenTheLink() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The click payload is JSON whose "extra" field holds a link. The receiver opens home and
		// then the screen the link names.
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"mod://qsg_page_BookDetailVC@volume_id=V7\"}"));
		idle();
		// The latest start comes out first: the link, on top of home.
		Intent link = nextIntent(BookDetailsActivity.class);
		// The link's volume_id=V7 part reaches the book screen as its "volume_id" extra.
		assertEquals("V7", link.getStringExtra("volume_id"));
		nextIntent(EducateHomeActivity.class);

		// A main key opens home on that tab; "None" opens home alone.
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"" + IntentAction.ACTION_MAIN_ME + "\"}"));
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"None\"}"));
		idle();
		// The two broadcasts start three activities in all, and only one of them carries the tab
		// key as "def_uri". The fourth read finds the queue empty.
		assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertEquals(IntentAction.ACTION_MAIN_ME, shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void searchHistoryAndBookCartTablesKeepWhatTheScreensStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SearchBookProviderService history = new SearchBookProviderService(app);
		// The one database helper of the app outlives a test: start from empty tables.
		history.clearHistorys();
		BookCartProviderService cart = new BookCartProviderService(app);
		cart.clearHistorys();
		// "恐龙" is saved twice, to show that a repeated name updates its row instead of adding one.
		for (String name : new String[] { "恐龙", "三字经", "恐龙" }) {
			DBBookData search = new DBBookData();
			search.bookName = name;
			search.time = "" + System.currentTimeMillis();
			history.saveOrUpdateHistory(search, name);
			// The 5 ms sleep gives each save a distinct time value, so the newest-first order
			// checked below does not depend on saves that land in the same millisecond.
			Thread.sleep(5);
		}
		List<DBBookData> searches = history.getAllDate();
		// Worked: three saves with one name repeated leave 2 rows, and the repeat, being saved
		// last, comes first.
		assertEquals(2, searches.size());
		assertEquals("恐龙", searches.get(0).bookName);
		Cursor rows = history.getCursorScrollData(0, 10);
		// The paged cursor over the same table also sees both rows. The test closes it because it
		// owns the cursor.
		assertEquals(2, rows.getCount());
		rows.close();
		// Deleting by name removes that single row, so 2 − 1 = 1 remains.
		history.deleteHistorysWithName("恐龙");
		assertEquals(1, history.getCount());

		for (String volume : new String[] { "V1", "V2", "V1" }) {
			DBBookData item = new DBBookData();
			item.volumeId = volume;
			cart.saveValidData(item, volume);
		}
		// Worked: V1, V2, V1 leave 2 rows, because the repeated id is not added again.
		assertEquals(2, cart.getCount());
		// The repeated V1 does not move ahead, so V2 stays first.
		assertEquals("V2", cart.getAllDate().get(0).volumeId);
		cart.deleteHistorysWithId("V2");
		// After deletion, find returns null for that id, and clearHistorys then empties the table.
		assertNull(cart.find("V2"));
		cart.clearHistorys();
		assertEquals(0, cart.getCount());
	}
}

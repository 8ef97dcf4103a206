/*
 * Drives the swap tab's screens under Robolectric against the in-process backend that StartTest
 * starts once for this class, with a newly registered user signed in before each test. A test taps
 * as a user would, then builds the screen the app asked for from the Intent it started, through
 * next or open; both record the controller so closeScreens destroys it afterwards. Server state is
 * seeded or checked directly through userApi, so assertions compare what a screen shows with what
 * the backend reports. Background replies are awaited with StartTest.waitFor, which pumps the main
 * looper and fails after 15 seconds.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.adapter;
import static app.velrario.me.StartTest.confirmWheel;
import static app.velrario.me.StartTest.findByText;
import static app.velrario.me.StartTest.idle;
import static app.velrario.me.StartTest.nextIntent;
import static app.velrario.me.StartTest.picture;
import static app.velrario.me.StartTest.row;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.text;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.userApi;
import static app.velrario.me.StartTest.settings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.me.ui.UserAddrActivity;
import app.velrario.me.swap.SwapBookFragment;
import app.velrario.me.swap.type.ISBNData;
import app.velrario.me.swap.ui.AddBookActivity;
import app.velrario.me.swap.ui.CaptureActivity;
import app.velrario.me.swap.ui.HandAddActivity;
import app.velrario.me.swap.ui.SwapBookDetailActivity;
import app.velrario.me.swap.ui.SwapBookLIstDetailActivity;
import app.velrario.me.swap.ui.SwapBookRecordActivity;
import app.velrario.me.swap.ui.SwapOrderActivity;

import com.rentalor.appformwork.adapter.CommonAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Share (swap) tab's jobs, from the home screen on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SwapJobsTest {

	/**
	 * ISBNs the backend can look up; scan types them into the capture screen, and the tests expect
	 * the titles noted here back from it.
	 */
	private static final String BEAR = "9787000000011"; // 小熊的一天, 28 yuan
	private static final String DINO = "9787000000028"; // 恐龙大百科·三叠纪
	/**
	 * Counts sign-ins so each test registers its own mobile: the first gets "1370000" + 1000,
	 * which is 13700001000, the next 13700001001. The backend keeps its data for the whole class,
	 * so each test sees only its own records and addresses.
	 */
	private static int users;
	private Application app;
	private EducateSettings settings;
	/**
	 * Controllers built by this test, in the order they were created.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startBackend() throws Exception {
		// Port 0 lets the server pick a free port; StartTest publishes it as the backend.port
		// system property.
		StartTest.startBackend();
	}

	@Before
	public void signIn() throws Exception {
		// app and settings are read per test because Robolectric provides a new Application for
		// each test.
		app = RuntimeEnvironment.getApplication();
		settings = settings();
		// Registers through the code and password endpoints, then stores the user code and token
		// in settings; userApi sends both as headers, so every userApi call below acts as this
		// user.
		StartTest.signIn("1370000" + (1000 + users++));
	}

	// ---- helpers ----

	/** A swap list sent in earlier (one book), as the backend keeps it; returns its exchange id. */
	private String sentSwap(String name) throws Exception {
		// Posts a one-book list (level 8, price 20) straight to add_swap_booklist, skipping the
		// screens; userApi URL-encodes the items[0][...] keys. The exchange id comes from
		// data.exchange_id in the reply.
		return userApi("add_swap_booklist", "items[0][name]", name, "items[0][level]", "8", "items[0][price]", "20",
				"items[0][publish_date]", "2020-01-01", "contacts", "李", "mobile", "13900000000", "detail_address", "深圳一路")
				.getAsJsonObject("data").get("exchange_id").getAsString();
	}

	private String recordStatus(String id) throws Exception {
		// Reads one record's status from the backend, so a cancellation can be checked on the
		// server and not only on screen.
		return userApi("share_record_detail_list", "exchange_id", id).getAsJsonObject("data").get("status").getAsString();
	}

	/** The screen the app starts next, kept to be closed after the test. */
	private <T extends Activity> T next(Class<T> cls) throws Exception {
		// nextIntent waits for the app to start an activity, asserts its class and takes it off
		// the queue, so each call pairs with exactly one started screen.
		return open(cls, nextIntent(cls));
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// build runs setup on the controller and idles the main looper before handing it back.
		ActivityController<T> controller = StartTest.build(cls, intent);
		// Recorded before anything else can fail, so the After method still destroys this screen
		// when an assertion later in the test throws.
		opened.add(controller);
		return controller.get();
	}

	/** Closes the screens a test opened, so they leave the event bus as the app's do. */
	@After
	public void closeScreens() {
		// Walks backwards, so a screen is destroyed before the one that opened it.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).destroy();
		}
	}

	/** The swap tab of the home screen, once its page data has arrived. */
	private SwapBookFragment openSwapTab() throws Exception {
		// homeTab launches from the manifest launcher with the guide marked shown, then taps the
		// swap tab.
		EducateHomeActivity home = StartTest.homeTab(R.id.home_tab_swap).get();
		// The tab's fragment is found by its key tag, the same tag home uses when it switches
		// tabs.
		SwapBookFragment swap = (SwapBookFragment) home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_SWAP);
		final TextView line = (TextView) swap.getView().findViewById(R.id.swap_people_book_tv);
		// The people and books line stays empty until the page data reply is bound, so its first
		// text marks that the data has arrived.
		StartTest.waitFor(() -> line.getText().length() > 0);
		return swap;
	}

	private HandAddActivity openSwapList() throws Exception {
		// performClick returns true only when a click listener is set, so this also checks the
		// entry is wired before waiting for HandAddActivity.
		assertTrue(openSwapTab().getView().findViewById(R.id.swap_hand_add_layout).performClick());
		return next(HandAddActivity.class);
	}

	/** 扫描添加 on the list, the ISBN typed in, and the book's assessment once it has answered. */
	private SwapBookDetailActivity scan(HandAddActivity hand, String isbn) throws Exception {
		// Tapping the scan button starts CaptureActivity, which next then builds; the ISBN is
		// typed rather than scanned.
		tap(hand, R.id.swap_hand_add_scan_btn);
		CaptureActivity capture = next(CaptureActivity.class);
		type(capture, R.id.swap_capture_isbn_edit, isbn);
		tap(capture, R.id.swap_capture_search_btn);
		final SwapBookDetailActivity detail = next(SwapBookDetailActivity.class);
		// The coupon text fills only when the assessment reply has been bound, so the returned
		// screen already shows its numbers.
		StartTest.waitFor(() -> text(detail, R.id.swap_book_detail_dian_key_tv).length() > 0);
		return detail;
	}

	private static List<DBBookData> rows(Activity a, int listId) {
		// The list may wrap its adapter with header and footer rows; adapter unwraps it before the
		// data is read.
		return StartTest.<CommonAdapter<DBBookData>> adapter((ListView) a.findViewById(listId)).getData();
	}

	// ---- jobs ----

	@Test
	public void swapHomeShowsCountsBannerAndPhone() throws Exception {
		// Two lists are sent before the tab opens, so its record count should read "2".
		sentSwap("旧书一");
		sentSwap("旧书二");
		// Points are read from the same page endpoint the tab uses, so the expected value matches
		// whatever the backend reports.
		int points = userApi("share_home_page").getAsJsonObject("data").getAsJsonObject("current_user").get("point_amount").getAsInt();
		SwapBookFragment swap = openSwapTab();
		View view = swap.getView();
		JsonObject total = userApi("share_home_page").getAsJsonObject("data").getAsJsonObject("exchange_total");
		// The expected line is the app's own format string filled with the backend's people and
		// book totals.
		assertEquals(app.getString(R.string.swap_people_book_num_text, total.get("number_of_people").getAsString(),
				total.get("number_of_books").getAsString()), ((TextView) view.findViewById(R.id.swap_people_book_tv)).getText().toString());
		assertEquals("" + points, ((RelativeHighUIItem) view.findViewById(R.id.swap_get_item)).getRightTextView().getText().toString());
		assertEquals("2", ((RelativeHighUIItem) view.findViewById(R.id.swap_recorder_item)).getRightTextView().getText().toString());

		// The banner shows once its picture is in; a tap opens its page and hides it for good.
		final View banner = view.findViewById(R.id.swap_banner_iv);
		// The banner turns visible only once its picture has loaded, so the test waits for that
		// before tapping.
		StartTest.waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertTrue(banner.performClick());
		// A tap hides the banner at once and stores its ad id, 2, so it stays hidden later.
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(2, (int) settings.SWAP_BANNER_ID.getValue());
		// The banner's page opens in WebviewActivity, and taking its Intent here keeps it from
		// being picked up by a later nextIntent.
		assertTrue(nextIntent(WebviewActivity.class).getStringExtra("url").endsWith("/pages/books_evaluate_instruction.html"));
		View again = openSwapTab().getView().findViewById(R.id.swap_banner_iv);
		// settle gives the second home's page data and picture time to land; the banner must still
		// be GONE after that.
		StartTest.settle();
		assertEquals(View.GONE, again.getVisibility());

		// Phone in a swap: the dialog shows the swap line's number and confirm dials it.
		assertTrue(view.findViewById(R.id.swap_phone_buy_layout).performClick());
		// The phone dialog is shown synchronously by the click, so it is the latest dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("0755-00000000", ((TextView) dialog.findViewById(R.id.call_phone_num_tv)).getText().toString());
		dialog.findViewById(R.id.call_phone_confirm_tv).performClick();
		// Robolectric records the started call Intent rather than dialling.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-00000000", call.getDataString());

		// Home closed before the page data asked for on resuming comes: the late reply is let go.
		StartTest.homeTab(R.id.home_tab_swap).pause().resume().pause().stop().destroy();
		StartTest.settle();
	}

	@Test
	public void swapListTicksBooksWithCouponTotalRemovesAndOrders() throws Exception {
		HandAddActivity hand = openSwapList();
		// The empty-list layout shows before any book is scanned.
		assertEquals(View.VISIBLE, hand.findViewById(R.id.swap_hand_add_null_layout).getVisibility());
		// Each scan adds one book to the list; the detail screen is closed so the next scan starts
		// from the list again.
		scan(hand, BEAR).finish();
		scan(hand, DINO).finish();
		List<DBBookData> books = rows(hand, R.id.swap_hand_add_listview);
		assertEquals(2, books.size());
		assertEquals(View.GONE, hand.findViewById(R.id.swap_hand_add_null_layout).getVisibility());

		// Nothing ticked: no order.
		tap(hand, R.id.swap_hand_add_bottom_order_btn);
		assertEquals("请选择确定书籍", toast());
		// getNextStartedActivity gives null when nothing was started, so no order screen opened.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Tick the first book, then all: the coupon total follows.
		row(hand, R.id.swap_hand_add_listview, 0).findViewById(R.id.swap_item_check_box).performClick();
		// With one book ticked the total is just its coupon value.
		assertEquals(books.get(0).coupon + "点券", text(hand, R.id.swap_hand_add_bottom_quan));
		tap(hand, R.id.swap_hand_add_all_check_box);
		row(hand, R.id.swap_hand_add_listview, 0);
		// Coupons are strings; the total is their integer sum, so coupons "12" and "8" would show
		// "20点券".
		int sum = Integer.parseInt(books.get(0).coupon) + Integer.parseInt(books.get(1).coupon);
		assertEquals(sum + "点券", text(hand, R.id.swap_hand_add_bottom_quan));

		// Edit: nothing chosen is refused, the chosen book goes, 完成 returns to ordering.
		tap(hand, "编辑");
		tap(hand, R.id.swap_hand_add_bottom_del_btn);
		// In edit mode a delete with nothing ticked is refused with a toast.
		assertEquals("请选择需要删除的书本", toast());
		row(hand, R.id.swap_hand_add_listview, 0).findViewById(R.id.swap_item_check_box).performClick();
		tap(hand, R.id.swap_hand_add_bottom_del_btn);
		// Ticking row 0, the first book scanned, and deleting it leaves only the second.
		assertEquals(1, books.size());
		assertEquals("恐龙大百科·三叠纪", books.get(0).bookName);
		// The edit label reads 完成 in edit mode; tapping it brings the order button back.
		tap(hand, "完成");
		assertEquals(View.VISIBLE, hand.findViewById(R.id.swap_hand_add_bottom_order_btn).getVisibility());

		tap(hand, R.id.swap_hand_add_bottom_order_btn);
		// The order screen gets the ticked books as a parcelable list under KEY_SWAP_ORDER_LIST.
		List<DBBookData> ordered = nextIntent(SwapOrderActivity.class).getParcelableArrayListExtra(SwapOrderActivity.KEY_SWAP_ORDER_LIST);
		assertEquals(1, ordered.size());
		assertEquals("恐龙大百科·三叠纪", ordered.get(0).bookName);
	}

	@Test
	public void captureLooksUpTypedIsbn() throws Exception {
		HandAddActivity hand = openSwapList();
		tap(hand, R.id.swap_hand_add_scan_btn);
		final CaptureActivity capture = next(CaptureActivity.class);
		EditText isbn = (EditText) capture.findViewById(R.id.swap_capture_isbn_edit);

		tap(capture, R.id.swap_capture_search_btn);
		// An empty field is refused with a toast.
		assertEquals("请输入ISBN", toast());

		isbn.setText("9787999999999");
		tap(capture, R.id.swap_capture_search_btn);
		// An ISBN the backend doesn't know: the toast comes after the reply, nothing is started
		// and the capture screen stays open for another try.
		StartTest.waitFor(() -> "没有找到这本书".equals(toast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(capture.isFinishing());

		isbn.setText(BEAR);
		tap(capture, R.id.swap_capture_search_btn);
		// A known ISBN makes capture finish itself; waitFor is needed because the lookup answers
		// on a background thread.
		StartTest.waitFor(() -> capture.isFinishing());
		// The detail screen receives the looked-up book as ISBNData under KEY_DATA.
		ISBNData book = nextIntent(SwapBookDetailActivity.class).getParcelableExtra(SwapBookDetailActivity.KEY_DATA);
		assertEquals("小熊的一天", book.getName());
	}

	@Test
	public void scannedBookIsAssessedAndItsLevelChanged() throws Exception {
		HandAddActivity hand = openSwapList();
		final SwapBookDetailActivity detail = scan(hand, BEAR);
		List<DBBookData> books = rows(hand, R.id.swap_hand_add_listview);
		assertEquals(1, books.size());
		DBBookData book = books.get(0);
		// A scanned book starts at level "10", and the list's coupon matches the one the detail
		// screen shows.
		assertEquals("10", book.level);
		assertEquals(text(detail, R.id.swap_book_detail_dian_key_tv), book.coupon);
		assertEquals("小熊的一天", text(detail, R.id.swap_book_detail_name_tv));
		// The swap list button shows the number of books on the list in brackets.
		assertEquals("换书单(1)", text(detail, R.id.swap_book_detail_swap_list_btn));

		// 8成: assessed again, the list's book replaced rather than added.
		final String before = book.coupon;
		tap(detail, R.id.swap_book_detail_newold_item);
		// The wheel value is one below the level stored: 7 gives "8" here, as 4 gives "5" and 8
		// gives "9" in other tests.
		confirmWheel(com.rentalor.appformwork.R.id.wheel_view_wv, 7);
		// The coupon text changing marks that the new assessment reply has been bound.
		StartTest.waitFor(() -> !before.equals(text(detail, R.id.swap_book_detail_dian_key_tv)));
		// Still one book: the level change replaced the list's entry instead of adding another.
		assertEquals(1, books.size());
		book = books.get(0);
		assertEquals("8", book.level);
		// The expected coupon is asked of the backend's assess endpoint with the same level, price
		// and date, so the test follows the server's rule instead of copying it.
		assertEquals(userApi("add_swap_book_assess", "level", "8", "price", book.price, "publish_date", book.pubDate).get("data").getAsString(),
				book.coupon);
		assertEquals(book.coupon, text(detail, R.id.swap_book_detail_dian_key_tv));
		assertEquals("换书单(1)", text(detail, R.id.swap_book_detail_swap_list_btn));

		// The rules page, scan another, back to the list.
		tap(detail, R.id.swap_book_detail_pinggu);
		// The rules page opens in WebviewActivity with its title and the URL held in settings.
		Intent rules = nextIntent(WebviewActivity.class);
		assertEquals("书籍评估", rules.getStringExtra("key_title"));
		assertEquals(settings.URL_BOOKS_EVALUATE_INSTRUCTION.getValue(), rules.getStringExtra("url"));
		assertTrue(rules.getStringExtra("url").endsWith("/pages/books_evaluate_instruction.html"));
		tap(detail, R.id.swap_book_detail_add_btn);
		// The add button goes back to capture; its Intent is taken so the next nextIntent sees the
		// list screen's.
		nextIntent(CaptureActivity.class);
		tap(detail, R.id.swap_book_detail_swap_list_btn);
		nextIntent(HandAddActivity.class);
		// Going to the list also finishes the detail screen.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void bookAddedByHandWithPhoto() throws Exception {
		HandAddActivity hand = openSwapList();
		tap(hand, R.id.swap_hand_add_book_btn);
		final AddBookActivity add = next(AddBookActivity.class);

		tap(add, R.id.add_book_order_btn);
		// An empty form is refused with a toast.
		assertEquals("请完善书本信息", toast());

		type(add, R.id.swap_book_add_name_edit, "我的旧书");
		EditText price = (EditText) add.findViewById(R.id.swap_book_add_price_edit);
		// A price of 0 passes the screen's own checks; the server refuses it below.
		price.setText("0");
		tap(add, R.id.swap_book_add_newold_item);
		// Wheel value 8 sets level "9", shown as 9成新; the year wheel set to 2020 gives a publish
		// date in 2020.
		confirmWheel(com.rentalor.appformwork.R.id.wheel_view_wv, 8);
		tap(add, R.id.swap_book_add_puttime_item);
		confirmWheel(com.rentalor.appformwork.R.id.yearwheel, 2020);
		assertTrue(StartTest.visibleTexts(add).contains("9成新"));

		// Gallery first, then the camera's picture instead.
		final View tip = add.findViewById(R.id.add_book_iv_tip_tv);
		// The picture item opens a chooser; tapping 从相册选择 starts a pick Intent for a result.
		tap(add, R.id.add_book_iv_item);
		tap(add, "从相册选择");
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File chosen = picture(new File(app.getCacheDir(), "chosen.png"));
		// The gallery's answer is fed back as a file Uri of an 80x60 PNG written by picture; the
		// hint text hides once a picture is set.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		StartTest.waitFor(() -> tip.getVisibility() == View.GONE);

		tap(add, R.id.add_book_iv_item);
		tap(add, "拍照");
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera Intent names an output Uri through EXTRA_OUTPUT; the test writes the photo at
		// that path before answering, as a camera would.
		File photo = picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// RESULT_OK with no data, as a camera returns when it has written to the given output.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		// Waits for the dialog shown while the photo is handled to close before the form is sent.
		StartTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// A price of 0 is refused by the server, with its message.
		tap(add, R.id.add_book_order_btn);
		// The server's refusal message is shown as a toast and the screen stays open.
		StartTest.waitFor(() -> "请填写成色和价格".equals(toast()));
		assertFalse(add.isFinishing());

		price.setText("30");
		tap(add, R.id.add_book_order_btn);
		// With a price of 30 the book is accepted and the add screen closes itself.
		StartTest.waitFor(() -> add.isFinishing());
		List<DBBookData> books = rows(hand, R.id.swap_hand_add_listview);
		assertEquals(1, books.size());
		DBBookData book = books.get(0);
		assertEquals("我的旧书", book.bookName);
		assertEquals("9", book.level);
		assertTrue(book.pubDate.startsWith("2020-"));
		// A book added by hand arrives on the list already ticked.
		assertTrue(book.isChecked);
		assertEquals(userApi("add_swap_book_assess", "level", "9", "price", "30", "publish_date", book.pubDate).get("data").getAsString(),
				book.coupon);
		assertTrue(book.picUrl, book.picUrl.startsWith("http://127.0.0.1:" + StartTest.backend.port() + "/files/"));
		// The picture URL ends with the camera photo's file name, so the later photo replaced the
		// gallery one.
		assertTrue(book.picUrl, book.picUrl.endsWith("_" + photo.getName()));
		// The stored URL answers 200, so the upload reached the backend's files.
		assertEquals(200, ((java.net.HttpURLConnection) new URL(book.picUrl).openConnection()).getResponseCode());
	}

	@Test
	public void swapOrderGoesToDefaultOrPickedAddress() throws Exception {
		HandAddActivity hand = openSwapList();
		// One scanned book, ticked, so the order holds it; its coupon is kept to compare with the
		// order and the record.
		scan(hand, BEAR).finish();
		row(hand, R.id.swap_hand_add_listview, 0).findViewById(R.id.swap_item_check_box).performClick();
		String coupon = rows(hand, R.id.swap_hand_add_listview).get(0).coupon;

		// No address yet: the order screen says so.
		tap(hand, R.id.swap_hand_add_bottom_order_btn);
		Intent order = nextIntent(SwapOrderActivity.class);
		// Opened through open so it is destroyed after the test; with no address saved it reports
		// that by toast.
		open(SwapOrderActivity.class, order);
		StartTest.waitFor(() -> "没有默认地址".equals(toast()));

		// Two addresses saved directly: only 王芳 is default, and their area ids, 4 and 5, tell them
		// apart on the server.
		userApi("me_user_addr_save", "addr_receiver", "王芳", "addr_mobile", "13800000001", "detail_input", "园路1号", "province_id", "2",
				"city_id", "3", "area_id", "4", "is_default", "1");
		userApi("me_user_addr_save", "addr_receiver", "张伟", "addr_mobile", "13800000002", "detail_input", "海路2号", "province_id", "2",
				"city_id", "3", "area_id", "5", "is_default", "0");
		tap(hand, R.id.swap_hand_add_bottom_order_btn);
		final SwapOrderActivity swapOrder = next(SwapOrderActivity.class);
		// A second order screen fills in the default address once its reply comes.
		StartTest.waitFor(() -> "王芳".equals(text(swapOrder, R.id.swap_order_addr_person_name_tv)));
		assertEquals(View.VISIBLE, swapOrder.findViewById(R.id.swap_order_addr_content_layout).getVisibility());
		assertEquals(coupon + "点券", text(swapOrder, R.id.swap_order_book_coupon_count));

		// Another address picked from the address list.
		tap(swapOrder, R.id.swap_order_addr_layout);
		Intent addrIntent = nextIntent(UserAddrActivity.class);
		// The address list is opened with key_is_from_use set, so picking a row answers the order
		// screen.
		assertTrue(addrIntent.getBooleanExtra("key_is_from_use", false));
		final UserAddrActivity addrs = open(UserAddrActivity.class, addrIntent);
		StartTest.waitFor(() -> findByText(addrs.getWindow().getDecorView(), "张伟") != null);
		View zhang = findByText(addrs.getWindow().getDecorView(), "张伟");
		// Climbs from the name's text up to the row view that is a direct child of the list, which
		// performItemClick needs.
		while (!(zhang.getParent() instanceof ListView)) {
			zhang = (View) zhang.getParent();
		}
		ListView addrList = (ListView) zhang.getParent();
		addrList.performItemClick(zhang, addrList.getPositionForView(zhang), 0);
		// The picked address returns to the order screen and replaces the default.
		StartTest.waitFor(() -> "张伟".equals(text(swapOrder, R.id.swap_order_addr_person_name_tv)));

		tap(swapOrder, R.id.swap_order_book_ok_btn);
		StartTest.waitFor(() -> swapOrder.isFinishing());
		// Confirming finishes both the order screen and the list screen.
		assertTrue(hand.isFinishing());
		JsonArray records = userApi("share_record_list", "page", "1").getAsJsonObject("data").getAsJsonArray("list");
		assertEquals(1, records.size());
		assertEquals("小熊的一天", records.get(0).getAsJsonObject().get("books_name").getAsString());
		// The server's record lists the scanned book with the same points the list showed.
		assertEquals(coupon, records.get(0).getAsJsonObject().get("point_amount").getAsString());
		String id = records.get(0).getAsJsonObject().get("exchange_id").getAsString();
		JsonObject sent = userApi("share_record_detail_list", "exchange_id", id).getAsJsonObject("data");
		assertEquals("张伟", sent.get("contacts").getAsString());
		// Area 5 shows the record went to the picked address, not the default one with area 4.
		assertEquals("5", sent.get("area_id").getAsString());
	}

	private SwapBookRecordActivity openRecords() throws Exception {
		// The records entry on the swap tab opens SwapBookRecordActivity.
		assertTrue(openSwapTab().getView().findViewById(R.id.swap_recorder_item).performClick());
		return next(SwapBookRecordActivity.class);
	}

	/** The record list's adapter (the list adds a header row). */
	private static CommonAdapter<app.velrario.me.swap.type.ShareRecordItem> records(Activity a) {
		// The record list adds a header row, so adapter unwraps it before counting or reading
		// items.
		return adapter((ListView) a.findViewById(R.id.swap_book_record_listview));
	}

	/** Chooses a status in the title's drop-down. */
	private void filter(SwapBookRecordActivity record, String status) {
		// The title's text view may not listen itself; the loop climbs to the parent that does.
		View title = record.findViewById(com.rentalor.appformwork.R.id.title_arrow_text);
		while (!title.hasOnClickListeners()) {
			title = (View) title.getParent();
		}
		assertTrue(title.performClick());
		// The drop-down is the latest popup window, whose content is a ListView of statuses.
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item view is built from the popup's adapter and the one holding the status text
			// is clicked; none found throws with the status as message.
			View item = list.getAdapter().getView(i, null, list);
			if (findByText(item, status) != null) {
				item.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError(status);
	}

	@Test
	public void swapRecordsPageFilterAndCancel() throws Exception {
		String first = sentSwap("第一单");
		// Eleven lists in all, one more than a page of ten.
		for (int i = 2; i <= 11; i++) {
			sentSwap("第" + i + "单");
		}
		final SwapBookRecordActivity record = openRecords();
		StartTest.waitFor(() -> records(record).getCount() == 10);
		// The first page holds the ten newest, newest first.
		assertEquals("第11单", records(record).getItem(0).getBooksName());
		record.onLoadMore();
		StartTest.waitFor(() -> records(record).getCount() == 11);
		// The second page brings the eleventh and oldest, the first list sent.
		assertEquals(first, records(record).getItem(10).getExchangeId());

		// Cancel the newest from its row: the list reloads from page 1 with it cancelled.
		View row = row(record, R.id.swap_book_record_listview, 0);
		// Each list sent has one book, so the row reads 共1册.
		assertEquals("共1册", ((TextView) row.findViewById(R.id.swap_record_item_bookcount)).getText().toString());
		final String newest = records(record).getItem(0).getExchangeId();
		row.findViewById(R.id.swap_record_item_cancel_btn).performClick();
		// The list reloads from page 1: ten rows again, the newest now cancelled.
		StartTest.waitFor(() -> "-10".equals(records(record).getItem(0).getStatus()) && records(record).getCount() == 10);
		// The server reports the same cancelled status the row shows.
		assertEquals("-10", recordStatus(newest));
		// The row's bottom bar, with its cancel button, is hidden once cancelled.
		assertEquals(View.GONE, row(record, R.id.swap_book_record_listview, 0).findViewById(R.id.swap_record_item_bottom_layout)
				.getVisibility());

		filter(record, "已取消");
		// Only the list just cancelled matches 已取消; 已完成 matches none, which shows the empty text.
		StartTest.waitFor(() -> records(record).getCount() == 1);
		assertEquals(newest, records(record).getItem(0).getExchangeId());
		filter(record, "已完成");
		StartTest.waitFor(() -> records(record).getCount() == 0);
		assertTrue(StartTest.visibleTexts(record).contains("没有相关记录"));

		// 待收书 holds 10: a second page that has emptied meanwhile keeps the rows shown.
		sentSwap("第12单");
		filter(record, "待收书");
		StartTest.waitFor(() -> records(record).getCount() == 10);
		// Cancelling the first list on the server empties page two before it is loaded.
		userApi("swap_cancel_order", "exchange_id", first);
		record.onLoadMore();
		// The empty reply changes nothing, so the loop just waits, up to about a second, for it to
		// arrive.
		for (int i = 0; i < 100 && records(record).getCount() == 10; i++) { // the reply takes ~50ms
			idle();
			Thread.sleep(10);
		}
		assertEquals(10, records(record).getCount());
		assertFalse(StartTest.visibleTexts(record).contains("没有相关记录"));
	}

	@Test
	public void recordDetailShowsBooksAndCancels() throws Exception {
		// One list with two books, at levels 8 and 6.
		String id = userApi("add_swap_booklist", "items[0][name]", "甲书", "items[0][level]", "8", "items[0][price]", "20",
				"items[0][publish_date]", "2020-01-01", "items[1][name]", "乙书", "items[1][level]", "6", "items[1][price]", "10",
				"items[1][publish_date]", "2019-05-01", "contacts", "李", "mobile", "13900000000", "detail_address", "深圳一路")
				.getAsJsonObject("data").get("exchange_id").getAsString();
		final SwapBookRecordActivity record = openRecords();
		StartTest.waitFor(() -> records(record).getCount() == 1);
		ListView list = (ListView) record.findViewById(R.id.swap_book_record_listview);
		View row = row(record, R.id.swap_book_record_listview, 0);
		// A row click opens the list's detail with its exchange id and key_type "0".
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent intent = nextIntent(SwapBookLIstDetailActivity.class);
		assertEquals(id, intent.getStringExtra("exchange_code"));
		assertEquals("0", intent.getStringExtra("key_type"));

		final SwapBookLIstDetailActivity detail = open(SwapBookLIstDetailActivity.class, intent);
		// The amount text fills once the detail reply has been bound.
		StartTest.waitFor(() -> text(detail, R.id.swap_record_details_amount_tv).length() > 0);
		JsonArray books = userApi("share_record_detail_list", "exchange_id", id).getAsJsonObject("data").getAsJsonArray("list");
		int sum = books.get(0).getAsJsonObject().get("point").getAsInt() + books.get(1).getAsJsonObject().get("point").getAsInt();
		// The amount is the sum of the two books' points, so points 12 and 5 would show "+17点券".
		assertEquals("+" + sum + "点券", text(detail, R.id.swap_record_details_amount_tv));
		assertEquals("待收书", text(detail, R.id.swap_record_details_statu_tv));
		List<String> texts = StartTest.visibleTexts(detail);
		assertTrue(texts.toString(), texts.contains("甲书") && texts.contains("8成新") && texts.contains("乙书") && texts.contains("6成新"));

		tap(detail, R.id.swap_record_details_cancel_btn);
		// Cancelling from the detail screen switches its status text, hides the bottom bar and is
		// confirmed on the server.
		StartTest.waitFor(() -> "已取消".equals(text(detail, R.id.swap_record_details_statu_tv)));
		assertEquals(View.GONE, detail.findViewById(R.id.swap_record_details_bottom).getVisibility());
		assertEquals("-10", recordStatus(id));
	}

	// ---- rules ----

	@Test
	public void levelChangeAfterTheListEmptiedAddsTheBook() throws Exception {
		HandAddActivity hand = openSwapList();
		// The detail screen stays open while its book is deleted from the list.
		final SwapBookDetailActivity detail = scan(hand, BEAR);
		List<DBBookData> books = rows(hand, R.id.swap_hand_add_listview);
		tap(hand, "编辑");
		tap(hand, R.id.swap_hand_add_all_check_box);
		tap(hand, R.id.swap_hand_add_bottom_del_btn);
		// Edit, tick all and delete empties the list.
		assertTrue(books.isEmpty());

		final String before = text(detail, R.id.swap_book_detail_dian_key_tv);
		tap(detail, R.id.swap_book_detail_newold_item);
		// Wheel value 4 sets level "5".
		confirmWheel(com.rentalor.appformwork.R.id.wheel_view_wv, 4);
		StartTest.waitFor(() -> !before.equals(text(detail, R.id.swap_book_detail_dian_key_tv)));
		// With the list empty, the level change adds the book again instead of replacing it.
		assertEquals(1, books.size());
		assertEquals("5", books.get(0).level);
		assertEquals(View.VISIBLE, hand.findViewById(R.id.swap_hand_add_listview).getVisibility());
		// Back out of edit mode: the book can be ordered.
		assertEquals(View.VISIBLE, hand.findViewById(R.id.swap_hand_add_bottom_order_btn).getVisibility());
		// The list also leaves edit mode, so the delete button is hidden.
		assertEquals(View.GONE, hand.findViewById(R.id.swap_hand_add_bottom_del_btn).getVisibility());
	}

	/** Hiding the swap banner leaves a find banner with the same ad id showing. */
	@Test
	public void hiddenSwapBannerLeavesTheFindBanner() throws Exception {
		// Reaches the backend's private data field by reflection to alter the banners it serves.
		Field data = StartTest.backend.getClass().getDeclaredField("data");
		data.setAccessible(true);
		JsonObject findBanner = ((JsonObject) data.get(StartTest.backend)).getAsJsonArray("banners").get(0).getAsJsonObject();
		// Gives the first find banner the same ad id, 2, as the swap banner, and marks it to hide
		// on click.
		findBanner.addProperty("ad_id", 2);
		findBanner.addProperty("clicked_hide", 1);
		try {
			SwapBookFragment swap = openSwapTab();
			final View banner = swap.getView().findViewById(R.id.swap_banner_iv);
			StartTest.waitFor(() -> banner.getVisibility() == View.VISIBLE);
			banner.performClick();
			// Tapping the swap banner stores ad id 2, the id the find banner now shares.
			assertEquals(2, (int) settings.SWAP_BANNER_ID.getValue());
			nextIntent(WebviewActivity.class);

			EducateHomeActivity home = StartTest.startHome();
			final View findBannerIv = home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_FIND).getView()
					.findViewById(R.id.find_banner_iv);
			// A new home's find banner still becomes visible, so the stored swap id does not hide
			// it.
			StartTest.waitFor(() -> findBannerIv.getVisibility() == View.VISIBLE);
		} finally {
			// Restores the shared backend data, since later tests in this class use the same
			// server.
			findBanner.addProperty("ad_id", 1);
			findBanner.addProperty("clicked_hide", 0);
		}
	}
}

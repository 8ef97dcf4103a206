package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The first-start guide, the common screens (web page, picture viewer, clipping), the push receiver
 * and the local tables, run from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	/** The guide as the launcher opens it on the first start, once its options have loaded. */
	private static GuidanceActivity startGuide() throws Exception {
		Intent next = StartTest.launch();
		assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
		GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
		StartTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return guide;
	}

	/** Writes an 80x60 picture to file, as the camera or the gallery would hold it. */
	private static File picture(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps 确定 on the wheel panel the last tap opened. */
	private static void confirmWheel() {
		PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(wheel.isShowing());
		wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.tvConfirm).performClick();
	}

	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findByText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tapText(Activity activity, String text) {
		View view = findByText(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void guideSavesProfileInterestsAndBooksThenOpensHome() throws Exception {
		final GuidanceActivity guide = startGuide();

		// Avatar: the camera takes the photo, the crop screen clips it, and it is uploaded.
		click(guide, R.id.guide_head_layout);
		tapText(guide, "拍照");
		ShadowActivity.IntentForResult camera = shadowOf(guide).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(guide).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent clipIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClipPictureActivity.class.getName(), clipIntent.getComponent().getClassName());
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, clipIntent).setup().get();
		tapText(clip, "使用");
		final View avatar = guide.findViewById(R.id.guide_head_iv);
		StartTest.waitFor(() -> avatar.getVisibility() == View.VISIBLE);

		// Sex, birthday and grade from the wheels, then the nick.
		click(guide, R.id.guide_female_checkbox);
		click(guide, R.id.guide_baby_birthday_tv);
		confirmWheel();
		click(guide, R.id.guide_baby_class_tv);
		confirmWheel();
		((EditText) guide.findViewById(R.id.guide_baby_nick_tv)).setText("小明");
		click(guide, R.id.guide_first_next_btn);
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_second_next_btn) != null);
		assertTrue(StartTest.visibleTexts(guide).contains("小明"));

		// Step two: nothing chosen is refused; then one category and one ability.
		click(guide, R.id.guide_second_next_btn);
		assertEquals("请至少每类选择一个", ShadowToast.getTextOfLatestToast());
		GridView categories = (GridView) guide.findViewById(R.id.guide_second_book_gridview);
		GridView abilities = (GridView) guide.findViewById(R.id.guide_second_ability_gridview);
		categories.getAdapter().getView(0, null, categories).findViewById(R.id.item_tag_checkbox).performClick();
		abilities.getAdapter().getView(0, null, abilities).findViewById(R.id.item_tag_checkbox).performClick();
		click(guide, R.id.guide_second_next_btn);
		StartTest.waitFor(() -> guide.findViewById(R.id.guide_into_app_btn) != null);

		// Step three: pick the first suggested book and go in.
		GridView books = (GridView) guide.findViewById(R.id.guide_third_book_gridview);
		assertTrue(books.getAdapter().getCount() > 0);
		books.performItemClick(null, 0, 0);
		click(guide, R.id.guide_into_app_btn);
		StartTest.waitFor(() -> guide.isFinishing());
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EducateHomeActivity.class.getName(), home.getComponent().getClassName());
		assertNotNull(home.getExtras().getParcelable("key_data"));
	}

	@Test
	public void guideRefusesAnEmptyProfileAndSkipsToHome() throws Exception {
		GuidanceActivity guide = startGuide();
		click(guide, R.id.guide_first_next_btn);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		assertNotNull(guide.findViewById(R.id.guide_first_next_btn));

		click(guide, R.id.guide_first_skip_btn);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EducateHomeActivity.class.getName(), home.getComponent().getClassName());
		assertNotNull(home.getExtras().getParcelable("key_data"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void galleryPictureIsClippedSquareAndUploaded() throws Exception {
		final GuidanceActivity guide = startGuide();
		click(guide, R.id.guide_head_layout);
		tapText(guide, "从相册选择");
		ShadowActivity.IntentForResult gallery = shadowOf(guide).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery answers with a content address; the host serves its bytes.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(guide.getContentResolver()).registerInputStream(picked,
				new FileInputStream(picture(new File(guide.getCacheDir(), "gallery.png"))));
		shadowOf(guide).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

		Intent clipIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, clipIntent).setup().get();
		tapText(clip, "使用");
		// The 80x60 picture comes back as its centre square, uploaded and shown as the avatar.
		final ImageView avatar = (ImageView) guide.findViewById(R.id.guide_head_iv);
		StartTest.waitFor(() -> avatar.getVisibility() == View.VISIBLE && avatar.getDrawable().getIntrinsicWidth() == 60);
		assertEquals(60, avatar.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void settingsOpensTheFunctionPageTheStandInServes() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		tapText(home, "我的");
		click(home, R.id.me_top_set_icon);
		Intent settingIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settingIntent).setup().get();
		click(setting, R.id.setting_function_item);

		Intent webIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, webIntent).setup().get();
		assertTrue(StartTest.visibleTexts(web).contains("功能介绍"));
		String url = shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + StartTest.backend.port() + "/pages/"));
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
		}
	}

	@Test
	public void findCoverOpensThePictureViewer() throws Exception {
		EducateHomeActivity home = StartTest.startHome();
		ListView recommended = (ListView) home.findViewById(R.id.find_selection_recommendation_listview);
		StartTest.waitFor(() -> recommended.getChildCount() > 0);
		recommended.getChildAt(0).findViewById(R.id.find_slection_iv).performClick();

		Intent viewerIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PictureViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, viewerIntent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.picture_viewer_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(StartTest.visibleTexts(viewer).contains("1/1"));
	}

	@Test
	public void pictureViewerStartsAtTheGivenIndexAndSwipes() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			urls.add("http://127.0.0.1:" + StartTest.backend.port() + "/files/banner.png?" + i);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
				.putStringArrayListExtra("list_media_url", urls).putExtra("defult_index", 1);
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.picture_viewer_pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(StartTest.visibleTexts(viewer).contains("2/3"));
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StartTest.visibleTexts(viewer).contains("3/3"));
	}

	@Test
	public void pushTokenIsSavedAndSentAsAHeader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.ixintui.action.RESULT").putExtra("com.ixintui.COMMAND", "register")
				.putExtra("com.ixintui.ADDITION", "token-42"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("token-42", EducateApplication.getSettings(app).EDU_PUSH_TOKEN.getValue());

		// A request the app makes now carries the token.
		final String[] seen = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			seen[0] = ex.getRequestHeaders().getFirst("edu-push-token");
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		server.start();
		try {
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
			server.stop(0);
		}
		assertEquals("token-42", seen[0]);
	}

	@Test
	public void notificationClickOpensHomeThenTheLink() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"mod://qsg_page_BookDetailVC@volume_id=V7\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The latest start comes out first: the link, on top of home.
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(BookDetailsActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("V7", link.getStringExtra("volume_id"));
		assertEquals(EducateHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A main key opens home on that tab; "None" opens home alone.
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"" + IntentAction.ACTION_MAIN_ME + "\"}"));
		app.sendBroadcast(new Intent("com.ixintui.action.notification.CLICK")
				.putExtra("com.ixintui.MESSAGE", "{\"extra\":\"None\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertEquals(IntentAction.ACTION_MAIN_ME, shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertNull(shadowOf(app).getNextStartedActivity().getStringExtra("def_uri"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void searchHistoryAndBookCartTablesKeepWhatTheScreensStore() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SearchBookProviderService history = new SearchBookProviderService(app);
		for (String name : new String[] { "恐龙", "三字经", "恐龙" }) {
			DBBookData search = new DBBookData();
			search.bookName = name;
			search.time = "" + System.currentTimeMillis();
			history.saveOrUpdateHistory(search, name);
			Thread.sleep(5);
		}
		List<DBBookData> searches = history.getAllDate();
		assertEquals(2, searches.size());
		assertEquals("恐龙", searches.get(0).bookName);
		Cursor rows = history.getCursorScrollData(0, 10);
		assertEquals(2, rows.getCount());
		rows.close();
		history.deleteHistorysWithName("恐龙");
		assertEquals(1, history.getCount());

		BookCartProviderService cart = new BookCartProviderService(app);
		for (String volume : new String[] { "V1", "V2", "V1" }) {
			DBBookData item = new DBBookData();
			item.volumeId = volume;
			cart.saveValidData(item, volume);
		}
		assertEquals(2, cart.getCount());
		assertEquals("V2", cart.getAllDate().get(0).volumeId);
		cart.deleteHistorysWithId("V2");
		assertNull(cart.find("V2"));
		cart.clearHistorys();
		assertEquals(0, cart.getCount());
	}
}

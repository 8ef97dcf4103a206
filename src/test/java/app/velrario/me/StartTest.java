package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.base.type.GuideFirstDataBean;
import app.velrario.me.common.ClipPictureActivity;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.BaseActivity;
import com.rentalor.appformwork.base.BaseApplication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The app as the host starts it: from its manifest's launcher to the home screen, screens opened by
 * key with results coming back, and the replies GsonCallBackHandler passes on. The backend stand-in
 * runs in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static BackendServer backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = BackendServer.start(0);
		System.setProperty("backend.port", String.valueOf(backend.port()));
	}

	/** Registers mobile on the backend (password "123456") and signs the app in as that user, as login does. */
	static void signIn(String mobile) throws Exception {
		api("register_get_code?mobile=" + mobile);
		JsonObject data = JsonParser.parseString(api("regist_set_psw?mobile=" + mobile + "&login_password=123456&check_code="
				+ backend.lastCode(mobile))).getAsJsonObject().getAsJsonObject("data");
		EducateSettings settings = settings();
		settings.LOGIN_USER_CODE.setValue(data.get("user_code").getAsString());
		settings.LOGIN_USER_TOKEN.setValue(data.get("login_token").getAsString());
		settings.USER_BIND_PHONE.setValue(mobile);
	}

	static String api(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/api/" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static EducateSettings settings() {
		return EducateApplication.getSettings(RuntimeEnvironment.getApplication());
	}

	/** GET on the backend as the signed-in user, as the app's headers name it; kv are key, value pairs for the query. */
	static JsonObject userApi(String path, String... kv) throws Exception {
		StringBuilder q = new StringBuilder(path);
		for (int i = 0; i < kv.length; i += 2) {
			q.append(i == 0 ? '?' : '&').append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		URLConnection c = new URL("http://127.0.0.1:" + backend.port() + "/api/" + q).openConnection();
		c.setRequestProperty("edu_user_code", settings().LOGIN_USER_CODE.getValue());
		c.setRequestProperty("edu_login_token", settings().LOGIN_USER_TOKEN.getValue());
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Saves an address for the signed-in user, as the contact form does. */
	static void address(String name) throws Exception {
		userApi("me_user_addr_save", "addr_receiver", name, "addr_mobile", "13800000000", "detail_input", "1", "province_id", "2",
				"city_id", "3", "area_id", "5");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (requests answer on background threads). */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!cond.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
	}

	/** Lets image loads and other background replies land. */
	static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Runs what the main thread has queued, waits until the loading dialog is gone, then runs what that queued. */
	static void waitLoaded() throws Exception {
		idle();
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	/** The latest dialog's view once the dialog shows this text. */
	static View dialogWith(final String text) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The Intent of the next screen the app starts (once a reply has come, if need be), which must be of this class. */
	static Intent nextIntent(Class<?> cls) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Creates the screen as the host creates it from intent. */
	static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
		ActivityController<T> activity = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return activity;
	}

	/** The screen the app starts next, created as the host creates it. */
	static <T extends Activity> ActivityController<T> started(Class<T> cls) throws Exception {
		return build(cls, nextIntent(cls));
	}

	static <T extends Activity> T next(Class<T> cls) throws Exception {
		return started(cls).get();
	}

	/** Taps the view with this id and runs what the tap queued. */
	static View tap(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick() || v instanceof CompoundButton);
		idle();
		return v;
	}

	/** Taps the shown view with this text. */
	static void tap(View root, String text) {
		View view = findByText(root, text);
		assertNotNull(text, view);
		tap(view);
	}

	static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** Taps view: the view that listens (itself or a parent), or its list row; then runs what the tap queued. */
	static void tap(View view) {
		while (!view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			assertTrue("nothing listens", view.getParent() instanceof View);
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The list's adapter, without the header and footer rows the list may add. */
	@SuppressWarnings("unchecked")
	static <A extends Adapter> A adapter(ListView list) {
		Adapter adapter = list.getAdapter();
		return (A) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	/** The row's view as the list lays it out. */
	static View row(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position + list.getHeaderViewsCount());
	}

	static View row(Activity a, int listId, int position) {
		return row((ListView) a.findViewById(listId), position);
	}

	/** Drags down across view, as a pull to refresh. */
	static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	/** On the wheel panel the last tap opened, sets the wheel (unless wheelId is 0) to value and taps 确定. */
	static void confirmWheel(int wheelId, int value) {
		idle();
		PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(wheel.isShowing());
		if (wheelId != 0) {
			((NumberPicker) wheel.getContentView().findViewById(wheelId)).setValue(value);
		}
		wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.tvConfirm).performClick();
		idle();
	}

	/** Writes an 80x60 picture to file, as the camera or the gallery would hold it. */
	static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Starts the manifest's launcher and returns the Intent it goes on with. */
	static Intent launch() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		main.setClassName(app, found.get(0).activityInfo.name);
		Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main).setup();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Opens the home screen the way the launcher does after the first start. */
	static ActivityController<EducateHomeActivity> home() throws Exception {
		settings().IS_GUIDE_SHOWN.setValue(true);
		Intent next = launch();
		assertEquals(EducateHomeActivity.class.getName(), next.getComponent().getClassName());
		return build(EducateHomeActivity.class, next);
	}

	static EducateHomeActivity startHome() throws Exception {
		return home().get();
	}

	/** Home from the launcher, on the tab a user taps. */
	static ActivityController<EducateHomeActivity> homeTab(int tabId) throws Exception {
		ActivityController<EducateHomeActivity> home = home();
		tap(home.get(), tabId);
		return home;
	}

	/** The texts a person sees on the activity's screen, top to bottom. */
	static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts, true);
		return texts;
	}

	/** The texts of the shown views under view, scrolled into sight or not. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts, false);
		return texts;
	}

	static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts, boolean inSightOnly) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && (!inSightOnly || view.getGlobalVisibleRect(new Rect()))) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, inSightOnly);
			}
		}
	}

	@Test
	public void firstStartOpensGuideWithFindData() throws Exception {
		Intent next = launch();
		assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getExtras().getParcelable("key_data"));
		assertTrue(EducateApplication.getSettings(RuntimeEnvironment.getApplication()).IS_GUIDE_SHOWN.getValue());
	}

	@Test
	public void launcherReachesHomeWithItsTabs() throws Exception {
		EducateHomeActivity home = startHome();
		assertNotNull(home.mFromFrontFindData);
		List<String> texts = visibleTexts(home);
		for (String tab : new String[] { "孩子", "发现", "换书", "书单", "我的" }) {
			assertTrue(tab + " in " + texts, texts.contains(tab));
		}
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_FIND).isVisible());

		// Opened again with a main key, home switches to that tab.
		home.onNewIntent(new Intent().putExtra("def_uri", IntentAction.ACTION_MAIN_ME));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_ME).isVisible());
		assertFalse(home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_FIND).isVisible());
	}

	@Test
	public void everyScreenKeyOpensItsDeclaredClass() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BaseApplication registry = (BaseApplication) app;
		int pages = 0;
		for (Field field : IntentAction.class.getFields()) {
			if (!field.getName().startsWith("ACTION_")) {
				continue;
			}
			String key = (String) field.get(null);
			Class<?> target = registry.getClassByKey(key);
			assertNotNull(key, target);
			if (key.contains("_page_")) {
				pages++;
				assertTrue(key, Activity.class.isAssignableFrom(target));
				assertNotNull(key, app.getPackageManager().resolveActivity(new Intent(app, target), 0));
			}
		}
		assertEquals(39, pages);
	}

	public static class Caller extends BaseActivity {
		int requestCode, resultCode;
		Bundle result;

		@Override
		public void onResultReceive(int requestCode, int resultCode, Bundle data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.result = data;
		}
	}

	@Test
	public void keyOpensScreenWithExtrasAndResultComesBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File picture = picture(new File(app.getCacheDir(), "picture.png"));
		final Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
		Bundle extras = new Bundle();
		extras.putString("imagePath", picture.getAbsolutePath());
		caller.startActivityForResultByKey(IntentAction.ACTION_CLIPPICTURE, extras, 3);

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ClipPictureActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(picture.getAbsolutePath(), opened.getStringExtra("imagePath"));
		ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, opened).setup().get();
		findByText(clip.getWindow().getDecorView(), "使用").performClick();
		waitFor(() -> caller.result != null);

		assertEquals(3, caller.requestCode);
		assertEquals(Activity.RESULT_OK, caller.resultCode);
		assertTrue(new File(caller.result.getString("imagePath")).isFile());
		assertTrue(clip.isFinishing());
	}

	/** The shown view with this text under view, or null. */
	static View findByText(View view, String text) {
		return findByText(view, text, false);
	}

	/** The view with this text under view, or null; a hidden one too when hiddenToo. */
	static View findByText(View view, String text, boolean hiddenToo) {
		if (!hiddenToo && view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findByText(((ViewGroup) view).getChildAt(i), text, hiddenToo);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** What reached the handler: the parsed reply, or the failure message. */
	static class Probe extends GsonCallBackHandler<GuideFirstDataBean> {
		boolean delivered;
		GuideFirstDataBean result;
		String failure;

		@Override
		public void onResultSuccess(GuideFirstDataBean result) {
			delivered = true;
			this.result = result;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			failure = strMsg;
		}
	}

	private Probe get(String url) throws Exception {
		final Probe probe = new Probe() {
		};
		((BaseApplication) RuntimeEnvironment.getApplication()).getFinalHttp().get(url, probe);
		waitFor(() -> probe.delivered || probe.failure != null);
		return probe;
	}

	@Test
	public void gsonCallBackHandlerPassesEveryReplyOn() throws Exception {
		Probe ok = get(EduUrls.GUIDE_FIRST_URL);
		assertEquals(99, ok.result.getResult());
		assertFalse(ok.result.getData().getGradeList().isEmpty());
		assertFalse(ok.result.getData().getAbilityList().get(0).getLabel().isEmpty());

		// No profile sent: another result, still handed to onResultSuccess with its message.
		Probe refused = get(EduUrls.GUIDE_SAVE_FIRST_URL);
		assertTrue(refused.result.getResult() != 99);
		assertFalse(refused.result.getMessage().isEmpty());

		// Nothing listens there: the request fails and onFailure gets a message to show.
		Probe failed = get("http://127.0.0.1:1/api/guide_first");
		assertFalse(failed.delivered);
		assertFalse(failed.failure.isEmpty());
	}
}

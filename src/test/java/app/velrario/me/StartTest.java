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
import android.view.View;
import android.view.ViewGroup;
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
		EducateSettings settings = EducateApplication.getSettings(RuntimeEnvironment.getApplication());
		settings.LOGIN_USER_CODE.setValue(data.get("user_code").getAsString());
		settings.LOGIN_USER_TOKEN.setValue(data.get("login_token").getAsString());
		settings.USER_BIND_PHONE.setValue(mobile);
	}

	static String api(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/api/" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the main looper until cond holds (requests answer on background threads). */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!cond.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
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
	static EducateHomeActivity startHome() throws Exception {
		EducateApplication.getSettings(RuntimeEnvironment.getApplication()).IS_GUIDE_SHOWN.setValue(true);
		Intent next = launch();
		assertEquals(EducateHomeActivity.class.getName(), next.getComponent().getClassName());
		EducateHomeActivity home = Robolectric.buildActivity(EducateHomeActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** The texts a person sees on the activity's screen, top to bottom. */
	static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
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
		File picture = new File(app.getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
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

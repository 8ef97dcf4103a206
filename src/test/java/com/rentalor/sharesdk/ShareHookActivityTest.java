/*
 * Drives OpenAccountManager's share and authorize requests through ShareHookActivity under
 * Robolectric, with a Recorder as the caller's callback. Each test starts from a fresh
 * OpenAccountManager singleton with every PlatformEntity enabled. The manager starts
 * ShareHookActivity from a plain Activity, and the test builds that activity from the captured
 * intent. After idling the main looper it checks which callback reached the Recorder, with which
 * action type and platform, and whether the hook finishes. The WeChat case also passes the answer
 * sent to the app's wxapi entry activity on to WechatHandlerActivity.
 */
package com.rentalor.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rentalor.sharesdk.core.Config;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.rentalor.sharesdk.core.ShareHookActivity;
import com.rentalor.sharesdk.wechat.WechatHandlerActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareHookActivityTest {

	/** Records what reached the caller's callback. */
	static class Recorder implements OpenAccountManager.ReslutCallback {
		/**
		 * Stays null until a callback arrives, which lets tests assert that no answer has come
		 * yet. Each later call overwrites the earlier one.
		 */
		String what;
		int type;
		PlatformEntity platform;

		@Override
		public void onComplete(int type, PlatformEntity platform, Bundle result) {
			record("complete", type, platform);
		}

		@Override
		public void onCancel(int type, PlatformEntity platform) {
			record("cancel", type, platform);
		}

		@Override
		public void onError(int type, PlatformEntity platform, String error) {
			record("error", type, platform);
		}

		private void record(String what, int type, PlatformEntity platform) {
			this.what = what;
			this.type = type;
			this.platform = platform;
		}
	}

	/** The caller: the app always hands OpenAccountManager an Activity. */
	private Activity app;
	private Recorder recorder;

	@Before
	public void setUp() throws Exception {
		// Clears the private static singleton by reflection, so getInstance(app) builds a new
		// manager for each test instead of keeping an earlier test's state.
		Field instance = OpenAccountManager.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		app = Robolectric.buildActivity(Activity.class).setup().get();
		recorder = new Recorder();
		// Enables every platform so the chooser grid holds them all; the adapter count check
		// depends on this.
		for (PlatformEntity entity : PlatformEntity.values()) {
			entity.enable = true;
		}
	}

	private ShareHookActivity startHook() {
		// Takes the next intent the caller started and checks that it targets ShareHookActivity
		// before the activity is built from it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareHookActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShareHookActivity.class, intent).setup().get();
	}

	@Test
	public void shareWithNoPlatformShowsChooserAndChoiceAnswersCaller() {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle("童书");
		params.setUrl("http://127.0.0.1/share");
		// With no platform given, the hook shows the chooser grid instead of going straight to one
		// platform.
		OpenAccountManager.getInstance(app).shareToPlatform(null, params, recorder);

		ShareHookActivity activity = startHook();
		GridView grid = (GridView) activity.findViewById(R.id.gv_bottom);
		assertNotNull(grid);
		assertEquals(PlatformEntity.values().length, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		// The grid's first entry must be QQ; it is clicked below.
		assertEquals("QQ", ((TextView) first.findViewById(R.id.tv_text)).getText().toString());
		assertNull(recorder.what);

		// After the click and an idle of the looper, the caller must get cancel for a share on QQ,
		// and the hook must finish.
		grid.performItemClick(first, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("cancel", recorder.what);
		assertEquals(Config.ACTION_SHARE, recorder.type);
		assertEquals(PlatformEntity.QQ, recorder.platform);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chooserCancelButtonAnswersCancel() {
		OpenAccountManager.getInstance(app).shareToPlatform(null, new Platform.ShareParams(), recorder);
		ShareHookActivity activity = startHook();
		// The chooser's cancel button answers cancel with no platform chosen.
		activity.findViewById(R.id.tv_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", recorder.what);
		assertNull(recorder.platform);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void qqLoginReachesCancelBranch() {
		OpenAccountManager.getInstance(app).authorize(PlatformEntity.QQ, recorder);
		ShareHookActivity activity = startHook();
		// Idling runs whatever the hook posted to the main looper. Only after that is the QQ
		// cancel answer recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", recorder.what);
		assertEquals(Config.ACTION_AUTH, recorder.type);
		assertEquals(PlatformEntity.QQ, recorder.platform);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wechatLoginAnswerComesBackThroughEntryActivity() {
		OpenAccountManager.getInstance(app).authorize(PlatformEntity.WECHAT, recorder);
		ShareHookActivity hook = startHook();
		// WeChat answers by starting the app's wxapi entry activity.
		Intent answer = shadowOf(hook).getNextStartedActivity();
		assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
		assertNull(recorder.what);

		// The answer's extras are copied into an intent for WechatHandlerActivity. The callback
		// fires only once that activity is set up and the looper idles.
		Intent toHandler = new Intent(app, WechatHandlerActivity.class).putExtras(answer.getExtras());
		Robolectric.buildActivity(WechatHandlerActivity.class, toHandler).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cancel", recorder.what);
		assertEquals(Config.ACTION_AUTH, recorder.type);
		assertEquals(PlatformEntity.WECHAT, recorder.platform);
	}
}

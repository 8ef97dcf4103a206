/*
 * Robolectric tests that drive the Me tab and the account screens against a backend started once
 * for the class. StartTest helpers tap views, type text, pick up the next started activity and
 * call the user API directly. Each test sets up its own user by phone number, then checks what the
 * screens show, what the settings keep and what the backend reports. Together they cover password,
 * QQ and WeChat login, registration and phone binding, password reset and changes, logout,
 * settings and developer mode.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.idle;
import static app.velrario.me.StartTest.next;
import static app.velrario.me.StartTest.settings;
import static app.velrario.me.StartTest.started;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.userApi;
import static app.velrario.me.StartTest.waitToast;
import static app.velrario.me.StartTest.homeTab;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.me.type.UserInfo;
import app.velrario.me.me.ui.AccountActivity;
import app.velrario.me.me.ui.DeveloperModeActivity;
import app.velrario.me.me.ui.FindBackPswActivity;
import app.velrario.me.me.ui.LoginActivity;
import app.velrario.me.me.ui.MeBookListActivity;
import app.velrario.me.me.ui.MeSetLoginPswActivity;
import app.velrario.me.me.ui.MeSetPayPswActivity;
import app.velrario.me.me.ui.MyTreasureActivity;
import app.velrario.me.me.ui.RegisterActivity;
import app.velrario.me.me.ui.SettingActivity;
import app.velrario.me.me.ui.SuggestionActivity;
import app.velrario.me.me.ui.UserAddrActivity;
import app.velrario.me.me.util.LoginControl;
import app.velrario.me.wxapi.WXEntryActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentalor.sharesdk.core.ShareHookActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Me tab and the account: log in, register, passwords, account, settings, developer mode. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once for the whole class, so all tests share one backend and its users; each test
		// therefore works with its own phone number.
		StartTest.startBackend();
	}

	private static LoginActivity loginFromMe(ActivityController<EducateHomeActivity> home) throws Exception {
		// Logged out, the user row is expected to open LoginActivity, which next hands back for
		// the following steps.
		tap(home.get(), R.id.me_login_user_layout);
		return next(LoginActivity.class);
	}

	private static void logIn(LoginActivity login, String mobile, String password) {
		// Both fields are filled before the tap because the login button is disabled while the
		// phone field is empty, as a later test checks.
		type(login, R.id.login_phone_input_edit, mobile);
		type(login, R.id.login_password_input_edit, password);
		tap(login, R.id.login_btn);
	}

	@Test
	public void meHomeLoadsUserAndRowsOpenTheirScreens() throws Exception {
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		EducateHomeActivity a = home.get();
		// Logged out, the header shows the "点击登录" prompt.
		assertTrue(StartTest.visibleTexts(a).contains("点击登录"));
		// Logged out, the gated rows go to log in; settings and feedback open at once.
		tap(a, R.id.me_pay_item);
		next(LoginActivity.class);
		tap(a, R.id.me_wait_back_layout);
		next(LoginActivity.class);
		tap(a, R.id.me_top_set_icon);
		next(SettingActivity.class);
		tap(a, R.id.me_suggestion_item);
		next(SuggestionActivity.class);

		StartTest.signIn("13811110001");
		// Seeds an address, one checked cart book and one saved order, so exactly one order shows
		// in the badges below.
		userApi("me_user_addr_save?addr_receiver=A&addr_mobile=13811110001&detail_input=X");
		userApi("book_cart_add_book?volume_id=v1");
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v1");
		assertEquals(99, userApi("booklist_save_order").get("result").getAsInt());
		// Pause and resume make the tab reload; the wait polls until the seeded user's nickname
		// appears.
		home.pause().resume();
		StartTest.waitFor(() -> StartTest.visibleTexts(a).contains("用户0001"));
		JsonObject data = userApi("me_home_index").getAsJsonObject("data");
		JsonObject balance = data.getAsJsonObject("user_balance");
		List<String> texts = StartTest.visibleTexts(a);
		assertTrue(texts.toString(), texts.contains("普通会员"));
		// Four figures are checked against the backend: balance, frozen deposit, credit minus
		// frozen, and points. A positive float shows as its Java text, so a credit of 100 and a
		// frozen deposit of 30 give "70.0"; zero or below shows "0".
		float frozen = balance.get("cash_pledge_freezed").getAsFloat();
		for (float shown : new float[] { balance.get("rent_money_balance").getAsFloat(), frozen,
				balance.get("cash_pledge_credit").getAsFloat() - frozen, balance.get("user_point").getAsFloat() }) {
			assertTrue(shown + " in " + texts, texts.contains(shown > 0 ? shown + "" : "0"));
		}
		assertFalse(texts.contains("点击登录"));
		// Each order badge shows its count, the empty ones hidden: the one order is counted once.
		int[] badges = { R.id.me_wait_pay_item_icon_layout, R.id.me_wait_receiver_item_icon_layout,
				R.id.me_wait_back_item_icon_layout, R.id.me_already_ok_item_icon_layout };
		String[] counts = { "wait_pay_orders_num", "wait_receive_orders_num", "wait_return_orders_num", "finish_orders_num" };
		int total = 0;
		for (int i = 0; i < 4; i++) {
			// The badge has no id of its own; it is the second child of the icon layout's parent.
			TextView badge = (TextView) ((ViewGroup) a.findViewById(badges[i]).getParent()).getChildAt(1);
			int n = data.getAsJsonObject("order_statis").get(counts[i]).getAsInt();
			total += n;
			assertEquals(n > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
			// A count of 2 must read "2" and be visible; a count of 0 must be hidden with empty
			// text.
			assertEquals(n > 0 ? n + "" : "", badge.getText().toString());
		}
		// The one seeded order is counted in exactly one of the four states.
		assertEquals(1, total);

		// Logged in, the same rows open the account, treasure and order-list screens instead of
		// login.
		tap(a, R.id.me_login_user_layout);
		next(AccountActivity.class);
		tap(a, R.id.me_pay_item);
		next(MyTreasureActivity.class);
		tap(a, R.id.me_wait_pay_layout);
		// The wait-to-pay row passes its list type in the "key_me_type" extra.
		assertEquals("待支付", next(MeBookListActivity.class).getIntent().getStringExtra("key_me_type"));

		// Logged out, the last user's figures and badges go.
		settings().loginoutUser();
		// After logging out in settings, resuming clears all four figures to "0" and hides every
		// badge.
		home.pause().resume();
		for (int id : new int[] { R.id.me_yu_e_tv, R.id.me_amount_tv, R.id.me_al_dongjie_tv, R.id.me_mian_ya_e_tv }) {
			assertEquals("0", ((TextView) a.findViewById(id)).getText().toString());
		}
		for (int id : badges) {
			assertEquals(View.GONE, ((ViewGroup) a.findViewById(id).getParent()).getChildAt(1).getVisibility());
		}
	}

	@Test
	public void logInWithPhoneAndPasswordSavesAndSendsTheToken() throws Exception {
		// Creates the user, then logs out so the login below starts from an empty session; that
		// login relies on the password 123456.
		StartTest.signIn("13811110002");
		settings().loginoutUser();
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		LoginActivity login = loginFromMe(home);
		logIn(login, "13811110002", "123456");
		// Success closes the login screen, shows its toast and leaves a non-empty saved token.
		StartTest.waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		assertFalse(settings().LOGIN_USER_TOKEN.getValue().isEmpty());
		// Back on Me, the user's own data comes only with the saved code and token.
		home.pause().resume();
		StartTest.waitFor(() -> StartTest.visibleTexts(home.get()).contains("用户0002"));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyPhoneIsRefused() throws Exception {
		StartTest.signIn("13811110003");
		settings().loginoutUser();
		LoginActivity login = loginFromMe(homeTab(R.id.home_tab_me));
		// A wrong password keeps the screen open, shows the server's message and saves no user
		// code.
		logIn(login, "13811110003", "654321");
		waitToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		assertTrue(settings().LOGIN_USER_CODE.getValue().isEmpty());

		// An empty phone: the login button is off, and finding the password back is refused.
		type(login, R.id.login_phone_input_edit, "");
		assertFalse(login.findViewById(R.id.login_btn).isEnabled());
		tap(login, R.id.login_find_password_tv);
		assertEquals("您还没有登录历史，建议输入手机号后再进行找回密码操作", toast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Register checks the phone before it asks for a code.
		tap(login, R.id.login_register_tv);
		RegisterActivity register = next(RegisterActivity.class);
		// Tapping for a code with no phone, then with a five-digit one, gives two different
		// toasts.
		tap(register, R.id.register_first_code_btn);
		assertEquals("请输入手机号码", toast());
		type(register, R.id.register_first_phone_edit, "12345");
		tap(register, R.id.register_first_code_btn);
		assertEquals("请输入正确的手机号码", toast());
	}

	@Test
	public void registerWithSmsCodeThenLogInWithTheSamePassword() throws Exception {
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		LoginActivity login = loginFromMe(home);
		tap(login, R.id.login_register_tv);
		ActivityController<RegisterActivity> screen = started(RegisterActivity.class);
		// Turned on step one: the screen comes back at step one.
		screen.recreate();
		// After recreate the fields are read through screen.get(), which is the new instance.
		type(screen.get(), R.id.register_first_phone_edit, "13811110004");
		tap(screen.get(), R.id.register_first_code_btn);
		final TextView codeBtn = (TextView) screen.get().findViewById(R.id.register_first_code_btn);
		// While its countdown runs, the code button is disabled and its text holds digits.
		StartTest.waitFor(() -> !codeBtn.isEnabled());
		assertTrue(codeBtn.getText().toString(), codeBtn.getText().toString().matches(".*\\d+.*"));
		RegisterActivity register = screen.get();
		// Types a code that must be wrong: 111111 when the sent code is 000000, and 000000
		// otherwise.
		type(register, R.id.register_first_code_edit, "000000".equals(StartTest.backend.lastCode("13811110004")) ? "111111" : "000000");
		tap(register, R.id.register_first_next_btn);
		waitToast("验证码错误");
		// lastCode is the code the backend last sent to that phone; with it the screen moves on to
		// the password step, seen when that step's edit view appears.
		type(register, R.id.register_first_code_edit, StartTest.backend.lastCode("13811110004"));
		tap(register, R.id.register_first_next_btn);
		StartTest.waitFor(() -> register.findViewById(R.id.register_setpsw_edit) != null);
		type(register, R.id.register_setpsw_edit, "246810");
		tap(register, R.id.register_setpsw_finish_tv);
		StartTest.waitFor(register::isFinishing);
		assertEquals("设置成功", toast());
		// Finishing registration also closes the login screen behind it and saves a user code.
		assertTrue(login.isFinishing());
		assertFalse(settings().LOGIN_USER_CODE.getValue().isEmpty());

		// Register sent the password plain, login sends its MD5: the new user can log in.
		settings().loginoutUser();
		LoginActivity again = loginFromMe(home);
		logIn(again, "13811110004", "246810");
		StartTest.waitFor(again::isFinishing);
		assertEquals("登录成功", toast());
	}

	@Test
	public void qqAndWechatSignInNobodyAndResult10BindsAPhone() throws Exception {
		LoginActivity login = loginFromMe(homeTab(R.id.home_tab_me));
		// Here neither QQ nor WeChat returns a user: each hook activity finishes, the login screen
		// stays open and no user code is saved.
		tap(login, R.id.login_qq_tv);
		ShareHookActivity qq = next(ShareHookActivity.class);
		assertTrue(qq.isFinishing());
		tap(login, R.id.login_weixin_tv);
		ShareHookActivity wechat = next(ShareHookActivity.class);
		// WeChat's callback activity opens as well, and the hook activity is checked for finishing
		// only after idle().
		next(WXEntryActivity.class);
		idle();
		assertTrue(wechat.isFinishing());
		assertFalse(login.isFinishing());
		assertTrue(settings().LOGIN_USER_CODE.getValue().isEmpty());

		// The backend answers 10 for a new QQ account; the app binds a phone in register's bind mode.
		UserInfo profile = new UserInfo();
		profile.setNick("小明");
		profile.setAvatarPicUrl("");
		final String[] reply = new String[1];
		// The open-account login is called directly with type "2" and the profile; the callback
		// keeps the raw reply for parsing.
		new LoginControl(login).loginWithOpenAccount("2", profile, "qq-token-1", new LoginControl.ILoginCallback() {
			@Override
			public void onQLoginSuccess(String responseInfo) {
				reply[0] = responseInfo;
			}

			@Override
			public void onQLoginFailure() {
			}
		});
		StartTest.waitFor(() -> reply[0] != null);
		JsonObject answer = JsonParser.parseString(reply[0]).getAsJsonObject();
		assertEquals(10, answer.get("result").getAsInt());
		Bundle bundle = new Bundle();
		bundle.putString("register_type", "关联登录绑定");
		bundle.putString("key_user_code", answer.getAsJsonObject("data").get("user_code").getAsString());
		// Register opens in bind mode carrying the returned user code, and shows its tip line.
		login.startActivityByKey(IntentAction.ACTION_REGISTER, bundle);
		RegisterActivity bind = next(RegisterActivity.class);
		assertEquals(View.VISIBLE, bind.findViewById(R.id.register_first_tip_tv).getVisibility());
		type(bind, R.id.register_first_phone_edit, "13811110005");
		tap(bind, R.id.register_first_code_btn);
		// Waits until the backend has sent a code to the new phone before typing it.
		StartTest.waitFor(() -> StartTest.backend.lastCode("13811110005") != null);
		type(bind, R.id.register_first_code_edit, StartTest.backend.lastCode("13811110005"));
		tap(bind, R.id.register_first_next_btn);
		StartTest.waitFor(() -> bind.findViewById(R.id.register_setpsw_edit) != null);
		type(bind, R.id.register_setpsw_edit, "135790");
		tap(bind, R.id.register_setpsw_finish_tv);
		StartTest.waitFor(bind::isFinishing);
		assertTrue(login.isFinishing());
		// Binding ends with the login screen closed and the profile's nickname stored for the
		// user.
		assertEquals("小明", userApi("me_home_index").getAsJsonObject("data").getAsJsonObject("user_info").get("nick").getAsString());
	}

	@Test
	public void resetForgottenPasswordThenLogInWithIt() throws Exception {
		StartTest.signIn("13811110006");
		settings().loginoutUser();
		// With the stored phone cleared, finding the password back has to use the number typed on
		// the login screen.
		settings().USER_BIND_PHONE.setValue("");
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		LoginActivity login = loginFromMe(home);
		type(login, R.id.login_phone_input_edit, "13811110006");
		tap(login, R.id.login_find_password_tv);
		// The screen is recreated right after opening; the code-button check runs on the new
		// instance.
		FindBackPswActivity find = started(FindBackPswActivity.class).recreate().get();
		// The code goes out as the screen opens.
		StartTest.waitFor(() -> !find.findViewById(R.id.find_psw_code_btn).isEnabled());
		type(find, R.id.find_psw_code_edit, StartTest.backend.lastCode("13811110006"));
		tap(find, R.id.find_psw_next_btn);
		StartTest.waitFor(() -> find.findViewById(R.id.find_psw_new_edit) != null);
		type(find, R.id.find_psw_new_edit, "112233");
		tap(find, R.id.find_psw_finish_tv);
		StartTest.waitFor(find::isFinishing);
		assertEquals("设置成功", toast());
		// The login screen is still open and accepts the new password.
		logIn(login, "13811110006", "112233");
		StartTest.waitFor(login::isFinishing);
	}

	@Test
	public void accountShowsPhoneChangesPasswordsAndLogsOut() throws Exception {
		StartTest.signIn("13811110007");
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		// Waits for the nickname so the header tap opens Account rather than Login.
		StartTest.waitFor(() -> StartTest.visibleTexts(home.get()).contains("用户0007"));
		tap(home.get(), R.id.me_login_user_layout);
		AccountActivity account = next(AccountActivity.class);
		List<String> texts = StartTest.visibleTexts(account);
		// The bound phone is masked: 13811110007 shows as 138****0007, with the middle four digits
		// hidden.
		for (String row : new String[] { "绑定手机", "138****0007", "登录密码", "支付密码", "收书地址", "安全退出" }) {
			assertTrue(row + " in " + texts, texts.contains(row));
		}
		tap(account, R.id.account_addr_item);
		next(UserAddrActivity.class);

		// Pay password: the code goes out on opening, then the PIN pad takes six digits.
		tap(account, R.id.account_pay_psw_item);
		MeSetPayPswActivity pay = next(MeSetPayPswActivity.class);
		// Waits for both a sent code and a disabled button, so the typed code is the current one.
		StartTest.waitFor(() -> StartTest.backend.lastCode("13811110007") != null && !pay.findViewById(R.id.me_set_paypsw_code_btn).isEnabled());
		type(pay, R.id.me_set_paypsw_code_edit, StartTest.backend.lastCode("13811110007"));
		tap(pay, R.id.me_set_paypsw_ok_btn);
		// The PIN pad is a PopupWindow, found as the latest one the shadow application recorded.
		StartTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		KeyboardView keys = (KeyboardView) pad.getContentView().findViewById(R.id.pay_set_keyboard_view);
		// The listener getter is not public, so reflection opens it to press keys directly.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		// Each digit's char serves as both the primary code and the codes array; six keys complete
		// the PIN.
		for (char c : "202020".toCharArray()) {
			((KeyboardView.OnKeyboardActionListener) listener.invoke(keys)).onKey(c, new int[] { c });
		}
		StartTest.waitFor(pay::isFinishing);
		assertEquals("设置成功", toast());
		assertEquals(1, userApi("account_info_get").getAsJsonObject("data").get("pay_password").getAsInt());

		// Login password: then logged out, Account closed and sent to log in.
		tap(account, R.id.account_login_psw_item);
		MeSetLoginPswActivity change = next(MeSetLoginPswActivity.class);
		type(change, R.id.me_set_login_source_edit, "123456");
		type(change, R.id.me_set_login_new_edit, "778899");
		tap(change, R.id.me_set_login_ok_btn);
		StartTest.waitFor(change::isFinishing);
		assertEquals("修改成功", toast());
		// Changing the login password logs the user out: Account closes, the user code is cleared
		// and LoginActivity opens.
		assertTrue(account.isFinishing());
		assertTrue(settings().LOGIN_USER_CODE.getValue().isEmpty());
		LoginActivity login = next(LoginActivity.class);
		logIn(login, "13811110007", "778899");
		StartTest.waitFor(login::isFinishing);

		// Log out from the account screen.
		home.pause().resume();
		StartTest.waitFor(() -> StartTest.visibleTexts(home.get()).contains("用户0007"));
		tap(home.get(), R.id.me_login_user_layout);
		AccountActivity again = next(AccountActivity.class);
		tap(again, R.id.account_safe_logout_item);
		// Safe logout finishes Account at once and clears the code; after resume the tab shows the
		// prompt again.
		assertTrue(again.isFinishing());
		assertTrue(settings().LOGIN_USER_CODE.getValue().isEmpty());
		home.pause().resume();
		assertTrue(StartTest.visibleTexts(home.get()).contains("点击登录"));
	}

	@Test
	public void settingsNotifyCacheVersionIntroductionAndDeveloperMode() throws Exception {
		StartTest.signIn("13811110008");
		// A 4096-byte file in the cache dir gives clear-cache something to remove.
		java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp").toPath(), new byte[4096]);
		ActivityController<EducateHomeActivity> home = homeTab(R.id.home_tab_me);
		tap(home.get(), R.id.me_top_set_icon);
		SettingActivity setting = next(SettingActivity.class);
		List<String> texts = StartTest.visibleTexts(setting);
		for (String row : new String[] { "消息提醒", "清除缓存", "检查新版本", "功能介绍" }) {
			assertTrue(row + " in " + texts, texts.contains(row));
		}
		final CheckBox notify = (CheckBox) setting.findViewById(R.id.setting_notify_item);
		// Notifications start on. After the tap the box turns off only after a wait, and then both
		// the setting and the backend's enable_push read off.
		assertTrue(notify.isChecked());
		tap(setting, R.id.setting_notify_item);
		StartTest.waitFor(() -> !notify.isChecked());
		assertFalse(settings().IS_RECEIVE_NOTIFY.getValue());
		assertEquals(0, userApi("me_home_index").getAsJsonObject("data").getAsJsonObject("push_info").get("enable_push").getAsInt());
		// A fresh SettingActivity shows the saved choice.
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((CheckBox) reopened.findViewById(R.id.setting_notify_item)).isChecked());

		tap(setting, R.id.setting_clear_item);
		assertTrue(toast(), toast().startsWith("成功清理"));
		// After one clear the size reads "0K"; a second clear gets the nothing-to-clean toast.
		assertTrue(StartTest.visibleTexts(setting).contains("0K"));
		tap(setting, R.id.setting_clear_item);
		assertEquals("手机清洁如新，无需再次清理哦", toast());

		tap(setting, R.id.setting_check_version_item);
		waitToast("已经是最新版本");

		// The page's address came with the Find home the app opened on.
		StartTest.waitFor(() -> !settings().URL_FUNCTION_INTRODUCTION.getValue().isEmpty());
		tap(setting, R.id.setting_function_item);
		WebviewActivity page = next(WebviewActivity.class);
		assertEquals("功能介绍", page.getIntent().getStringExtra("key_title"));
		// The page opens with the introduction title and an address ending in the introduction
		// page.
		assertTrue(page.getIntent().getStringExtra("url").endsWith("/function_introduction.html"));

		// Six taps on the blank title button do nothing; the seventh shows developer mode.
		for (int i = 0; i < 7; i++) {
			assertFalse(StartTest.visibleTexts(setting).contains("开发者模式"));
			tap(setting, "    ");
		}
		tap(setting, "开发者模式");
		assertNotNull(next(DeveloperModeActivity.class));
	}

	@Test
	public void developerModeIsSavedAppliedKeptLogsOutAndClearsTheCart() throws Exception {
		StartTest.signIn("13811110009");
		// One book in the local cart lets the test see that switching mode empties it.
		BookCartProviderService cart = new BookCartProviderService(RuntimeEnvironment.getApplication());
		DBBookData book = new DBBookData();
		book.volumeId = "v1";
		cart.saveValidData(book, "v1");
		assertEquals(1, cart.getCount());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Seven blank taps reveal developer mode; the eighth tap opens it.
		for (int i = 0; i < 8; i++) {
			tap(setting, i < 7 ? "    " : "开发者模式");
		}
		DeveloperModeActivity dev = next(DeveloperModeActivity.class);
		// The production option is checked on first open.
		assertTrue(((CompoundButton) dev.findViewById(R.id.produce_rg)).isChecked());
		// Switching to SIT saves the mode, moves the login URL onto its API base, shows that base
		// in the info text, logs the user out and empties the cart.
		tap(dev, R.id.sit_rg);
		assertEquals("切换成功", toast());
		assertEquals(EduUrls.DeveloperMode.SIT, settings().DEVELOPER_MODE_URL.getValue());
		assertTrue(EduUrls.LOGIN_URL.startsWith(EduUrls.DeveloperMode.SIT.getApi()));
		assertTrue(((TextView) dev.findViewById(R.id.info_text)).getText().toString().contains(EduUrls.DeveloperMode.SIT.getApi()));
		assertTrue(settings().LOGIN_USER_CODE.getValue().isEmpty());
		assertEquals(0, cart.getCount());

		// After a restart the saved mode is read back and shown.
		assertEquals(EduUrls.DeveloperMode.SIT, new EducateSettings(RuntimeEnvironment.getApplication()).DEVELOPER_MODE_URL.getValue());
		DeveloperModeActivity reopened = Robolectric.buildActivity(DeveloperModeActivity.class).setup().get();
		// A new DeveloperModeActivity checks the SIT option from the saved setting.
		assertTrue(((CompoundButton) reopened.findViewById(R.id.sit_rg)).isChecked());
	}
}

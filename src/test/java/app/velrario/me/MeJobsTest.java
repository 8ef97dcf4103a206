package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.ui.PayBookActivity;
import app.velrario.me.booklist.ui.PayContactInfoActivity;
import app.velrario.me.common.ClipPictureActivity;
import app.velrario.me.me.ui.AccountActivity;
import app.velrario.me.me.ui.AddChildActivity;
import app.velrario.me.common.CashireDeskActivity;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.me.type.UserBookCartList;
import app.velrario.me.me.ui.MeBookListActivity;
import app.velrario.me.me.ui.MeBookListDetailActivity;
import app.velrario.me.me.ui.MeChildActivity;
import app.velrario.me.me.ui.MyTreasureActivity;
import app.velrario.me.me.ui.RecommendBookActivity;
import app.velrario.me.me.ui.SuggestionActivity;
import app.velrario.me.wxapi.WXEntryActivity;
import app.velrario.me.wxapi.WXPayEntryActivity;
import app.velrario.me.me.ui.UserAddrActivity;

import com.rentalor.sharesdk.core.ShareHookActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
 * The rest of the Me tab, each job from Home as a user taps: addresses, children, wallet recharge,
 * orders and returns, recommend, feedback and sharing the app, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

	private static int users;

	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	/** Signs a new user in and opens Home on the Me tab, once its data is shown. */
	private static EducateHomeActivity openMe() throws Exception {
		StartTest.signIn("1390000" + String.format("%04d", ++users));
		final EducateHomeActivity home = StartTest.startHome();
		home.onNewIntent(new Intent().putExtra("def_uri", IntentAction.ACTION_MAIN_ME));
		StartTest.waitFor(() -> StartTest.visibleTexts(home).contains("普通会员"));
		return home;
	}

	private static void tapMe(EducateHomeActivity home, int id) {
		Fragment me = home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_ME);
		me.getView().findViewById(id).performClick();
	}

	/** The Intent of the next screen the app starts, once it has. */
	private static Intent started() throws Exception {
		StartTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the activity the app starts next (once a reply has come, if need be), which must be of this class. */
	private static <T extends Activity> T next(Class<T> cls) throws Exception {
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The shown view with this text, or null. */
	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View shown(Activity activity, String text) throws Exception {
		return shown(activity.getWindow().getDecorView(), text);
	}

	private static View shown(final View root, final String text) throws Exception {
		StartTest.waitFor(() -> find(root, text) != null);
		return find(root, text);
	}

	private static void tap(Activity activity, String text) throws Exception {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Waits until the screen shows this text, then taps it: the view that listens, or its list row. */
	private static void tap(View root, String text) throws Exception {
		View view = shown(root, text);
		while (!view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Runs what the main thread has queued, then waits until the loading dialog is gone. */
	private static void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		StartTest.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The latest dialog once it shows this text. */
	private static View dialogWith(final String text) throws Exception {
		StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static void waitToast(final String text) throws Exception {
		StartTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** GETs a backend path as the signed-in user. */
	private static JsonObject call(String path) throws Exception {
		EducateSettings settings = EducateApplication.getSettings(RuntimeEnvironment.getApplication());
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StartTest.backend.port() + "/api/" + path)
				.openConnection();
		c.setRequestProperty("edu_user_code", settings.LOGIN_USER_CODE.getValue());
		c.setRequestProperty("edu_login_token", settings.LOGIN_USER_TOKEN.getValue());
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static JsonArray addresses() throws Exception {
		return call("me_user_addr_list").getAsJsonObject("data").getAsJsonArray("list");
	}

	private static void fillContact(PayContactInfoActivity contact, String name, String addr) throws Exception {
		((EditText) contact.findViewById(R.id.contact_person_edit)).setText(name);
		((EditText) contact.findViewById(R.id.contact_get_addr_edit)).setText(addr);
		contact.findViewById(R.id.contact_info_confirm_btn).performClick();
		StartTest.waitFor(contact::isFinishing);
	}

	@Test
	public void addressesNewEditDefaultDelete() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_login_user_layout);
		next(AccountActivity.class).findViewById(R.id.account_addr_item).performClick();
		final UserAddrActivity addrs = next(UserAddrActivity.class);

		addrs.findViewById(R.id.user_addr_new_btn).performClick();
		fillContact(next(PayContactInfoActivity.class), "张三", "科技园一号");
		shown(addrs, "张三");
		addrs.findViewById(R.id.user_addr_new_btn).performClick();
		fillContact(next(PayContactInfoActivity.class), "李四", "科技园二号");
		shown(addrs, "李四");
		assertEquals(2, addresses().size());
		assertEquals("广东省深圳市南山区科技园一号", addresses().get(0).getAsJsonObject().get("full_addr_info").getAsString());

		// The second row's 设为默认 makes it the default; the list reloads with one 默认地址.
		tap(addrs, "设为默认");
		StartTest.waitFor(() -> addresses().get(1).getAsJsonObject().get("is_default").getAsInt() == 1);
		shown(addrs, "默认地址");
		assertEquals(0, addresses().get(0).getAsJsonObject().get("is_default").getAsInt());

		// 编辑 on the first row opens the form filled with it; the change is saved in place.
		tap(addrs, "编辑");
		PayContactInfoActivity edit = next(PayContactInfoActivity.class);
		assertEquals("张三", ((EditText) edit.findViewById(R.id.contact_person_edit)).getText().toString());
		fillContact(edit, "王五", "广东省深圳市南山区科技园三号");
		shown(addrs, "王五");
		assertEquals(2, addresses().size());
		assertEquals("广东省深圳市南山区科技园三号", addresses().get(0).getAsJsonObject().get("full_addr_info").getAsString());

		tap(addrs, "删除");
		StartTest.waitFor(() -> addresses().size() == 1);
		StartTest.waitFor(() -> find(addrs.getWindow().getDecorView(), "王五") == null);
		assertEquals("李四", addresses().get(0).getAsJsonObject().get("addr_receiver").getAsString());
	}

	/** Saves an address through the backend, as the contact form does. */
	private static void addAddress(String name) throws Exception {
		call("me_user_addr_save?addr_receiver=" + name + "&addr_mobile=13800000000&detail_input=1&province_id=2&city_id=3&area_id=5");
	}

	@Test
	public void pickAddressForTheCart() throws Exception {
		EducateHomeActivity home = openMe();
		addAddress("%E5%BC%A0%E4%B8%89");
		addAddress("%E6%9D%8E%E5%9B%9B");
		call("book_cart_add_book?volume_id=v1");
		home.onNewIntent(new Intent().putExtra("def_uri", IntentAction.ACTION_MAIN_BOOKLIST));
		shown(home, "小熊的一天");
		home.findViewById(R.id.booklist_pay_order_btn).performClick();
		PayBookActivity pay = next(PayBookActivity.class);
		shown(pay, "张三");

		pay.findViewById(R.id.pay_addr_layout).performClick();
		UserAddrActivity addrs = next(UserAddrActivity.class);
		tap(addrs, "李四");
		StartTest.waitFor(addrs::isFinishing);
		shown(pay, "李四");
		assertEquals("李四", call("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order")
				.getAsJsonObject("address").get("addr_receiver").getAsString());
	}

	/** Taps the wheel's 确定 (after setting its first wheel, when value is given). */
	private static void confirmWheel(int wheelId, int value) {
		shadowOf(Looper.getMainLooper()).idle();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		if (wheelId != 0) {
			((NumberPicker) panel.findViewById(wheelId)).setValue(value);
		}
		panel.findViewById(R.id.tvConfirm).performClick();
	}

	/** A picture file the camera or the gallery hands back. */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Takes the avatar through the action sheet choice, the device's answer and the crop screen. */
	private static void avatar(AddChildActivity add, String choice) throws Exception {
		add.findViewById(R.id.add_child_head_item).performClick();
		tap(add, choice);
		ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		Intent answer = null;
		if ("拍照".equals(choice)) {
			picture(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} else {
			answer = new Intent().setData(Uri.fromFile(picture(new File(add.getCacheDir(), "gallery.png"))));
		}
		shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		tap(next(ClipPictureActivity.class), "使用");
		settle();
	}

	@Test
	public void childrenAddAndEdit() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_child_item_layout);
		MeChildActivity children = next(MeChildActivity.class);
		children.findViewById(R.id.me_child_list_add_layout).performClick();
		final AddChildActivity add = next(AddChildActivity.class);
		assertEquals("我是宝贝的", ((TextView) shown(add, "我是宝贝的")).getText().toString());

		// Nothing filled in: saving is refused.
		add.findViewById(R.id.add_child_sava_btn).performClick();
		assertEquals("请完善孩子资料", ShadowToast.getTextOfLatestToast());

		avatar(add, "拍照");
		((EditText) add.findViewById(R.id.child_nick_edit)).setText("豆豆");
		add.findViewById(R.id.add_child_baby_for_item).performClick();
		confirmWheel(0, 0);
		add.findViewById(R.id.add_child_gender_item).performClick();
		confirmWheel(R.id.wheel_view_wv, 1);
		add.findViewById(R.id.add_child_age_item).performClick();
		confirmWheel(R.id.yearwheel, 2018);
		tap(add, "想象力");
		tap(add, "科学探索");
		add.findViewById(R.id.add_child_sava_btn).performClick();
		waitToast("保存成功");
		assertTrue(add.isFinishing());
		shown(children, "豆豆");

		JsonObject child = call("child_list_get").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("爸爸", child.get("create_user_relation").getAsString());
		assertEquals(2, child.get("child_sex").getAsInt());
		assertEquals(2018, child.get("birth_year").getAsInt());
		assertEquals(2, child.getAsJsonArray("capability_ids").size());
		String camera = child.get("avatar_pic_url").getAsString();
		assertTrue(camera, camera.contains("/files/"));

		// A row opens the same form filled from the child's detail; a gallery picture replaces the avatar.
		tap(children, "豆豆");
		final AddChildActivity edit = next(AddChildActivity.class);
		StartTest.waitFor(() -> "豆豆".equals(((EditText) edit.findViewById(R.id.child_nick_edit)).getText().toString()));
		shown(edit, "女孩");
		assertTrue(((CompoundButton) shown(edit, "想象力")).isChecked());
		assertFalse(((CompoundButton) shown(edit, "语言表达")).isChecked());
		avatar(edit, "从相册选择");
		((EditText) edit.findViewById(R.id.child_nick_edit)).setText("豆豆二号");
		edit.findViewById(R.id.add_child_sava_btn).performClick();
		waitToast("保存成功");
		shown(children, "豆豆二号");
		child = call("child_list_get").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals(2, child.getAsJsonArray("capability_ids").size());
		assertFalse(camera.equals(child.get("avatar_pic_url").getAsString()));
	}

	private static double balance() throws Exception {
		return call("me_home_index").getAsJsonObject("data").getAsJsonObject("user_balance").get("rent_money_balance").getAsDouble();
	}

	@Test
	public void walletRechargeThroughBothPayStandIns() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_pay_item);
		final MyTreasureActivity wallet = next(MyTreasureActivity.class);
		settle();
		TextView confirm = (TextView) wallet.findViewById(R.id.my_treasure_confirm_btn);
		assertFalse(confirm.isEnabled());
		((EditText) wallet.findViewById(R.id.my_treasure_chongzhi_edit)).setText("50");
		assertEquals("500.0", ((TextView) wallet.findViewById(R.id.my_treasure_coupon_value)).getText().toString());
		shown(wallet, "充值方式");

		// The default method, WeChat: its stand-in pays nothing and answers through the app's entry screen.
		shown(wallet, "微信支付");
		confirm.performClick();
		next(WXPayEntryActivity.class);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		// Alipay, picked on the wheel: the stand-in answers unpaid, and the result dialog says so.
		wallet.findViewById(R.id.my_treasure_chongzhi_style_item).performClick();
		confirmWheel(R.id.wheel_view_wv, 1);
		shown(wallet, "支付宝支付");
		confirm.performClick();
		View result = dialogWith("充值失败");
		assertEquals(100.0, balance(), 0.001);
		find(result, "返回").performClick();
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void rechargeServiceTermsPage() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_pay_item);
		tap(next(MyTreasureActivity.class), "充值即表示同意《服务协议》");
		WebviewActivity page = next(WebviewActivity.class);
		shown(page, "服务协议");
		String url = shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/pages/recharge_service_agreement.html"));
	}

	/** Puts these volumes in the cart and makes an order of them, as the cart's pay button does. */
	private static String order(String volumeIds) throws Exception {
		call("book_cart_add_book?volume_id=" + volumeIds);
		return call("booklist_save_order").getAsJsonObject("data").get("order_code").getAsString();
	}

	private static String state(String orderCode) throws Exception {
		return call("me_booklist_get_order_detail?order_code=" + orderCode).getAsJsonObject("data").getAsJsonObject("order")
				.get("order_status_name").getAsString();
	}

	/** A new user with an address, a paid order of eight volumes (待收书) and an unpaid one of v1 (待支付). */
	private static String[] twoOrders() throws Exception {
		addAddress("%E5%BC%A0%E4%B8%89");
		String paid = order("v2,v3,v4,v5,v6,v7,v8,v9");
		return new String[] { paid, order("v1") };
	}

	/** Chooses a state in the list's title popup. */
	private static void pickState(MeBookListActivity list, String state) throws Exception {
		tap(list, "我的书单");
		shadowOf(Looper.getMainLooper()).idle();
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), state);
		settle();
	}

	@Test
	public void myOrdersByStateWithPayAndCancel() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		assertEquals("待支付", state(codes[1]));
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		shown(list, "（全部）");
		shown(list, "确认收书");
		shown(list, "去支付");

		pickState(list, "待支付");
		assertTrue(find(list.getWindow().getDecorView(), "确认收书") == null);
		tap(list, "去支付");
		Intent desk = started();
		assertEquals(CashireDeskActivity.class.getName(), desk.getComponent().getClassName());
		assertEquals(codes[1], ((UserBookCartList) desk.getParcelableExtra("key_order_data")).getOrderCode());

		tap(list, "取消");
		shown(list, "没有相关书单");
		assertEquals("已取消", state(codes[1]));
		pickState(list, "已取消");
		shown(list, "已取消");
	}

	@Test
	public void myOrdersConfirmReceiptAndBorrowAgain() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		call("booklist_cancel_pay?order_code=" + codes[1]);
		tapMe(home, R.id.me_wait_receive_layout);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(list, "确认收书");
		shown(list, "没有相关书单");
		assertEquals("待归还", state(codes[0]));

		pickState(list, "已取消");
		tap(list, "再借");
		dialogWith("继续选书");
		assertEquals("v1", call("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order")
				.getAsJsonArray("items").get(0).getAsJsonObject().get("volume_id").getAsString());
	}

	@Test
	public void orderDetailPayAgain() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		tapMe(home, R.id.me_wait_pay_layout);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(list, "小熊的一天");
		final MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		shown(detail, "待支付");
		assertEquals("￥7.00", ((TextView) detail.findViewById(R.id.me_boolist_detail_needpay_tv)).getText().toString());

		// Money still due: paying again goes on to the cash desk with the order.
		tap(detail, "去支付");
		Intent desk = started();
		assertEquals(CashireDeskActivity.class.getName(), desk.getComponent().getClassName());
		assertEquals(codes[1], ((UserBookCartList) desk.getParcelableExtra("key_order_data")).getOrderCode());

		// Once a returned order's pledge is back in the balance, paying again covers it from the account.
		call("me_booklist_confirm_receive?order_code=" + codes[0]);
		call("booklist_back_book?order_code=" + codes[0]);
		tap(detail, "去支付");
		waitToast("支付成功");
		assertTrue(detail.isFinishing());
		assertEquals("待收书", next(MeBookListActivity.class).getIntent().getStringExtra("key_me_type"));
		assertEquals("待收书", state(codes[1]));
	}

	@Test
	public void orderDetailCancelShareConfirmReceipt() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(list, "小熊的一天");
		MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		tap(detail, "取消");
		shown(detail, "已取消");
		assertEquals("已取消", state(codes[1]));
		tap(detail, "分享书单给好友");
		assertEquals(ShareHookActivity.class.getName(), started().getComponent().getClassName());

		tap(list, "恐龙大百科·三叠纪");
		detail = next(MeBookListDetailActivity.class);
		shown(detail, "待收书");
		tap(detail, "确认收书");
		StartTest.waitFor(detail::isFinishing);
		assertEquals("待归还", state(codes[0]));
	}

	@Test
	public void returnWithContactEditRulesAndKeepBorrowing() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		call("me_booklist_confirm_receive?order_code=" + codes[0]);
		tapMe(home, R.id.me_wait_back_layout);
		tap(next(MeBookListActivity.class), "还书");
		final MeBookListDetailActivity back = next(MeBookListDetailActivity.class);
		shown(back, "待还书");
		shown(back, "确定还书");

		tap(back, "张三");
		PayContactInfoActivity contact = next(PayContactInfoActivity.class);
		assertEquals("13800000000", ((EditText) contact.findViewById(R.id.contact_phone_edit)).getText().toString());
		fillContact(contact, "赵六", "科技园四号");
		shown(back, "赵六");

		tap(back, "查看押金退还规则");
		WebviewActivity rules = next(WebviewActivity.class);
		shown(rules, "退还规则");
		assertTrue(shadowOf((WebView) rules.findViewById(R.id.common_webview)).getLastLoadedUrl()
				.endsWith("/pages/cash_pledge_return_rule.html"));

		tap(back, "还书并继续借书（新书送到时回收旧书）");
		tap(back, "确定并继续借书");
		find(dialogWith("请继续选书"), "确定").performClick();
		assertTrue(back.isFinishing());
		assertEquals("已完成", state(codes[0]));
	}

	@Test
	public void recommendABook() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_recommoned_item);
		RecommendBookActivity recommend = next(RecommendBookActivity.class);
		View confirm = recommend.findViewById(R.id.recommend_book_confirm_btn);
		((EditText) recommend.findViewById(R.id.recommend_book_name_tv)).setText("神奇校车");
		assertFalse(confirm.isEnabled());
		((EditText) recommend.findViewById(R.id.recommend_book_reason_tv)).setText("孩子喜欢");
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		find(dialogWith("推荐成功"), "确定").performClick();
		assertTrue(recommend.isFinishing());
	}

	@Test
	public void feedbackEmptyRefusedBlankReplyShownThenSent() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_suggestion_item);
		SuggestionActivity feedback = next(SuggestionActivity.class);
		View confirm = feedback.findViewById(R.id.suggestion_confirm_btn);
		EditText content = (EditText) feedback.findViewById(R.id.suggestion_content_edit);
		assertFalse(confirm.isEnabled());

		// Blanks pass the screen's check; the server's refusal is shown and the screen stays.
		content.setText("   ");
		confirm.performClick();
		waitToast("缺少参数content");
		assertFalse(feedback.isFinishing());

		content.setText("希望多一些科普书");
		confirm.performClick();
		waitToast("提交成功");
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void shareTheAppThroughTheChooser() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_share_item);
		ShareHookActivity chooser = next(ShareHookActivity.class);
		assertEquals("一起来借书", chooser.getIntent().getExtras().getString("share_title"));
		tap(chooser, "微信");
		// The WeChat stand-in sends nothing: it answers through the app's entry screen as cancelled.
		next(WXEntryActivity.class);
		StartTest.waitFor(chooser::isFinishing);
		waitToast("取消分享");
	}

	@Test
	public void myOrdersPageByPage() throws Exception {
		EducateHomeActivity home = openMe();
		addAddress("%E5%BC%A0%E4%B8%89");
		for (int i = 0; i < 21; i++) {
			String code = order("v9");
			if ("待支付".equals(state(code))) {
				call("booklist_cancel_pay?order_code=" + code);
			}
		}
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		final ListAdapter rows = ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.me_book_list_listview))
				.getAdapter()).getWrappedAdapter();
		StartTest.waitFor(() -> rows.getCount() == 20);
		// The footer asks for the next page, which is added below the first.
		list.findViewById(R.id.me_book_list_listview).findViewById(R.id.xlistview_footer_content).performClick();
		StartTest.waitFor(() -> rows.getCount() == 21);
	}
}

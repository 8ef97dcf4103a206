/*
 * Exercises the Me tab screen by screen. openMe signs in a new numbered user and opens home on the
 * Me tab, tapMe clicks views inside the Me fragment, and each test then follows the screens the
 * app starts through StartTest.next. userApi reads the signed-in user's JSON from the backend, so
 * assertions check both what a screen shows and what the server stored. Helpers such as address,
 * order and twoOrders set up server state directly, without the UI, before a test taps through.
 * shown waits for a text to appear, because loads finish asynchronously.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.adapter;
import static app.velrario.me.StartTest.address;
import static app.velrario.me.StartTest.confirmWheel;
import static app.velrario.me.StartTest.dialogWith;
import static app.velrario.me.StartTest.findByText;
import static app.velrario.me.StartTest.idle;
import static app.velrario.me.StartTest.next;
import static app.velrario.me.StartTest.nextIntent;
import static app.velrario.me.StartTest.picture;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.userApi;
import static app.velrario.me.StartTest.waitLoaded;
import static app.velrario.me.StartTest.waitToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rest of the Me tab, each job from Home as a user taps: addresses, children, wallet recharge,
 * orders and returns, recommend, feedback and sharing the app, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

	/**
	 * Counts the sign-ins made so far. It is static, so the count keeps rising across the tests of
	 * one class run and each openMe call gets a different user.
	 */
	private static int users;

	@BeforeClass
	public static void startBackend() throws Exception {
		StartTest.startBackend();
	}

	/** Signs a new user in and opens Home on the Me tab, once its data is shown. */
	private static EducateHomeActivity openMe() throws Exception {
		// Worked: the first call gives "1390000" + "0001" = "13900000001". %04d keeps the number
		// at eleven digits up to user 9999.
		StartTest.signIn("1390000" + String.format("%04d", ++users));
		final EducateHomeActivity home = StartTest.startHome();
		// A def_uri of ACTION_MAIN_ME switches home to the Me tab. It is the same key that a
		// notification click uses.
		home.onNewIntent(new Intent().putExtra("def_uri", IntentAction.ACTION_MAIN_ME));
		// "普通会员" is shown once the Me tab's user data has loaded, so later taps find real content.
		StartTest.waitFor(() -> StartTest.visibleTexts(home).contains("普通会员"));
		return home;
	}

	private static void tapMe(EducateHomeActivity home, int id) {
		// The Me fragment is found by its tag, ACTION_MAIN_ME. Looking the id up in the fragment's
		// own view keeps a view with the same id on another tab from being clicked.
		Fragment me = home.getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_ME);
		me.getView().findViewById(id).performClick();
	}

	private static View shown(Activity activity, String text) throws Exception {
		return shown(activity.getWindow().getDecorView(), text);
	}

	/** The shown view with this text, once the screen shows it. */
	private static View shown(final View root, final String text) throws Exception {
		// findByText runs once in the wait and again for the result, because the wait only reports
		// whether the view exists.
		StartTest.waitFor(() -> findByText(root, text) != null);
		return findByText(root, text);
	}

	private static JsonArray addresses() throws Exception {
		return userApi("me_user_addr_list").getAsJsonObject("data").getAsJsonArray("list");
	}

	private static void fillContact(PayContactInfoActivity contact, String name, String addr) throws Exception {
		type(contact, R.id.contact_person_edit, name);
		type(contact, R.id.contact_get_addr_edit, addr);
		contact.findViewById(R.id.contact_info_confirm_btn).performClick();
		// The form finishes only after a successful save, so the caller can check the address list
		// straight away.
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
		// The stored full_addr_info is the typed street "科技园一号" prefixed with "广东省深圳市南山区", which
		// was not typed here. The first address saved is at index 0.
		assertEquals("广东省深圳市南山区科技园一号", addresses().get(0).getAsJsonObject().get("full_addr_info").getAsString());

		// The second row's 设为默认 makes it the default; the list reloads with one 默认地址.
		tap(shown(addrs, "设为默认"));
		// Setting a default is checked on the server: row 1, 李四, must read is_default 1.
		StartTest.waitFor(() -> addresses().get(1).getAsJsonObject().get("is_default").getAsInt() == 1);
		shown(addrs, "默认地址");
		// Only one row is the default: row 0 reads 0 once row 1 has become the default.
		assertEquals(0, addresses().get(0).getAsJsonObject().get("is_default").getAsInt());

		// 编辑 on the first row opens the form filled with it; the change is saved in place.
		tap(shown(addrs, "编辑"));
		PayContactInfoActivity edit = next(PayContactInfoActivity.class);
		assertEquals("张三", ((EditText) edit.findViewById(R.id.contact_person_edit)).getText().toString());
		// This time the typed address already holds the prefix, and the stored value below equals
		// it exactly, with no second prefix.
		fillContact(edit, "王五", "广东省深圳市南山区科技园三号");
		shown(addrs, "王五");
		// The edit changes row 0 in place: the count stays at 2.
		assertEquals(2, addresses().size());
		assertEquals("广东省深圳市南山区科技园三号", addresses().get(0).getAsJsonObject().get("full_addr_info").getAsString());

		tap(shown(addrs, "删除"));
		StartTest.waitFor(() -> addresses().size() == 1);
		StartTest.waitFor(() -> findByText(addrs.getWindow().getDecorView(), "王五") == null);
		// The first 删除 removed row 0, 王五, so the row left is 李四.
		assertEquals("李四", addresses().get(0).getAsJsonObject().get("addr_receiver").getAsString());
	}

	@Test
	public void pickAddressForTheCart() throws Exception {
		EducateHomeActivity home = openMe();
		address("张三");
		address("李四");
		// Puts volume v1 in the cart directly, so the cart tab has one book to order.
		userApi("book_cart_add_book?volume_id=v1");
		home.onNewIntent(new Intent().putExtra("def_uri", IntentAction.ACTION_MAIN_BOOKLIST));
		// "小熊的一天" is v1's title. It is the same title that the unpaid v1 order shows in the order
		// tests.
		shown(home, "小熊的一天");
		home.findViewById(R.id.booklist_pay_order_btn).performClick();
		PayBookActivity pay = next(PayBookActivity.class);
		// With no default address set, the pay screen offers the first one, 张三.
		shown(pay, "张三");

		pay.findViewById(R.id.pay_addr_layout).performClick();
		UserAddrActivity addrs = next(UserAddrActivity.class);
		// Opened from the pay screen, a tap on a row picks that address and closes the list,
		// instead of opening the edit form.
		tap(shown(addrs, "李四"));
		StartTest.waitFor(addrs::isFinishing);
		shown(pay, "李四");
		// The choice is saved on the server: the cart's order now holds 李四.
		assertEquals("李四", userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order")
				.getAsJsonObject("address").get("addr_receiver").getAsString());
	}

	/** Takes the avatar through the action sheet choice, the device's answer and the crop screen. */
	private static void avatar(AddChildActivity add, String choice) throws Exception {
		add.findViewById(R.id.add_child_head_item).performClick();
		tap(shown(add, choice));
		ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		Intent answer = null;
		// The camera path writes the picture into the EXTRA_OUTPUT file and returns null data. The
		// gallery path returns the file's Uri as the result data.
		if ("拍照".equals(choice)) {
			picture(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		} else {
			answer = new Intent().setData(Uri.fromFile(picture(new File(add.getCacheDir(), "gallery.png"))));
		}
		shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		tap(shown(next(ClipPictureActivity.class), "使用"));
		// Waits for loading to end after the crop, so that the avatar upload has finished before
		// the caller saves.
		waitLoaded();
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
		// An empty form is refused before any request is made, and the screen stays open.
		assertEquals("请完善孩子资料", toast());

		avatar(add, "拍照");
		type(add, R.id.child_nick_edit, "豆豆");
		add.findViewById(R.id.add_child_baby_for_item).performClick();
		confirmWheel(0, 0);
		add.findViewById(R.id.add_child_gender_item).performClick();
		// Worked: the gender wheel at index 1 shows "女孩" when the form is reopened and is stored
		// as child_sex 2.
		confirmWheel(R.id.wheel_view_wv, 1);
		add.findViewById(R.id.add_child_age_item).performClick();
		// The year wheel is confirmed at 2018, and birth_year reads back as 2018.
		confirmWheel(R.id.yearwheel, 2018);
		tap(shown(add, "想象力"));
		tap(shown(add, "科学探索"));
		add.findViewById(R.id.add_child_sava_btn).performClick();
		waitToast("保存成功");
		// The save toast is followed by the form finishing, and the new child then shows in the
		// list.
		assertTrue(add.isFinishing());
		shown(children, "豆豆");

		JsonObject child = userApi("child_list_get").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("爸爸", child.get("create_user_relation").getAsString());
		assertEquals(2, child.get("child_sex").getAsInt());
		assertEquals(2018, child.get("birth_year").getAsInt());
		// The two abilities tapped, 想象力 and 科学探索, become two capability_ids.
		assertEquals(2, child.getAsJsonArray("capability_ids").size());
		String camera = child.get("avatar_pic_url").getAsString();
		// The camera avatar is stored under a /files/ URL. It is kept to check that the gallery
		// picture replaces it.
		assertTrue(camera, camera.contains("/files/"));

		// A row opens the same form filled from the child's detail; a gallery picture replaces the avatar.
		tap(shown(children, "豆豆"));
		final AddChildActivity edit = next(AddChildActivity.class);
		// The edit form fills from the child's detail asynchronously, so the nick field is polled
		// until it holds 豆豆.
		StartTest.waitFor(() -> "豆豆".equals(((EditText) edit.findViewById(R.id.child_nick_edit)).getText().toString()));
		shown(edit, "女孩");
		assertTrue(((CompoundButton) shown(edit, "想象力")).isChecked());
		// Only the saved abilities come back checked. 语言表达 was never chosen and stays unchecked.
		assertFalse(((CompoundButton) shown(edit, "语言表达")).isChecked());
		avatar(edit, "从相册选择");
		type(edit, R.id.child_nick_edit, "豆豆二号");
		edit.findViewById(R.id.add_child_sava_btn).performClick();
		waitToast("保存成功");
		shown(children, "豆豆二号");
		child = userApi("child_list_get").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
		// The abilities were left untouched in the edit and are still two after the save.
		assertEquals(2, child.getAsJsonArray("capability_ids").size());
		assertFalse(camera.equals(child.get("avatar_pic_url").getAsString()));
	}

	private static double balance() throws Exception {
		return userApi("me_home_index").getAsJsonObject("data").getAsJsonObject("user_balance").get("rent_money_balance").getAsDouble();
	}

	@Test
	public void walletRechargeThroughBothPayStandIns() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_pay_item);
		final MyTreasureActivity wallet = next(MyTreasureActivity.class);
		waitLoaded();
		TextView confirm = (TextView) wallet.findViewById(R.id.my_treasure_confirm_btn);
		// Recharge stays disabled until an amount is entered.
		assertFalse(confirm.isEnabled());
		type(wallet, R.id.my_treasure_chongzhi_edit, "50");
		// Worked: typing 50 shows 500.0 as the coupon value, ten times the amount.
		assertEquals("500.0", ((TextView) wallet.findViewById(R.id.my_treasure_coupon_value)).getText().toString());
		shown(wallet, "充值方式");

		// The default method, WeChat: its stand-in pays nothing and answers through the app's entry screen.
		shown(wallet, "微信支付");
		confirm.performClick();
		next(WXPayEntryActivity.class);
		// The WeChat payment is answered as cancelled through WXPayEntryActivity, and the toast
		// reports "取消支付".
		assertEquals("取消支付", toast());

		// Alipay, picked on the wheel: the stand-in answers unpaid, and the result dialog says so.
		wallet.findViewById(R.id.my_treasure_chongzhi_style_item).performClick();
		// Index 1 on the method wheel is Alipay, as the text checked next confirms.
		confirmWheel(R.id.wheel_view_wv, 1);
		shown(wallet, "支付宝支付");
		confirm.performClick();
		View result = dialogWith("充值失败");
		// The failed recharge leaves the new user's balance at 100.0.
		assertEquals(100.0, balance(), 0.001);
		findByText(result, "返回").performClick();
		// "返回" in the result dialog closes the wallet screen.
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void rechargeServiceTermsPage() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_pay_item);
		tap(shown(next(MyTreasureActivity.class), "充值即表示同意《服务协议》"));
		WebviewActivity page = next(WebviewActivity.class);
		shown(page, "服务协议");
		String url = shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
		// The terms link loads the recharge agreement page from the backend's /pages/ path.
		assertTrue(url, url.endsWith("/pages/recharge_service_agreement.html"));
	}

	/** Puts these volumes in the cart and makes an order of them, as the cart's pay button does. */
	private static String order(String volumeIds) throws Exception {
		// volumeIds is passed on as it stands, so a comma-separated list adds several volumes in
		// one call.
		userApi("book_cart_add_book?volume_id=" + volumeIds);
		// Saving the order turns the cart into an order and returns the order_code that later
		// calls look up.
		return userApi("booklist_save_order").getAsJsonObject("data").get("order_code").getAsString();
	}

	private static String state(String orderCode) throws Exception {
		return userApi("me_booklist_get_order_detail?order_code=" + orderCode).getAsJsonObject("data").getAsJsonObject("order")
				.get("order_status_name").getAsString();
	}

	/** A new user with an address, a paid order of eight volumes (待收书) and an unpaid one of v1 (待支付). */
	private static String[] twoOrders() throws Exception {
		address("张三");
		String paid = order("v2,v3,v4,v5,v6,v7,v8,v9");
		// Index 0 is the paid order and index 1 the unpaid one. The tests below rely on this
		// order.
		return new String[] { paid, order("v1") };
	}

	/** Chooses a state in the list's title popup. */
	private static void pickState(MeBookListActivity list, String state) throws Exception {
		tap(shown(list, "我的书单"));
		// Tapping the title opens a popup. Idling lets it show, so that the application shadow can
		// return it as the latest popup.
		idle();
		tap(shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), state));
		// Picking a state reloads the list, and waitLoaded holds the test until the reload ends.
		waitLoaded();
	}

	@Test
	public void myOrdersByStateWithPayAndCancel() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		assertEquals("待支付", state(codes[1]));
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		shown(list, "（全部）");
		// The "（全部）" list shows both orders: the paid one with 确认收书 and the unpaid one with 去支付.
		shown(list, "确认收书");
		shown(list, "去支付");

		pickState(list, "待支付");
		// The 待支付 filter hides the paid order, so no 确认收书 button is left.
		assertTrue(findByText(list.getWindow().getDecorView(), "确认收书") == null);
		tap(shown(list, "去支付"));
		Intent desk = nextIntent(CashireDeskActivity.class);
		// The cash desk receives the order as a UserBookCartList under "key_order_data", with the
		// unpaid order's code.
		assertEquals(codes[1], ((UserBookCartList) desk.getParcelableExtra("key_order_data")).getOrderCode());

		tap(shown(list, "取消"));
		// Cancelling removes the only unpaid order, so the 待支付 list becomes empty.
		shown(list, "没有相关书单");
		assertEquals("已取消", state(codes[1]));
		pickState(list, "已取消");
		shown(list, "已取消");
	}

	@Test
	public void myOrdersConfirmReceiptAndBorrowAgain() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		// The unpaid order is cancelled through the API, so that the 已取消 list holds it for 再借.
		userApi("booklist_cancel_pay?order_code=" + codes[1]);
		tapMe(home, R.id.me_wait_receive_layout);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(shown(list, "确认收书"));
		// Confirming receipt moves the order out of the 待收书 list, which empties it, and the server
		// shows 待归还.
		shown(list, "没有相关书单");
		assertEquals("待归还", state(codes[0]));

		pickState(list, "已取消");
		tap(shown(list, "再借"));
		dialogWith("继续选书");
		// 再借 puts the cancelled order's volume, v1, back in the cart.
		assertEquals("v1", userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order")
				.getAsJsonArray("items").get(0).getAsJsonObject().get("volume_id").getAsString());
	}

	@Test
	public void orderDetailPayAgain() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		tapMe(home, R.id.me_wait_pay_layout);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(shown(list, "小熊的一天"));
		final MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		shown(detail, "待支付");
		// The detail of the unpaid v1 order shows ￥7.00 still to pay.
		assertEquals("￥7.00", ((TextView) detail.findViewById(R.id.me_boolist_detail_needpay_tv)).getText().toString());

		// Money still due: paying again goes on to the cash desk with the order.
		tap(shown(detail, "去支付"));
		Intent desk = nextIntent(CashireDeskActivity.class);
		assertEquals(codes[1], ((UserBookCartList) desk.getParcelableExtra("key_order_data")).getOrderCode());

		// Once a returned order's pledge is back in the balance, paying again covers it from the account.
		userApi("me_booklist_confirm_receive?order_code=" + codes[0]);
		// Confirming receipt and returning the books completes the paid order, so its pledge can
		// return to the balance.
		userApi("booklist_back_book?order_code=" + codes[0]);
		tap(shown(detail, "去支付"));
		waitToast("支付成功");
		assertTrue(detail.isFinishing());
		// After paying from the balance, the detail closes and opens the order list with
		// "key_me_type" set to 待收书.
		assertEquals("待收书", next(MeBookListActivity.class).getIntent().getStringExtra("key_me_type"));
		assertEquals("待收书", state(codes[1]));
	}

	@Test
	public void orderDetailCancelShareConfirmReceipt() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		tap(shown(list, "小熊的一天"));
		MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		tap(shown(detail, "取消"));
		// Cancelling keeps the detail screen open, and it now shows the order as 已取消.
		shown(detail, "已取消");
		assertEquals("已取消", state(codes[1]));
		tap(shown(detail, "分享书单给好友"));
		nextIntent(ShareHookActivity.class);

		// The list is still under the closed detail, so the other order can be opened from it.
		tap(shown(list, "恐龙大百科·三叠纪"));
		detail = next(MeBookListDetailActivity.class);
		shown(detail, "待收书");
		tap(shown(detail, "确认收书"));
		// Confirming receipt from the detail closes it, and the server moves the order to 待归还.
		StartTest.waitFor(detail::isFinishing);
		assertEquals("待归还", state(codes[0]));
	}

	@Test
	public void returnWithContactEditRulesAndKeepBorrowing() throws Exception {
		EducateHomeActivity home = openMe();
		String[] codes = twoOrders();
		// Receipt is confirmed through the API, so the order is waiting to be returned when the
		// 待还书 list opens.
		userApi("me_booklist_confirm_receive?order_code=" + codes[0]);
		tapMe(home, R.id.me_wait_back_layout);
		tap(shown(next(MeBookListActivity.class), "还书"));
		final MeBookListDetailActivity back = next(MeBookListDetailActivity.class);
		shown(back, "待还书");
		shown(back, "确定还书");

		tap(shown(back, "张三"));
		PayContactInfoActivity contact = next(PayContactInfoActivity.class);
		// The contact form opens with the phone already filled, so only the name and address are
		// typed.
		assertEquals("13800000000", ((EditText) contact.findViewById(R.id.contact_phone_edit)).getText().toString());
		fillContact(contact, "赵六", "科技园四号");
		shown(back, "赵六");

		tap(shown(back, "查看押金退还规则"));
		WebviewActivity rules = next(WebviewActivity.class);
		shown(rules, "退还规则");
		assertTrue(shadowOf((WebView) rules.findViewById(R.id.common_webview)).getLastLoadedUrl()
				.endsWith("/pages/cash_pledge_return_rule.html"));

		tap(shown(back, "还书并继续借书（新书送到时回收旧书）"));
		// Choosing the keep-borrowing option changes the confirm button's label to "确定并继续借书".
		tap(shown(back, "确定并继续借书"));
		findByText(dialogWith("请继续选书"), "确定").performClick();
		assertTrue(back.isFinishing());
		// The return completes the order on the server.
		assertEquals("已完成", state(codes[0]));
	}

	@Test
	public void recommendABook() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_recommoned_item);
		RecommendBookActivity recommend = next(RecommendBookActivity.class);
		View confirm = recommend.findViewById(R.id.recommend_book_confirm_btn);
		type(recommend, R.id.recommend_book_name_tv, "神奇校车");
		// A name alone is not enough: the confirm button turns on only once the reason is also
		// typed.
		assertFalse(confirm.isEnabled());
		type(recommend, R.id.recommend_book_reason_tv, "孩子喜欢");
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		findByText(dialogWith("推荐成功"), "确定").performClick();
		assertTrue(recommend.isFinishing());
	}

	@Test
	public void feedbackEmptyRefusedBlankReplyShownThenSent() throws Exception {
		EducateHomeActivity home = openMe();
		tapMe(home, R.id.me_suggestion_item);
		SuggestionActivity feedback = next(SuggestionActivity.class);
		View confirm = feedback.findViewById(R.id.suggestion_confirm_btn);
		EditText content = (EditText) feedback.findViewById(R.id.suggestion_content_edit);
		// An empty feedback field keeps submit disabled.
		assertFalse(confirm.isEnabled());

		// Blanks pass the screen's check; the server's refusal is shown and the screen stays.
		content.setText("   ");
		confirm.performClick();
		waitToast("缺少参数content");
		// The refused feedback leaves the screen open, so the text can be corrected.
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
		// The app passes "share_title" to the share screen in its start extras.
		assertEquals("一起来借书", chooser.getIntent().getExtras().getString("share_title"));
		tap(shown(chooser, "微信"));
		// The WeChat stand-in sends nothing: it answers through the app's entry screen as cancelled.
		next(WXEntryActivity.class);
		StartTest.waitFor(chooser::isFinishing);
		// The share screen finishes and the cancelled share is reported as "取消分享".
		waitToast("取消分享");
	}

	@Test
	public void myOrdersPageByPage() throws Exception {
		EducateHomeActivity home = openMe();
		address("张三");
		// Worked: 21 orders are one more than the 20 rows of the first page, so the second page
		// must add exactly one row.
		for (int i = 0; i < 21; i++) {
			String code = order("v9");
			if ("待支付".equals(state(code))) {
				userApi("booklist_cancel_pay?order_code=" + code);
			}
		}
		tapMe(home, R.id.me_booklist_item);
		MeBookListActivity list = next(MeBookListActivity.class);
		final ListAdapter rows = adapter((ListView) list.findViewById(R.id.me_book_list_listview));
		// The first page stops at 20 rows.
		StartTest.waitFor(() -> rows.getCount() == 20);
		// The footer asks for the next page, which is added below the first.
		list.findViewById(R.id.me_book_list_listview).findViewById(R.id.xlistview_footer_content).performClick();
		// The footer click loads the next page and appends it, giving 20 + 1 = 21.
		StartTest.waitFor(() -> rows.getCount() == 21);
	}
}

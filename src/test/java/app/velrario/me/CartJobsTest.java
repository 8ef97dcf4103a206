/*
 * Drives the Cart tab and the checkout, cash desk, order detail, contact form and share screens
 * under Robolectric, and checks both what the views show and what the server records. Every test
 * but the share one signs in a freshly numbered user through user() and sets up cart and order
 * state with direct userApi calls. It then opens the cart with openCart(), which stores the home
 * controller in the field home so later steps can pause, resume or destroy it. checkout() builds
 * on openCart() and returns only once the review screen has loaded its books and its address, so
 * the tests that reach it call address() first. Asynchronous reloads and server writes are awaited
 * with StartTest.waitFor instead of being asserted at once.
 */
package app.velrario.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.velrario.me.StartTest.address;
import static app.velrario.me.StartTest.dialogWith;
import static app.velrario.me.StartTest.findByText;
import static app.velrario.me.StartTest.next;
import static app.velrario.me.StartTest.pull;
import static app.velrario.me.StartTest.row;
import static app.velrario.me.StartTest.tap;
import static app.velrario.me.StartTest.text;
import static app.velrario.me.StartTest.toast;
import static app.velrario.me.StartTest.userApi;
import static app.velrario.me.StartTest.type;
import static app.velrario.me.StartTest.nextIntent;
import static app.velrario.me.StartTest.settings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import app.velrario.me.base.IntentAction;
import app.velrario.me.booklist.BooklistFragment;
import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.ui.PayBookActivity;
import app.velrario.me.booklist.ui.PayContactInfoActivity;
import app.velrario.me.booklist.ui.PayResultActivity;
import app.velrario.me.booklist.ui.PayShareActivity;
import app.velrario.me.common.CashireDeskActivity;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.me.type.UserBookCartList;
import app.velrario.me.me.ui.MeBookListActivity;
import app.velrario.me.me.ui.MeBookListDetailActivity;
import app.velrario.me.wxapi.WXPayEntryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.sharesdk.core.ShareHookActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Cart tab and the pay screens, from the app's start, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

	/**
	 * Static because JUnit makes a new instance per test; incrementing it before each sign-in
	 * gives every test in the class a phone number no earlier test used.
	 */
	private static int users;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null until openCart() runs; the tests then pause, resume or destroy it to drive the cart
	 * fragment's reload logic.
	 */
	private ActivityController<EducateHomeActivity> home;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once for the whole class, so every test below shares one server, and users must
		// differ to keep their carts apart.
		StartTest.startBackend();
	}

	/** Signs in a new user and puts every volume of the given books (comma list) in the cart. */
	private static void user(String books) throws Exception {
		// The counter is incremented before formatting and padded to eight digits, so the first
		// call signs in as 13900000001 and the next as 13900000002.
		StartTest.signIn(String.format("139%08d", ++users));
		// Passing null leaves the new user's cart empty, which the empty-page test relies on.
		if (books != null) {
			// A book id can expand to several cart rows: "b1,b4" yields three rows in the first
			// test.
			userApi("book_cart_add_book?volume_id=" + books);
		}
	}

	private static JsonArray cartItems() throws Exception {
		// Reads the server's copy of the cart, so tests can compare it with what the fragment
		// shows after a tick, delete or reload.
		return userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order").getAsJsonArray("items");
	}

	/** Home from the launcher, then a tap on the Cart tab; returns once the cart is shown. */
	private BooklistFragment openCart() throws Exception {
		// Assigns the shared field, which later assertions in the same test reuse to find the
		// fragment again or to cycle the activity's lifecycle.
		home = StartTest.homeTab(R.id.home_tab_booklist);
		final BooklistFragment cart = (BooklistFragment) home.get().getSupportFragmentManager()
				.findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST);
		// The expected count comes from the server before waiting, so the wait ends when the list
		// matches it; for an empty cart the count is 0 and the wait passes at once.
		final int items = cartItems().size();
		// The list fills asynchronously after the tab opens, so returning before this would let
		// callers read an empty adapter.
		StartTest.waitFor(() -> list(cart, R.id.book_list_page_listview).getCount() == items);
		return cart;
	}

	private static ListView list(BooklistFragment f, int id) {
		// getView() is only non-null once the fragment's view exists, which openCart() ensures
		// before any caller uses this.
		return (ListView) f.getView().findViewById(id);
	}

	@Test
	public void cartShowsItemsAndTotalsAndReloads() throws Exception {
		user("b1,b4");
		final BooklistFragment cart = openCart();
		View v = cart.getView();
		// Two books, three rows: b1 contributes one volume and b4 two.
		assertEquals(3, list(cart, R.id.book_list_page_listview).getCount());
		assertEquals("二周", text(v, R.id.item_higher_right_tv));
		// Two weeks: rents 4 + 4 + 4, pledges 28 + 30 + 30.
		assertEquals("￥100.0", text(v, R.id.booklist_bottome_pay_rent_tv));
		assertEquals("(含押金￥88.0)", text(v, R.id.booklist_bottome_pay_pledge_tv));
		assertEquals(View.VISIBLE, v.findViewById(R.id.normal_pay_bottome).getVisibility());

		// A pull reloads.
		userApi("book_cart_add_book?volume_id=b3");
		// The book was added only on the server, so the list can reach 4 rows only through the
		// reload the pull gives.
		pull(v.findViewById(R.id.booklist_scroll_container));
		StartTest.waitFor(() -> list(cart, R.id.book_list_page_listview).getCount() == 4);

		// Back on the tab after a book was added elsewhere (the flag set), it reloads.
		userApi("book_cart_add_book?volume_id=b5");
		// Setting the flag is what makes the next resume reload; without it the fifth row would
		// not appear.
		settings().BOOKLIST_IS_HAVE_NEW.setValue(true);
		home.pause().resume();
		StartTest.waitFor(() -> list(cart, R.id.book_list_page_listview).getCount() == 5);
		// A completed reload clears the flag.
		assertFalse(settings().BOOKLIST_IS_HAVE_NEW.getValue());

		// Home closed before that reload comes: the late reply is let go, and the flag stays for the next time.
		settings().BOOKLIST_IS_HAVE_NEW.setValue(true);
		// Resuming starts a reload, and the activity is destroyed before its reply arrives.
		home.pause().resume().pause().stop().destroy();
		// Lets the pending reply run, so the assertion below sees the state after the late reply
		// has been dropped.
		StartTest.settle();
		assertTrue(settings().BOOKLIST_IS_HAVE_NEW.getValue());
	}

	@Test
	public void emptyCartShowsEmptyPageAndGoesToFind() throws Exception {
		user(null);
		final BooklistFragment cart = openCart();
		// The recommendation list loads separately from the cart, and openCart() returns at once
		// for an empty cart, so this wait is what ensures the page has finished loading.
		StartTest.waitFor(() -> list(cart, R.id.book_list_page_auto_listview).getCount() > 0);
		View v = cart.getView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.book_list_empty_layout).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.normal_pay_bottome).getVisibility());
		v.findViewById(R.id.book_list_goto_sel_book_btn).performClick();
		// The empty-page button goes back to the home activity with the Find tab as its def_uri
		// extra.
		Intent next = nextIntent(EducateHomeActivity.class);
		assertEquals(IntentAction.ACTION_MAIN_FIND, next.getStringExtra("def_uri"));
	}

	@Test
	public void tickingItemsAndSelectAllMoveTotalsAndServer() throws Exception {
		user("b1,b4");
		BooklistFragment cart = openCart();
		View v = cart.getView();
		ListView list = list(cart, R.id.book_list_page_listview);
		((CheckBox) row(list, 0).findViewById(R.id.booklist_homelist_item_check_box)).performClick();
		// Unticking row 0 removes its rent 4 and pledge 28: 100 - 32 = 68 and 88 - 28 = 60, so row
		// 0 is the volume with the 28 pledge.
		assertEquals("￥68.0", text(v, R.id.booklist_bottome_pay_rent_tv));
		assertEquals("(含押金￥60.0)", text(v, R.id.booklist_bottome_pay_pledge_tv));
		assertFalse(((CheckBox) v.findViewById(R.id.booklist_pay_all_check_box)).isChecked());
		// The tick is sent to the server asynchronously, so this polls rather than asserts; the
		// next line checks that only the tapped row changed.
		StartTest.waitFor(() -> cartItems().get(0).getAsJsonObject().get("is_checked").getAsInt() == 0);
		assertEquals(1, cartItems().get(1).getAsJsonObject().get("is_checked").getAsInt());

		// Select all ticks every item again and totals them; unticking it leaves none, and checkout is refused.
		v.findViewById(R.id.booklist_pay_all_check_box).performClick();
		// The totals update locally at once, while the server write is awaited on the next line.
		assertEquals("￥100.0", text(v, R.id.booklist_bottome_pay_rent_tv));
		StartTest.waitFor(() -> cartItems().get(0).getAsJsonObject().get("is_checked").getAsInt() == 1);
		v.findViewById(R.id.booklist_pay_all_check_box).performClick();
		assertEquals("￥0.0", text(v, R.id.booklist_bottome_pay_rent_tv));
		// Index 2, the last of the three rows, shows that the untick reached every item, not only
		// the first.
		StartTest.waitFor(() -> cartItems().get(2).getAsJsonObject().get("is_checked").getAsInt() == 0);
		v.findViewById(R.id.booklist_pay_order_btn).performClick();
		assertEquals("请选择书籍", toast());
		// With nothing ticked the pay button only shows the toast and starts no activity.
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
	}

	@Test
	public void borrowPeriodIsChosenOnTheWheel() throws Exception {
		user("b1");
		BooklistFragment cart = openCart();
		final View v = cart.getView();
		v.findViewById(R.id.book_list_page_time_item).performClick();
		PopupWindow wheel = shadowOf(app).getLatestPopupWindow();
		((NumberPicker) wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.wheel_view_wv)).setValue(3);
		wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.tvConfirm).performClick();
		StartTest.waitFor(() -> "一个月".equals(text(v, R.id.item_higher_right_tv)));
		// Confirming the wheel writes the period to the server, which now reports 30 rent days.
		assertEquals(30, userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order").get("rent_days").getAsInt());
		// The cart reloads with the month's rent: 2 a week for 30 days, 9, and the pledge 28.
		StartTest.waitFor(() -> "￥37.0".equals(text(v, R.id.booklist_bottome_pay_rent_tv)));
	}

	@Test
	public void deletingInEditModeOrByLongPress() throws Exception {
		user("b1,b4,b5");
		final BooklistFragment cart = openCart();
		View v = cart.getView();
		final ListView list = list(cart, R.id.book_list_page_listview);
		// Edit mode: tick only the second item and delete it; the others stay.
		tap(home.get().getWindow().getDecorView(), "编辑");
		((CheckBox) row(list, 1).findViewById(R.id.booklist_homelist_item_check_box)).performClick();
		// Only the ticked row is deleted: the list goes from four rows to three.
		v.findViewById(R.id.booklist_pay_del_btn).performClick();
		StartTest.waitFor(() -> list.getCount() == 3);
		assertEquals("删除成功", toast());
		// Still in edit mode: only the delete bar shows.
		assertEquals(View.GONE, v.findViewById(R.id.normal_pay_bottome).getVisibility());
		// The survivors keep their order, with v1 first and v7 second, so the deleted row was the
		// one between them.
		assertEquals("v1", ((ShoppinOrderItems) list.getAdapter().getItem(0)).getVolumeId());
		assertEquals("v7", ((ShoppinOrderItems) list.getAdapter().getItem(1)).getVolumeId());
		assertEquals(3, cartItems().size());
		// Leaves edit mode so the long press below acts on the normal list.
		tap(home.get().getWindow().getDecorView(), "完成");

		// Long press, consumed so that no click opens the book too, then confirm.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0));
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), getString(R.string.app_confirm_text));
		StartTest.waitFor(() -> list.getCount() == 2);
		// After the confirm, v1 was removed and v7 is now first on the server.
		assertEquals("v7", cartItems().get(0).getAsJsonObject().get("volume_id").getAsString());
	}

	@Test
	public void recommendationsOpenDetailsAddToCartAndChange() throws Exception {
		user("b1");
		final BooklistFragment cart = openCart();
		final View v = cart.getView();
		final ListView auto = list(cart, R.id.book_list_page_auto_listview);
		StartTest.waitFor(() -> auto.getCount() > 0);
		assertEquals(View.VISIBLE, v.findViewById(R.id.book_list_page_auto_recommend_layout).getVisibility());
		// A recommendation click opens a details screen carrying the book as a parcelable extra.
		auto.performItemClick(row(auto, 0), 0, 0);
		Intent details = shadowOf(app).getNextStartedActivity();
		assertNotNull(details.getExtras().getParcelable("key_detail_data"));

		// Another batch brings other books.
		final String first = ((DetailData) auto.getAdapter().getItem(0)).getId();
		v.findViewById(R.id.book_list_auto_get_other_layout).performClick();
		StartTest.waitFor(() -> !first.equals(((DetailData) auto.getAdapter().getItem(0)).getId()));

		// Adding a recommended book reloads the cart with it.
		int before = list(cart, R.id.book_list_page_listview).getCount();
		// The price icon inside the row, not the row itself, adds the book to the cart.
		row(auto, 0).findViewById(R.id.search_result_item_price_icon).performClick();
		// before is read before the add, so any reload that includes the new book ends the wait.
		StartTest.waitFor(() -> list(cart, R.id.book_list_page_listview).getCount() > before);
	}

	/** From the cart's pay button to the filled checkout review. */
	private PayBookActivity checkout() throws Exception {
		BooklistFragment cart = openCart();
		// The pay button needs at least one ticked item; with none it stays on the cart and shows
		// a toast.
		cart.getView().findViewById(R.id.booklist_pay_order_btn).performClick();
		final PayBookActivity pay = next(PayBookActivity.class);
		// The review loads its book list and its address separately, and tests read both, so the
		// wait covers both; the address layout shows only after address() has given the user one.
		StartTest.waitFor(() -> ((ListView) pay.findViewById(R.id.pay_book_listview)).getCount() > 0
				&& pay.findViewById(R.id.pay_addr_contetn_layout).getVisibility() == View.VISIBLE);
		return pay;
	}

	@Test
	public void checkoutReviewShowsSumsDefaultAddressStyleAndRules() throws Exception {
		user("b1,b4");
		address("张三");
		// The server then has only v1 ticked, which the review's single row below confirms.
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v1");
		final PayBookActivity pay = checkout();
		View v = pay.getWindow().getDecorView();
		assertEquals("二周", text(v, R.id.pay_book_time_tv));
		assertEquals(1, ((ListView) pay.findViewById(R.id.pay_book_listview)).getCount());
		assertEquals("张三", text(v, R.id.pay_addr_person_name_tv));
		// Rent 4 + pledge 28 + express 10: the credit takes the pledge, 100 points 10 yuan, the balance 4.
		assertEquals("￥4", text(v, R.id.book_list_pay_rent_tv));
		assertEquals("+ ￥28", text(v, R.id.book_list_pay_pledge_tv));
		assertEquals("+ ￥10.0", text(v, R.id.book_list_pay_exfee_tv));
		assertEquals("-￥10.0", text(v, R.id.pay_book_amount_value_tv));
		assertEquals("-￥4.0", text(v, R.id.pay_book_balance_use_tv));
		assertEquals("-￥28.0", text(v, R.id.pay_book_credit_use_tv));
		assertEquals("￥0.0", text(v, R.id.pay_layout_price_tv));
		// The default address became the cart's.
		StartTest.waitFor(() -> userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order")
				.get("address").isJsonObject());

		pay.findViewById(R.id.pay_style_item_layout).performClick();
		PopupWindow wheel = shadowOf(app).getLatestPopupWindow();
		((NumberPicker) wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.wheel_view_wv)).setValue(2);
		wheel.getContentView().findViewById(com.rentalor.appformwork.R.id.tvConfirm).performClick();
		// Wheel value 2 selects the Alipay label in the review.
		assertEquals("支付宝支付", text(v, R.id.pay_style_item_value));

		pay.findViewById(R.id.item_higher_right_tv).performClick();
		Intent rules = shadowOf(app).getNextStartedActivity();
		assertEquals("退还规则", rules.getStringExtra("key_title"));
		// The rules page is a web page whose title and URL come from the app settings.
		assertEquals(settings().URL_CASH_PLEDGE_RETURN_RULE.getValue(), rules.getStringExtra("url"));
	}

	@Test
	public void orderCoveredByTheAccountShowsThePayResultAndReloadsTheCart() throws Exception {
		user("b1,b2");
		address("张三");
		// b1 and b2 give v1 to v4; ticking v2, v3 and v4 leaves v1 unticked, which is the one row
		// the cart shows after payment.
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v2,v3,v4");
		PayBookActivity pay = checkout();
		// The fragment is taken while home is still alive behind checkout, so the reload can be
		// watched after payment.
		BooklistFragment cart = (BooklistFragment) home.get().getSupportFragmentManager().findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST);
		pay.findViewById(R.id.pay_bottome_pay_btn).performClick();
		// Payment is asynchronous, so checkout closing is the signal that it finished.
		StartTest.waitFor(pay::isFinishing);
		assertEquals("付款成功", toast());
		PayResultActivity result = next(PayResultActivity.class);
		List<String> texts = StartTest.visibleTexts(result);
		// Passing texts as the message prints every visible line when the check fails.
		assertTrue(texts.toString(), texts.contains("支付金额：￥0.0"));
		assertTrue(texts.contains("共3本书"));
		assertTrue(texts.contains("恐龙大百科·三叠纪"));
		// The paid order appears on the server in the type=3 list.
		assertEquals(1, userApi("user_book_order_list?type=3").getAsJsonObject("data").getAsJsonArray("list").size());

		// Back on the cart, it reloads with the unticked book left.
		final ListView list = list(cart, R.id.book_list_page_listview);
		// Returning to the cart is simulated by a pause and resume of home, which triggers the
		// reload.
		home.pause().resume();
		StartTest.waitFor(() -> list.getCount() == 1);
	}

	@Test
	public void amountDueGoesToTheCashDeskWhereNothingIsPaid() throws Exception {
		user("b1,b2,b3,b4,b5,b6");
		address("张三");
		userApi("booklist_modify_rent_day?rent_days=30");
		PayBookActivity pay = checkout();
		// Rent 85 + pledge 259 + express 10, less credit 200, points 10 and balance 100.
		assertEquals("￥44.0", text(pay.getWindow().getDecorView(), R.id.pay_layout_price_tv));
		pay.findViewById(R.id.pay_bottome_pay_btn).performClick();
		final CashireDeskActivity desk = next(CashireDeskActivity.class);
		// The order code is kept to check on the server later that the order stayed unpaid.
		String code = desk.getIntent().getStringExtra("key_order_code");
		// The desk receives the amount due as a string extra; its screen uses ¥ where the review
		// uses ￥.
		assertEquals("44.0", desk.getIntent().getStringExtra("key_need_pay"));
		List<String> texts = StartTest.visibleTexts(desk);
		assertTrue(texts.toString(), texts.contains("¥44.0"));

		// Alipay: the stand-in pays nothing, and the desk says so.
		((RadioButton) desk.findViewById(R.id.cash_desk_alipay_rb)).setChecked(true);
		desk.findViewById(R.id.cash_desk_pay_btn).performClick();
		// dialogWith finds the dialog holding this text, so it fails if the failure dialog is
		// missing.
		dialogWith("支付失败");

		// "重新支付" with WeChat: its stand-in answers cancelled.
		choose("重新支付");
		((RadioButton) desk.findViewById(R.id.cash_desk_weixin_rb)).setChecked(true);
		desk.findViewById(R.id.cash_desk_pay_btn).performClick();
		WXPayEntryActivity wx = next(WXPayEntryActivity.class);
		assertEquals("取消支付", toast());
		// The WeChat entry activity reports the cancel with a toast and closes itself.
		assertTrue(wx.isFinishing());

		// Leaving the desk asks first; the order is still unpaid and no pay result opened.
		desk.onBackPressed();
		// Choosing to continue keeps both the desk and checkout open.
		choose(getString(R.string.cash_desk_continue));
		assertFalse(desk.isFinishing());
		assertFalse(pay.isFinishing());
		assertTrue(shadowOf(app).getNextStartedActivity() == null);
		// The order's status on the server is still "10", unchanged by the failed and cancelled
		// attempts.
		assertEquals("10", userApi("me_booklist_get_order_detail?order_code=" + code).getAsJsonObject("data")
				.getAsJsonObject("order").get("order_status").getAsString());

		// Had the SDK reported it paid, the desk's success dialog closes it and checkout shows the result.
		EduCommonUtils.showCashResultTipDialog(desk, desk, true, false);
		choose("确定");
		assertTrue(desk.isFinishing());
		assertTrue(pay.isFinishing());
		// The success path closes both screens and then opens the result.
		next(PayResultActivity.class);
	}

	/** Taps a button of the dialog the pay button brought up (61: unpaid order, 62: unreturned one). */
	private static void choose(String button) throws Exception {
		// dialogWith locates the dialog that shows this text, and tap presses the view with the
		// same text inside it.
		tap(dialogWith(button), button);
	}

	@Test
	public void unpaidOrderMergesThenItsDetailOpensTheCashDesk() throws Exception {
		user("b1,b2,b3,b4,b5,b6");
		address("张三");
		userApi("booklist_modify_rent_day?rent_days=30");
		// Six books give v1 to v9; ticking all but v1 puts eight volumes into the order saved
		// next.
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v2,v3,v4,v5,v6,v7,v8,v9");
		// Saving without paying leaves an unpaid order, which is what makes the pay button offer
		// the merge choices below.
		String unpaid = userApi("booklist_save_order").getAsJsonObject("data").get("order_code").getAsString();
		// Only v1 stays ticked for the new checkout.
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v1");
		PayBookActivity pay = checkout();

		// 61, "查看书单": the order list opens over checkout. A FinishActivityEvent posted meanwhile
		// (a share does) is no payment: checkout stays and no pay result opens.
		pay.findViewById(R.id.pay_bottome_pay_btn).performClick();
		choose("查看书单");
		next(MeBookListActivity.class);
		// The event is posted directly on the bus while checkout is still open underneath the
		// order list.
		BusProvider.getInstance().post(new FinishActivityEvent());
		assertFalse(pay.isFinishing());
		assertTrue(shadowOf(app).getNextStartedActivity() == null);

		// 61, "合并支付": the book joins the unpaid order, whose detail opens.
		pay.findViewById(R.id.pay_bottome_pay_btn).performClick();
		choose("合并支付");
		StartTest.waitFor(pay::isFinishing);
		final MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		assertEquals(unpaid, detail.getIntent().getStringExtra("order_code"));
		JsonObject order = userApi("me_booklist_get_order_detail?order_code=" + unpaid).getAsJsonObject("data").getAsJsonObject("order");
		// The eight saved volumes plus v1: 8 + 1 = 9 items.
		assertEquals(9, order.getAsJsonArray("items").size());

		// Its pay button opens the cash desk with the order itself.
		StartTest.waitFor(() -> detail.findViewById(R.id.me_boolist_detail_bottome_right_btn).getTag() != null);
		detail.findViewById(R.id.me_boolist_detail_bottome_right_btn).performClick();
		final CashireDeskActivity desk = next(CashireDeskActivity.class);
		// The desk receives the whole order as a parcelable, not just its code and amount.
		UserBookCartList data = desk.getIntent().getExtras().getParcelable("key_order_data");
		assertEquals(unpaid, data.getOrderCode());
		List<String> texts = StartTest.visibleTexts(desk);
		assertTrue(texts.toString(), texts.contains("¥" + data.getNeedPayMoney()));
		assertTrue(texts.contains("订单号：" + unpaid));
		((RadioButton) desk.findViewById(R.id.cash_desk_alipay_rb)).setChecked(true);
		desk.findViewById(R.id.cash_desk_pay_btn).performClick();
		dialogWith("支付失败");
		choose("返回");
		// After a failed payment, "返回" closes only the desk and leaves the order detail open.
		assertTrue(desk.isFinishing());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void unreturnedOrderIsSwappedForTheCart() throws Exception {
		user("b1,b3");
		address("张三");
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v1");
		// This order is saved and then marked received, which leaves it as an order still to be
		// returned.
		String old = userApi("booklist_save_order").getAsJsonObject("data").get("order_code").getAsString();
		userApi("me_booklist_confirm_receive?order_code=" + old);
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v5");
		PayBookActivity pay = checkout();
		pay.findViewById(R.id.pay_bottome_pay_btn).performClick();
		// Choosing "换书" pays for the new cart by swapping it against the order still to be
		// returned.
		choose("换书");
		StartTest.waitFor(pay::isFinishing);
		assertEquals("付款成功", toast());
		next(PayResultActivity.class);
		// The old order's status on the server moves to "40".
		assertEquals("40", userApi("me_booklist_get_order_detail?order_code=" + old).getAsJsonObject("data")
				.getAsJsonObject("order").get("order_status").getAsString());
		JsonArray waiting = userApi("user_book_order_list?type=3").getAsJsonObject("data").getAsJsonArray("list");
		// The new order on the server holds v5, the book that was ticked in the cart.
		assertEquals("v5", waiting.get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("volume_id").getAsString());

		// The cart reloads empty, with no "编辑" left over.
		final View v = ((BooklistFragment) home.get().getSupportFragmentManager()
				.findFragmentByTag(IntentAction.ACTION_MAIN_BOOKLIST)).getView();
		home.pause().resume();
		StartTest.waitFor(() -> v.findViewById(R.id.book_list_empty_layout).getVisibility() == View.VISIBLE);
		// findByText returns null when no view shows the text, so the edit button is gone along
		// with the items.
		assertTrue(findByText(home.get().getWindow().getDecorView(), "编辑") == null);
	}

	@Test
	public void contactFormOfAReturnSetsTheCartAddressAndRefusesGaps() throws Exception {
		user("b1");
		address("张三");
		userApi("booklist_shopping_item_checked_change?volume_ids_str=v1");
		String code = userApi("booklist_save_order").getAsJsonObject("data").get("order_code").getAsString();
		// Marking the saved order received gives the user an order to return, which the list below
		// opens.
		userApi("me_booklist_confirm_receive?order_code=" + code);
		// The order list's row of a book list to return opens its detail in return mode.
		StartTest.Caller caller = Robolectric.buildActivity(StartTest.Caller.class).setup().get();
		Bundle extras = new Bundle();
		extras.putString("key_me_type", "待归还");
		caller.startActivityByKey(IntentAction.ACTION_ME_BOOK_LIST, extras);
		final MeBookListActivity orders = next(MeBookListActivity.class);
		final ListView rows = (ListView) orders.findViewById(R.id.me_book_list_listview);
		// The wait needs more than two rows before row 1 is clicked, so the click lands on an
		// order once the list has loaded.
		StartTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		// Passing null for the view is enough, since only the position is used.
		rows.performItemClick(null, 1, 0);
		final MeBookListDetailActivity detail = next(MeBookListDetailActivity.class);
		StartTest.waitFor(() -> "张三".equals(text(detail.getWindow().getDecorView(), R.id.me_booklist_detail_addr_person_name_tv)));
		detail.findViewById(R.id.me_booklist_detail_addr_layout).performClick();
		final PayContactInfoActivity form = next(PayContactInfoActivity.class);
		EditText name = (EditText) form.findViewById(R.id.contact_person_edit);
		EditText phone = (EditText) form.findViewById(R.id.contact_phone_edit);
		assertEquals("张三", name.getText().toString());

		// An empty name is refused before the phone is checked.
		name.setText("");
		form.findViewById(R.id.contact_info_confirm_btn).performClick();
		assertEquals("请完善信息", toast());
		name.setText("王五");
		// A five-digit phone is refused; the eleven-digit one below is accepted.
		phone.setText("12345");
		form.findViewById(R.id.contact_info_confirm_btn).performClick();
		assertEquals("手机号码不正确", toast());
		phone.setText("13900001111");
		form.findViewById(R.id.contact_info_confirm_btn).performClick();
		// The form closes on success, and the detail screen then shows the new name.
		StartTest.waitFor(form::isFinishing);
		StartTest.waitFor(() -> "王五".equals(text(detail.getWindow().getDecorView(), R.id.me_booklist_detail_addr_person_name_tv)));
		JsonObject cartAddr = userApi("booklist_shopping_cart_list").getAsJsonObject("data").getAsJsonObject("order").getAsJsonObject("address");
		// The form also writes the address into the server's cart, not only onto the order detail.
		assertEquals("王五", cartAddr.get("addr_receiver").getAsString());
	}

	@Test
	public void shareScreenSendsTheTypedTextToTheShareChooser() throws Exception {
		StartTest.Caller caller = Robolectric.buildActivity(StartTest.Caller.class).setup().get();
		caller.startActivityByKey(IntentAction.ACTION_BOOKLIST_PAY_OK_SHARE);
		PayShareActivity share = next(PayShareActivity.class);
		View button = share.findViewById(R.id.pay_share_btn);
		// The share button stays disabled until the text field has text.
		assertFalse(button.isEnabled());
		type(share, R.id.pay_share_edit, "好书一起读");
		assertTrue(button.isEnabled());
		button.performClick();
		Intent chooser = nextIntent(ShareHookActivity.class);
		// The chooser's extras are checked as a string because only the presence of the typed text
		// matters here.
		assertTrue(chooser.getExtras().toString().contains("好书一起读"));
	}

	private String getString(int id) {
		// Resolves strings through the application so dialog buttons can be matched by their
		// localised text.
		return app.getString(id);
	}
}

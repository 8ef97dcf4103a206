package app.velrario.me.base;

import android.text.TextUtils;

import app.velrario.me.EducateHomeActivity;
import app.velrario.me.GuidanceActivity;
import app.velrario.me.booklist.BooklistFragment;
import app.velrario.me.booklist.ui.PayBookActivity;
import app.velrario.me.booklist.ui.PayContactInfoActivity;
import app.velrario.me.booklist.ui.PayResultActivity;
import app.velrario.me.booklist.ui.PayShareActivity;
import app.velrario.me.child.ChildFragment;
import app.velrario.me.common.CashireDeskActivity;
import app.velrario.me.common.ClipPictureActivity;
import app.velrario.me.common.PictureViewerActivity;
import app.velrario.me.common.WebviewActivity;
import app.velrario.me.find.FindFragment;
import app.velrario.me.find.ui.BookClassifyActivity;
import app.velrario.me.find.ui.BookDetailShareActivity;
import app.velrario.me.find.ui.BookDetailsActivity;
import app.velrario.me.find.ui.BookSearchActivity;
import app.velrario.me.find.ui.BookVolumeActivity;
import app.velrario.me.find.ui.RankingOrNewArrivalActivity;
import app.velrario.me.me.MeFragment;
import app.velrario.me.me.ui.AccountActivity;
import app.velrario.me.me.ui.AddChildActivity;
import app.velrario.me.me.ui.DeveloperModeActivity;
import app.velrario.me.me.ui.FindBackPswActivity;
import app.velrario.me.me.ui.LoginActivity;
import app.velrario.me.me.ui.MeBookListActivity;
import app.velrario.me.me.ui.MeBookListDetailActivity;
import app.velrario.me.me.ui.MeChildActivity;
import app.velrario.me.me.ui.MeSetLoginPswActivity;
import app.velrario.me.me.ui.MeSetPayPswActivity;
import app.velrario.me.me.ui.MyTreasureActivity;
import app.velrario.me.me.ui.RecommendBookActivity;
import app.velrario.me.me.ui.RegisterActivity;
import app.velrario.me.me.ui.SettingActivity;
import app.velrario.me.me.ui.SuggestionActivity;
import app.velrario.me.me.ui.UserAddrActivity;
import app.velrario.me.swap.SwapBookFragment;
import app.velrario.me.swap.ui.AddBookActivity;
import app.velrario.me.swap.ui.CaptureActivity;
import app.velrario.me.swap.ui.HandAddActivity;
import app.velrario.me.swap.ui.SwapBookDetailActivity;
import app.velrario.me.swap.ui.SwapBookLIstDetailActivity;
import app.velrario.me.swap.ui.SwapBookRecordActivity;
import app.velrario.me.swap.ui.SwapOrderActivity;

import com.rentalor.appformwork.base.BaseActivity;
import com.rentalor.appformwork.base.UriSkipUtils;

import java.util.HashMap;
import java.util.Map;

public class IntentAction {

	/**
	 * Prefix shared by every address built here, placed straight after the protocol.
	 */
	public final static String APP_KEY_PREFIX = "qsg";
	
	public static final String APP_PROTOCOL = "mod://";
	
	/**
	 * Suffix-to-class-name table, filled as a side effect of each factory call. It is keyed only
	 * by the suffix, not by the main or page kind, so a later call with a suffix already used
	 * replaces the earlier class name. It must be declared before the ACTION_ fields, because
	 * static initializers run top to bottom and an earlier call would find it null.
	 */
	public static Map<String, String> MAPPING = new HashMap<String, String>();
	
	/**
	 * 配置主页地址.
	 * @param actionSuffix
	 * @param clazzName
	 * @return
	 */
	public static String createMainAction(String actionSuffix, Class<?> clazzName) {
		// Registers the class by its fully qualified name, keyed by the bare suffix; the returned
		// address carries the extra "_main_" marker that the key lacks.
		MAPPING.put(actionSuffix, clazzName.getName());
		return APP_PROTOCOL + APP_KEY_PREFIX
				+ "_main_" + actionSuffix;
	}

	/**
	 * 配置页面地址.
	 * @param actionSuffix
	 * @param clazzName
	 * @return
	 */
	public static String createPageAction(String actionSuffix, Class<?> clazzName) {
		// Same registration as createMainAction; both kinds share MAPPING and its key space.
		MAPPING.put(actionSuffix, clazzName.getName());
		return APP_PROTOCOL + APP_KEY_PREFIX
				+ "_page_" + actionSuffix;
	}
	
	/**
	 * Returns a check bound to the given settings. The settings are read on each call, not when
	 * the check is built, so a login after creation is seen.
	 */
	public static UriSkipUtils.PermissionCheckInterface createPermissionCheck(final EducateSettings settings) {
		return new UriSkipUtils.PermissionCheckInterface() {
			
			// Returns false on every path, whether or not the address was rewritten.
			@Override
			public boolean checkParamission(BaseActivity activity,
					StringBuilder redirectKey) {
				// Snapshot of the current address, taken so its length can drive the replace calls
				// below.
				String key = redirectKey.toString();
				// A non-empty login user code counts as logged in, and the address is left
				// unchanged.
				if (!TextUtils.isEmpty(settings.LOGIN_USER_CODE.getValue())) {
					
				} else {
					// With no login code, a stored bound phone picks the login page and no phone
					// picks registration. replace(0, key.length(), ...) swaps out the whole
					// builder content, so the caller sees only the new address. ACTION_LOGIN and
					// ACTION_REGISTER are read when the check runs, after class initialization has
					// set them.
					if (!TextUtils.isEmpty(settings.USER_BIND_PHONE
							.getValue())) {
						// 绑定过手机
						redirectKey.replace(0, key.length(), ACTION_LOGIN);
					} else {
						//没有绑定过手机
						redirectKey.replace(0, key.length(), ACTION_REGISTER);
					}
				}
				//直接处理好的URL地址
				return false;
			}
		};
	}
	
	//首页地址.
	public static String ACTION_MAIN_CHILD = createMainAction("Child", ChildFragment.class);
	public static String ACTION_MAIN_FIND  = createMainAction("Find", FindFragment.class);
	/**
	 * Suffixes need not match the class: the swap fragment registers as "Share", and on the next
	 * line the book-list fragment registers as "Cart".
	 */
	public static String ACTION_MAIN_SWAP  = createMainAction("Share", SwapBookFragment.class);
	public static String ACTION_MAIN_BOOKLIST = createMainAction("Cart", BooklistFragment.class);
	public static String ACTION_MAIN_ME = createMainAction("Me", MeFragment.class);
	
	
	/**
	 * Page addresses from here on. Most use the simple class name as suffix, but some use other
	 * keys, such as "clipPicture", "Home", "pictureviewer", "webVC", "RentBookDetail",
	 * "BookDetailVC" and "ShareBookDetail". An address therefore cannot be derived from the class
	 * name alone.
	 */
	public static String ACTION_CLIPPICTURE = createPageAction("clipPicture", ClipPictureActivity.class);
	public static String ACTION_ME_SET_LOGIN_PSW = createPageAction("MeSetLoginPswActivity", MeSetLoginPswActivity.class);
	public static String ACTION_ME_SET_PAY_PSW = createPageAction("MeSetPayPswActivity", MeSetPayPswActivity.class);
	public static String ACTION_GUIDE_PAGE = createPageAction("GuidanceActivity", GuidanceActivity.class);
	public static String ACTION_EDU_HOME_PAGE = createPageAction("Home", EducateHomeActivity.class);
	public static String ACTION_PICTURE_VIEWER = createPageAction("pictureviewer", PictureViewerActivity.class);
	public static String ACTION_WEBVIEW_PAGE = createPageAction("webVC", WebviewActivity.class);
	public static String ACTION_CASH_DESK = createPageAction("CashireDeskActivity", CashireDeskActivity.class);
	public static String ACTION_DEV_CHANGE = createPageAction("DeveloperModeActivity", DeveloperModeActivity.class);
	
	//账号登录注册.
	public static String ACTION_LOGIN = createPageAction("LoginActivity", LoginActivity.class);
	/**
	 * This and ACTION_LOGIN are the only targets the permission check writes into the redirect
	 * address.
	 */
	public static String ACTION_REGISTER = createPageAction("RegisterActivity", RegisterActivity.class);
	public static String ACTION_ME_FIND_PSW = createPageAction("FindBackPswActivity", FindBackPswActivity.class);
	
	//我的账户和收获地址.
	public static String ACTION_ACCOUNT = createPageAction("AccountActivity", AccountActivity.class);
	public static String ACTION_USER_ADDR = createPageAction("UserAddrActivity", UserAddrActivity.class);
	
	//个人中心.
	public static String ACTION_ME_CHILD_LIST = createPageAction("MeChildActivity", MeChildActivity.class);
	/**添加孩子.*/
	public static String ACTION_ME_CHILD_ADD = createPageAction("AddChildActivity", AddChildActivity.class);
	/**我的书单列表.*/
	public static String ACTION_ME_BOOK_LIST = createPageAction("MeBookListActivity", MeBookListActivity.class);
	/**我的书单详情.*/
	public static String ACTION_ME_BOOK_LIST_DETAIL = createPageAction("RentBookDetail", MeBookListDetailActivity.class);
	/**我的推荐书.*/
	public static String ACTION_ME_RECOMMED_BOOK = createPageAction("RecommendBookActivity", RecommendBookActivity.class);
	/**建议反馈.*/
	public static String ACTION_ME_SUGGESTION = createPageAction("SuggestionActivity", SuggestionActivity.class);
	/**设置.*/
	public static String ACTION_ME_SETTING = createPageAction("SettingActivity", SettingActivity.class);
	/**我的宝贝.*/
	public static String ACTION_ME_MY_TREASURE = createPageAction("MyTreasureActivity", MyTreasureActivity.class);
	
	//发现图书.
	public static String ACTION_BOOK_DETAILS = createPageAction("BookDetailVC", BookDetailsActivity.class);
	/**分享书籍.*/
	public static String ACTION_BOOK_DETAILS_SHARE = createPageAction("BookDetailShareActivity", BookDetailShareActivity.class);
	public static String ACTION_BOOK_SEARCH = createPageAction("BookSearchActivity", BookSearchActivity.class);
	public static String ACTION_BOOK_CLASSIFY = createPageAction("BookClassifyActivity", BookClassifyActivity.class);
	public static String ACTION_BOOK_VOLUME = createPageAction("BookVolumeActivity", BookVolumeActivity.class);
	/**排行，新书，上架.*/
	public static String ACTION_RANKING_NEWARRIVAL = createPageAction("RankingOrNewArrivalActivity", RankingOrNewArrivalActivity.class);

	
	//交换图书.
	/**扫描交换图书.*/
	public static String ACTION_SWAP_SCAN = createPageAction("CaptureActivity", CaptureActivity.class);
	/**扫描图书之后的详情.*/
	public static String ACTION_SWAP_BOOK_DETAIL = createPageAction("SwapBookDetailActivity", SwapBookDetailActivity.class);
	/**手动添加图书.*/
	public static String ACTION_SWAP_BOOK_ADD = createPageAction("HandAddActivity", HandAddActivity.class);
	/**填写图书地址交换图书.*/
	public static String ACTION_BOOK_ADD = createPageAction("AddBookActivity", AddBookActivity.class);
	/**交换图书.*/
	public static String ACTION_BOOK_SWAP_ORDER = createPageAction("SwapOrderActivity", SwapOrderActivity.class);
	/**交换记录列表.*/
	public static String ACTION_SWAP_RECORD_LIST = createPageAction("SwapBookRecordActivity", SwapBookRecordActivity.class);
	/**交换记录详情.*/
	public static String ACTION_SWAP_BOOK_ITEM_DETAIL = createPageAction("ShareBookDetail", SwapBookLIstDetailActivity.class);
	
	
	//准备下单.
	public static String ACTION_BOOKLIST_PAY = createPageAction("PayBookActivity", PayBookActivity.class);
	public static String ACTION_BOOKLIST_PAY_RESULT = createPageAction("PayResultActivity", PayResultActivity.class);
	public static String ACTION_BOOKLIST_PAY_OK_SHARE = createPageAction("PayShareActivity", PayShareActivity.class);
	public static String ACTION_BOOKLIST_PAY_CONTACT = createPageAction("PayContactInfoActivity", PayContactInfoActivity.class);
}

package app.velrario.me.common.utils;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the app's server. Every address is the base of the current developer mode plus
 * "/api/" and the constant's name in lower case without a trailing "_url". All modes point at this
 * machine: port System.getProperty("backend.port", "18089") on 127.0.0.1.
 */
public class EduUrls {

	public enum DeveloperMode {
		TEST, SIT, PRODUCE;

		/** Base address of the server's API in this mode. */
		public String getApi() {
			return "http://127.0.0.1:" + System.getProperty("backend.port", "18089") + "/api/";
		}
	}

	public static String ACCOUNT_INFO_GET;
	public static String ADD_SWAP_BOOKLIST_URL;
	public static String ADD_SWAP_BOOK_ASSESS_URL;
	public static String APP_SHARE_URL;
	public static String BIND_PHONE_PLATFORM_URL;
	public static String BOOKLIST_AUTO_RECOMMEND_URL;
	public static String BOOKLIST_BACK_BOOK_URL;
	public static String BOOKLIST_CANCEL_PAY_URL;
	public static String BOOKLIST_COMBINE_ORDER_URL;
	public static String BOOKLIST_GET_BACK_BOOK_URL;
	public static String BOOKLIST_MODIFY_RENT_DAY_URL;
	public static String BOOKLIST_SAVE_ORDER_URL;
	public static String BOOKLIST_SHOPPING_CART_LIST_URL;
	public static String BOOKLIST_SHOPPING_ITEM_CHECKED_CHANGE_URL;
	public static String BOOKLIST_SWAP_ORDER_URL;
	public static String BOOK_APPLY_FOR_SALE_URL;
	public static String BOOK_CART_ADD_BOOK_URL;
	public static String BOOK_CART_DEL_VOLUMES_URL;
	public static String BOOK_CART_SET_ADDR_URL;
	public static String BOOK_CLASSIFY_LIST_URL;
	public static String BOOK_DETAILS_COMMENT_URL;
	public static String BOOK_GET_VOLUME_DETAIL_URL;
	public static String BOOK_LIKE_COMMENT_URL;
	public static String BOOK_NEW_ARRIVAL_LIST_URL;
	public static String BOOK_READ_RANKING_LIST_URL;
	public static String BOOK_SEARCH_THINK_URL;
	public static String BOOK_SEARCH_URL;
	public static String BOOK_VOLUME_LIST_URL;
	public static String CART_GET_DEFAULT_ADDR_URL;
	public static String CART_SET_SEL_ADDR_URL;
	public static String CHECK_CODE_URL;
	public static String CHILD_DETAIL_INFO_GET;
	public static String CHILD_LIST_GET;
	public static String COMMON_ABILITY_CATEGARY_URL;
	public static String FIND_BOOK_HOME_URL;
	public static String FIND_SAVE_AND_GET_SHARE_URL;
	public static String GUIDE_FIRST_URL;
	public static String GUIDE_SAVE_FIRST_URL;
	public static String GUIDE_SAVE_SECOND_URL;
	public static String GUIDE_SAVE_THIRD_URL;
	public static String LOGIN_PLATFORM_URL;
	public static String LOGIN_URL;
	public static String ME_BOOKLIST_CONFIRM_RECEIVE_URL;
	public static String ME_BOOKLIST_GET_ORDER_DETAIL_URL;
	public static String ME_BOOKLIST_GET_PAY_INFO_URL;
	public static String ME_BOOKLIST_PAY_AGAIN_URL;
	public static String ME_CHECKK_PAY_PSW_CODE_URL;
	public static String ME_CHECK_RESET_LOGIN_PSW_CODE_URL;
	public static String ME_GIVE_POINTS_RATE_URL;
	public static String ME_HOME_INDEX_URL;
	public static String ME_MODIFY_LOGIN_PSW_URL;
	public static String ME_RECHARGE_ORDER_URL;
	public static String ME_RECOOMEND_BOOK_URL;
	public static String ME_RESET_LOGIN_PSW_URL;
	public static String ME_SEND_PAY_PSW_CODE_URL;
	public static String ME_SEND_RESET_LOGIN_PSW_CODE_URL;
	public static String ME_SET_PAY_PSW_URL;
	public static String ME_SUGGESTION_URL;
	public static String ME_UPDATE_VERSION_URL;
	public static String ME_USER_ADDR_DEL_URL;
	public static String ME_USER_ADDR_LIST_URL;
	public static String ME_USER_ADDR_SAVE_URL;
	public static String ME_USER_ADDR_SET_DEFAULT_URL;
	public static String ME_USER_SET_NOTITFY_URL;
	public static String QUICK_LOGIN_CHECK_CODE_URL;
	public static String QUICK_LOGIN_GET_CODE_URL;
	public static String REGISTER_GET_CODE_URL;
	public static String REGIST_SET_PSW_URL;
	public static String SAVE_CHILD_DATA;
	public static String SHARE_HOME_PAGE_URL;
	public static String SHARE_RECORD_DETAIL_LIST_URL;
	public static String SHARE_RECORD_LIST_URL;
	public static String UPLOAD_SHARE_RECORD_URL;
	public static String SWAP_CANCEL_ORDER_URL;
	public static String SWAP_ISBN_URL;
	public static String UPLOAD_IMAGE_URL;
	public static String USER_BOOK_ORDER_LIST_URL;

	static {
		setDeveloperMode(DeveloperMode.PRODUCE);
	}

	/**
	 * Points every address at the server of mode.
	 */
	public static void setDeveloperMode(DeveloperMode mode) {
		String api = mode.getApi();
		ACCOUNT_INFO_GET = api + "account_info_get";
		ADD_SWAP_BOOKLIST_URL = api + "add_swap_booklist";
		ADD_SWAP_BOOK_ASSESS_URL = api + "add_swap_book_assess";
		APP_SHARE_URL = api + "app_share";
		BIND_PHONE_PLATFORM_URL = api + "bind_phone_platform";
		BOOKLIST_AUTO_RECOMMEND_URL = api + "booklist_auto_recommend";
		BOOKLIST_BACK_BOOK_URL = api + "booklist_back_book";
		BOOKLIST_CANCEL_PAY_URL = api + "booklist_cancel_pay";
		BOOKLIST_COMBINE_ORDER_URL = api + "booklist_combine_order";
		BOOKLIST_GET_BACK_BOOK_URL = api + "booklist_get_back_book";
		BOOKLIST_MODIFY_RENT_DAY_URL = api + "booklist_modify_rent_day";
		BOOKLIST_SAVE_ORDER_URL = api + "booklist_save_order";
		BOOKLIST_SHOPPING_CART_LIST_URL = api + "booklist_shopping_cart_list";
		BOOKLIST_SHOPPING_ITEM_CHECKED_CHANGE_URL = api + "booklist_shopping_item_checked_change";
		BOOKLIST_SWAP_ORDER_URL = api + "booklist_swap_order";
		BOOK_APPLY_FOR_SALE_URL = api + "book_apply_for_sale";
		BOOK_CART_ADD_BOOK_URL = api + "book_cart_add_book";
		BOOK_CART_DEL_VOLUMES_URL = api + "book_cart_del_volumes";
		BOOK_CART_SET_ADDR_URL = api + "book_cart_set_addr";
		BOOK_CLASSIFY_LIST_URL = api + "book_classify_list";
		BOOK_DETAILS_COMMENT_URL = api + "book_details_comment";
		BOOK_GET_VOLUME_DETAIL_URL = api + "book_get_volume_detail";
		BOOK_LIKE_COMMENT_URL = api + "book_like_comment";
		BOOK_NEW_ARRIVAL_LIST_URL = api + "book_new_arrival_list";
		BOOK_READ_RANKING_LIST_URL = api + "book_read_ranking_list";
		BOOK_SEARCH_THINK_URL = api + "book_search_think";
		BOOK_SEARCH_URL = api + "book_search";
		BOOK_VOLUME_LIST_URL = api + "book_volume_list";
		CART_GET_DEFAULT_ADDR_URL = api + "cart_get_default_addr";
		CART_SET_SEL_ADDR_URL = api + "cart_set_sel_addr";
		CHECK_CODE_URL = api + "check_code";
		CHILD_DETAIL_INFO_GET = api + "child_detail_info_get";
		CHILD_LIST_GET = api + "child_list_get";
		COMMON_ABILITY_CATEGARY_URL = api + "common_ability_categary";
		FIND_BOOK_HOME_URL = api + "find_book_home";
		FIND_SAVE_AND_GET_SHARE_URL = api + "find_save_and_get_share";
		GUIDE_FIRST_URL = api + "guide_first";
		GUIDE_SAVE_FIRST_URL = api + "guide_save_first";
		GUIDE_SAVE_SECOND_URL = api + "guide_save_second";
		GUIDE_SAVE_THIRD_URL = api + "guide_save_third";
		LOGIN_PLATFORM_URL = api + "login_platform";
		LOGIN_URL = api + "login";
		ME_BOOKLIST_CONFIRM_RECEIVE_URL = api + "me_booklist_confirm_receive";
		ME_BOOKLIST_GET_ORDER_DETAIL_URL = api + "me_booklist_get_order_detail";
		ME_BOOKLIST_GET_PAY_INFO_URL = api + "me_booklist_get_pay_info";
		ME_BOOKLIST_PAY_AGAIN_URL = api + "me_booklist_pay_again";
		ME_CHECKK_PAY_PSW_CODE_URL = api + "me_checkk_pay_psw_code";
		ME_CHECK_RESET_LOGIN_PSW_CODE_URL = api + "me_check_reset_login_psw_code";
		ME_GIVE_POINTS_RATE_URL = api + "me_give_points_rate";
		ME_HOME_INDEX_URL = api + "me_home_index";
		ME_MODIFY_LOGIN_PSW_URL = api + "me_modify_login_psw";
		ME_RECHARGE_ORDER_URL = api + "me_recharge_order";
		ME_RECOOMEND_BOOK_URL = api + "me_recoomend_book";
		ME_RESET_LOGIN_PSW_URL = api + "me_reset_login_psw";
		ME_SEND_PAY_PSW_CODE_URL = api + "me_send_pay_psw_code";
		ME_SEND_RESET_LOGIN_PSW_CODE_URL = api + "me_send_reset_login_psw_code";
		ME_SET_PAY_PSW_URL = api + "me_set_pay_psw";
		ME_SUGGESTION_URL = api + "me_suggestion";
		ME_UPDATE_VERSION_URL = api + "me_update_version";
		ME_USER_ADDR_DEL_URL = api + "me_user_addr_del";
		ME_USER_ADDR_LIST_URL = api + "me_user_addr_list";
		ME_USER_ADDR_SAVE_URL = api + "me_user_addr_save";
		ME_USER_ADDR_SET_DEFAULT_URL = api + "me_user_addr_set_default";
		ME_USER_SET_NOTITFY_URL = api + "me_user_set_notitfy";
		QUICK_LOGIN_CHECK_CODE_URL = api + "quick_login_check_code";
		QUICK_LOGIN_GET_CODE_URL = api + "quick_login_get_code";
		REGISTER_GET_CODE_URL = api + "register_get_code";
		REGIST_SET_PSW_URL = api + "regist_set_psw";
		SAVE_CHILD_DATA = api + "save_child_data";
		SHARE_HOME_PAGE_URL = api + "share_home_page";
		SHARE_RECORD_DETAIL_LIST_URL = api + "share_record_detail_list";
		SHARE_RECORD_LIST_URL = api + "share_record_list";
		UPLOAD_SHARE_RECORD_URL = api + "upload_share_record";
		SWAP_CANCEL_ORDER_URL = api + "swap_cancel_order";
		SWAP_ISBN_URL = api + "swap_isbn";
		UPLOAD_IMAGE_URL = api + "upload_image";
		USER_BOOK_ORDER_LIST_URL = api + "user_book_order_list";
	}

	/**
	 * url with the pairs appended as its query, names and values UTF-8 percent-encoded.
	 */
	public static String getUrlAppendPath(String url, NameValuePair... params) {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair pair : params) {
			sb.append(sep).append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}

/*
 * Declares each saved value as a final item of the AppSettings base, named by its storage key and
 * given a default, and read or written with getValue and setValue. EducateApplication creates the
 * instance it hands out through getSettings, and passes the developer mode stored here to EduUrls
 * at each start.
 */
package app.velrario.me.base;

import android.content.Context;

import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.core.AppSettings;

/**
 * The app's saved settings: the signed-in user, flags and the web page addresses the server hands out.
 */
public class EducateSettings extends AppSettings {

	/**
	 * Sign-in state: empty by default and emptied again by loginoutUser.
	 */
	public final StringItem LOGIN_USER_CODE = new StringItem("login_user_code", "");
	public final StringItem LOGIN_USER_TOKEN = new StringItem("login_user_token", "");
	public final StringItem USER_BIND_PHONE = new StringItem("user_bind_phone", "");
	public final StringItem USER_HEAD_URL = new StringItem("user_head_url", "");
	public final StringItem EDU_PUSH_TOKEN = new StringItem("edu_push_token", "");
	/**
	 * Notifications are on by default.
	 */
	public final BooleanItem IS_RECEIVE_NOTIFY = new BooleanItem("is_receive_notify", true);
	public final BooleanItem BOOKLIST_IS_HAVE_NEW = new BooleanItem("booklist_is_have_new", false);
	public final StringItem FIND_BOOK_HOME_TIME_STAMP = new StringItem("find_book_home_time_stamp", "");
	/**
	 * Banner ids default to -1, before any id has been stored.
	 */
	public final IntItem SWAP_BANNER_ID = new IntItem("swap_banner_id", -1);
	public final IntItem FIND_BANNER_ID = new IntItem("find_banner_id", -1);
	public final IntItem SWAP_LIST_SIZE = new IntItem("swap_list_size", 0);
	public final StringItem SWAP_PAGE_PHONE = new StringItem("swap_page_phone", "");
	/**
	 * Web page addresses, empty until stored.
	 */
	public final StringItem URL_BOOKS_EVALUATE_INSTRUCTION = new StringItem("url_books_evaluate_instruction", "");
	public final StringItem URL_CASH_PLEDGE_RETURN_RULE = new StringItem("url_cash_pledge_return_rule", "");
	public final StringItem URL_FUNCTION_INTRODUCTION = new StringItem("url_function_introduction", "");
	public final StringItem URL_RECHARGE_SERVICE = new StringItem("url_recharge_service", "");
	/**
	 * EducateApplication.onCreate passes this to EduUrls at each start; PRODUCE by default.
	 */
	public final EnumItem<EduUrls.DeveloperMode> DEVELOPER_MODE_URL = new EnumItem<EduUrls.DeveloperMode>(
			"developer_mode_url", EduUrls.DeveloperMode.PRODUCE);
	/** Set once the first start has opened the guide. */
	public final BooleanItem IS_GUIDE_SHOWN = new BooleanItem("is_guide_shown", false);

	public EducateSettings(Context context) {
		super(context);
	}

	/**
	 * Forgets the signed-in user, so no user headers are sent any more.
	 */
	public void loginoutUser() {
		// Clears the code, token and head picture only; the bound phone, push token and every
		// other setting are kept.
		LOGIN_USER_CODE.setValue("");
		LOGIN_USER_TOKEN.setValue("");
		USER_HEAD_URL.setValue("");
	}
}

package app.velrario.me.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rentalor.appformwork.utils.ToastUtils;

/**
 * Checks of what the user types for an account.
 */
public class VerifyAccountInputUtils {

	/**
	 * True for an 11-digit mobile number starting with 1; otherwise tells the user and returns false.
	 */
	public static boolean verifyPhoneNumberAvailable(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showMsg(context, "请输入手机号码");
			return false;
		}
		if (!phone.matches("1\\d{10}")) {
			ToastUtils.showMsg(context, "请输入正确的手机号码");
			return false;
		}
		return true;
	}
}

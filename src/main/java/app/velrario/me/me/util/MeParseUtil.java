/*
 * Turns JSON text into plain values: the server's message string, a LoginInfo built from the data
 * object, or a UserInfo from a QQ or other third-party profile. Each method returns null instead
 * of throwing when the text cannot be parsed.
 */
package app.velrario.me.me.util;

import android.text.TextUtils;

import app.velrario.me.me.type.LoginInfo;
import app.velrario.me.me.type.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MeParseUtil {

	public static String parseValiCode(String responseInfo) {

		if (TextUtils.isEmpty(responseInfo)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(responseInfo);
			// getString throws when message is absent, so a missing key also ends in the null
			// return below.
			return json.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	public static LoginInfo parseRegisterData(String responseInfo) {
		if (TextUtils.isEmpty(responseInfo)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(responseInfo);
			JSONObject data = json.optJSONObject("data");
			if (null == data) {
				return null;
			}
			// optString gives an empty string for absent keys, so a data object without them still
			// yields a LoginInfo.
			String user_code = data.optString("user_code");
			String login_token = data.optString("login_token");
			LoginInfo li = new LoginInfo();
			li.setUserCode(user_code);
			li.setLoginToken(login_token);
			return li;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UserInfo parseQQOrWeicinData(String object, boolean isQQ) {
		try {
			JSONObject json = new JSONObject(object);
			UserInfo info = new UserInfo();
			if (isQQ) {
				String gen = json.optString("gender");
				// Only an exact match on this literal gives sex code 1; any other or missing
				// gender gives 0, while the other branch takes optInt, which is also 0 when sex is
				// missing or not numeric.
				if ("男".equals(gen)) {
					info.setUserSex(1);
				} else {
					info.setUserSex(0);
				}
				info.setAvatarPicUrl(json.optString("figureurl_1"));
			} else {
				info.setUserSex(json.optInt("sex"));
				info.setAvatarPicUrl(json.optString("headimgurl"));

			}
			String nick = json.optString("nickname");
			info.setNick(nick);
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}

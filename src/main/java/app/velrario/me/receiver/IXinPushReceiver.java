/*
 * Receives broadcasts from a push service and handles three of its actions by their action string:
 * a delivered message is only logged, a command result is logged and its addition extra is saved
 * as the push token in the app settings, and a notification click is parsed as JSON by
 * pushClickActionParser. For a click that carries a usable URL, the home page event is dispatched
 * first and then the URL itself as a second event.
 */
package app.velrario.me.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.velrario.me.EducateApplication;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;

import com.rentalor.appformwork.core.EventDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IXinPushReceiver extends BroadcastReceiver {
	static final String TAG = "IXinPushReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action =intent.getAction();
		if(action.equals("com.ixintui.action.MESSAGE")){
			String msg = intent.getStringExtra("com.ixintui.MESSAGE");
			String extra = intent.getStringExtra("com.ixintui.ADDITION");
			Log.d(TAG, "message received, msg is: " + msg + "extra: "+extra);
		}else
		if(action.equals("com.ixintui.action.RESULT")){
			String cmd = intent.getStringExtra("com.ixintui.COMMAND");
			int code = intent.getIntExtra("com.ixintui.CODE", 0);
			// The code extra defaults to 0 when absent, so a result without it is logged as OK.
			if(code!=0){
				String error = intent.getStringExtra("com.ixintui.ERROR");
				Log.d(TAG, "command is: " + cmd +" result error: "+error);
			}else{
				Log.d(TAG, "command is: " + cmd +"result OK");
				
			}
			String  extra = intent.getStringExtra("com.ixintui.ADDITION");
			// The token is saved whenever the addition extra is present, whatever the result code
			// was.
			if(extra!=null){
				Log.d(TAG, "result extra: "+extra);
				EducateSettings settings = (EducateSettings)EducateApplication.getInstance().getSettings();
				settings.EDU_PUSH_TOKEN.setValue(extra);
			}
		}else if(action.equals("com.ixintui.action.notification.CLICK")){
			String msg = intent.getStringExtra("com.ixintui.MESSAGE");
			Log.d(TAG, "notification click received, msg is: " + msg );
			Map<String,String> map = pushClickActionParser(msg);
			if(map.containsKey("open_url") && !TextUtils.isEmpty(map.get("open_url"))){
				String url = map.get("open_url");
				EventDispatcher.getInstace().dispatchEvent(IntentAction.ACTION_EDU_HOME_PAGE, null);
				if(!"None".equals(url)){
					if(url.contains("main")){
						url = "mod://qsg_page_Home@def_uri=" + url ;
					}
					EventDispatcher.getInstace().dispatchEvent(url, null);
				}
			}
		}

	}
	
	/**
	 * Maps the JSON field "extra" to "open_url", which optString gives as "" when missing. It adds
	 * "open_app" only when a "click_action" object exists. If the text is not valid JSON, the
	 * constructor throws before any put, so the map comes back empty and the click branch does
	 * nothing.
	 */
	public Map<String,String> pushClickActionParser(String jsonStr){
		Map<String,String> map = new HashMap<String,String>();
		JSONObject obj;
		try {
			obj = new JSONObject(jsonStr);
			map.put("open_url", obj.optString("extra"));
			JSONObject clickActionobj = obj.optJSONObject("click_action");
			if(clickActionobj!=null){
				String openApp = clickActionobj.optString("open_app", "");
				map.put("open_app", openApp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}

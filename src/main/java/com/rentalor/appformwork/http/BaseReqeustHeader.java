/*
 * Gathers device, locale, network and screen details from DeviceConfiger into static fields when
 * an instance is built. A broadcast receiver registered on the given context keeps locale,
 * orientation and network type current. Getters expose those fields, and many of them return empty
 * strings that subclasses can override. Three static builders read every value through the
 * AbsReqeustHeader interface and emit it as a named header, onto an HttpRequest, into a String
 * map, or into a Header array, skipping any value TextUtils.isEmpty reports as null or empty.
 * Because the fields are static, the latest construction or broadcast sets the values seen by
 * every instance.
 */
package com.rentalor.appformwork.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.rentalor.appformwork.utils.DeviceConfiger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHeader;

/**
 * 业务请求头(装配流程)
 *	@content 取设备信息，将其信息通过头传给服务器，次类提供头装配，如需要自建头装配信息只需继承此类，并重写提供的接口
 */
public class BaseReqeustHeader implements AbsReqeustHeader{

    /**
     * Static, so every instance shares these and reads them through its getters. Each constructor
     * call and each received broadcast overwrites them.
     */
    private static String screenDensity;
    private static String crack;
    private static String telcom;
    private static String lang;
    private static String country;
    private static String net;
    private static String source;
    private static String udid;
    private static String openudid;
    private static String dkey;
    private static String deviceVer;
    /**
     * Fixed values with no setter here. They are sent as edu-app and edu-device unless a subclass
     * overrides getApp or getDevice.
     */
    private static String app = "qunshuguan";
    private static String device = "Android";
    private static String model;
    private static String mac;
    private static String tel;
    private static String screenwidth;
    private static String screenheight;
    private static String screenOrientation;
    
    private static String appVer;
    
    /**
     * Kept so unRegisterchangedReceive can unregister from the same context the constructor
     * registered with.
     */
    private Context context;
    /**
     * Reads every device value once up front. Only lang, country, screenOrientation and net are
     * refreshed later by changedReceiver, so the rest keep the values captured here.
     */
    public BaseReqeustHeader(Context context){
        this.context = context;
        lang = DeviceConfiger.getLanguage();
        country = DeviceConfiger.getCountry();
        net = DeviceConfiger.getNetTypeInChina();
        // Numeric readings are stored through String.valueOf because every header value is a
        // String, e.g. an orientation of 1 is kept and sent as "1".
        screenOrientation = String.valueOf(DeviceConfiger.getScreenOrientation());
        telcom = DeviceConfiger.getOperators();
        udid = DeviceConfiger.getDeviceId();
        mac = DeviceConfiger.getMacAddress();
        deviceVer = DeviceConfiger.getSystemVersion();
        screenwidth = String.valueOf(DeviceConfiger.getScreenWidth());
        screenheight = String.valueOf(DeviceConfiger.getScreenHeight());
        screenDensity = String.valueOf(DeviceConfiger.getScreenDensity());
        appVer = String.valueOf(DeviceConfiger.getVersionName());
        crack = DeviceConfiger.getCrack();
        // The model name comes straight from the platform Build class, not from DeviceConfiger.
        model = Build.MODEL;
        
        // The filter lists exactly the three actions changedReceiver branches on. An action added
        // here without a matching branch would be delivered and then ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration ties the receiver to this context. The owner should call
        // unRegisterchangedReceive before the context goes away, and each further construction
        // registers another receiver.
        context.registerReceiver(changedReceiver, filter);
    }
    
    /**
     * Should be called at most once per construction, because Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not currently registered.
     */
    public void unRegisterchangedReceive(){
    	context.unregisterReceiver(changedReceiver);
    }
    
    /**
     * A field initializer runs before the constructor body, so this receiver already exists when
     * the constructor passes it to registerReceiver.
     */
    private BroadcastReceiver changedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action strings are equal. A locale change re-reads
            // both lang and country, since either part may differ.
            if(intent.getAction().compareTo(Intent.ACTION_LOCALE_CHANGED) == 0){
                lang = DeviceConfiger.getLanguage();
                country = DeviceConfiger.getCountry();
            }else if(intent.getAction().compareTo(Intent.ACTION_CONFIGURATION_CHANGED) == 0){
                // Rotation arrives as a configuration change, so the orientation is re-read here;
                // no other configuration-derived field is refreshed.
                screenOrientation = String.valueOf(DeviceConfiger.getScreenOrientation());
            }else if(intent.getAction().compareTo(ConnectivityManager.CONNECTIVITY_ACTION) == 0){
                // Re-reading on each connectivity broadcast lets later requests carry the current
                // network type as edu-net.
                net =  DeviceConfiger.getNetTypeInChina();
            }
        }
    };
    
    /**
     * Returns empty, and none of the shown builders read this value; a subclass override only
     * matters to code that calls it directly.
     */
    public String getCmpId(){
    	return "";
    };
    
    public String getTelCom(){
    	return telcom;
    }

    public String getNetType(){
    	return net;
    }

    public String getScreenScale(){
    	return screenDensity;
    }

    public String getScreenRotate(){
    	return screenOrientation;
    }

    public String getScreenHeight(){
    	return screenheight;
    }

    public String getScreenWidth(){
    	return screenwidth;
    }

    public String getCrack(){
    	return crack;
    }

    public String getDeviceVer(){
    	return deviceVer;
    }

    public String getDevice(){
    	return device;
    }

    public String getModel(){
    	return model;
    }
    
    public String getAppVer(){
    	return appVer;
    }
    
    /**
     * An empty result drops edu-market. A non-empty override is URL-encoded by parmaURLEncode
     * before it is sent.
     */
    public String getMarket(){
    	return "";
    };
    
    public String getLang(){
    	return lang;
    }

    public String getCountry(){
    	return country;
    }

    public String getTel(){
    	return tel;
    }

    public String getMAC(){
    	return mac;
    }

    /**
     * Backs the edu-openudid header. No code in this class assigns openudid, so that header
     * appears only if a subclass overrides this getter.
     */
    public String getIMEI(){
    	return openudid;
    }

    /**
     * Returns the value captured from DeviceConfiger.getDeviceId, which is sent as the edu-udid
     * header.
     */
    public String getIMSI(){
    	return udid;
    }

    public String getPushToken(){
    	return "";
    }

    public String getApp(){
    	return app;
    }

    public String getSource(){
    	return source;
    }

    public String getDKey(){
    	return dkey;
    }

    /**
     * Read only by getHttpHeadersMaps. getHttpHeaders takes the unique value as a parameter
     * instead, and addHeaders sends none.
     */
    public String getUnique(){
    	return "";
    }

    public String getFrom(){
    	return "";
    }

    public String getModule(){
    	return "";
    }

    public String getAge(){
    	return "";
    }

    public String getSDKVer(){
    	return "";
    }

    public String getAppKey(){
    	return "";
    }

    public String getCorpId(){
    	return "";
    }

    /**
     * Form-style UTF-8 encoding, e.g. "a b" becomes "a+b" and each non-ASCII byte becomes a %XX
     * triplet. On UnsupportedEncodingException the input is returned unchanged. The builders pass
     * only market and telcom values through here.
     */
    public static String parmaURLEncode(String msg){
        try {
            String msgNew = msg;
            msgNew = URLEncoder.encode(msg,"utf-8");
            return msgNew;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }
    public String getUid(){
    	return "";
    }

    public String getUserToken(){
    	return "";
    }

    public String getSex(){
    	return "";
    }

    public String getADSID(){
    	return "";
    }

    public String getADID(){
    	return "";
    }

    public String getUseragent(){
    	return "";
    }
    
    /**
     * 装配请求头
     * @param httpRequest
     * @param customer
     */
    public static void addHeaders(HttpRequest httpRequest,AbsReqeustHeader customer){
    	// Both debug log lines call getIMSI and getADID, so an overriding getter runs more than
    	// once per call.
    	Log.d("chenming", "add request header");
    	Log.d("chenming", " imsi:"+customer.getIMSI()+", dadid:"+customer.getADID());
		// addHeader appends rather than replaces, so running this twice on one request sends each
		// header twice. Every null or empty value is skipped, so its header is absent rather than
		// blank.
		if(!TextUtils.isEmpty(customer.getIMSI())){
	  		httpRequest.addHeader("edu-udid", customer.getIMSI());
	  	}
		if(!TextUtils.isEmpty(customer.getIMEI())){
	  		httpRequest.addHeader("edu-openudid", customer.getIMEI());
	  	}
		if(!TextUtils.isEmpty(customer.getADID())){
	  		httpRequest.addHeader("edu-dadid", customer.getADID());
	  	}
		if(!TextUtils.isEmpty(customer.getADSID())){
  			httpRequest.addHeader("edu-dasid",customer.getADSID());
  		}
  		if(!TextUtils.isEmpty(customer.getMAC())){
  			httpRequest.addHeader("edu-mac",customer.getMAC());
  		}
  		if(!TextUtils.isEmpty(customer.getTel())){
  			httpRequest.addHeader("edu-tel",customer.getTel());
  		}
  		if(!TextUtils.isEmpty(customer.getCorpId())) {
  			httpRequest.addHeader("edu-corpid", customer.getCorpId());
  		}
  		if(!TextUtils.isEmpty(customer.getCountry())){
            httpRequest.addHeader("edu-country",customer.getCountry());
        }
  		if(!TextUtils.isEmpty(customer.getLang())){
            httpRequest.addHeader("edu-lang",customer.getLang());
        }
  		if(!TextUtils.isEmpty(customer.getAppKey())) {
  			httpRequest.addHeader("edu-appkey", customer.getAppKey());
  		}
  		if(!TextUtils.isEmpty(customer.getAppVer())) {
  			httpRequest.addHeader("edu-appver", customer.getAppVer());
  		}
  		if(!TextUtils.isEmpty(customer.getMarket())) {
  			// Market and telcom are the only values URL-encoded. Every other value is passed as
  			// returned by its getter.
  			httpRequest.addHeader("edu-market", parmaURLEncode(customer.getMarket()));
  		}
  		if(!TextUtils.isEmpty(customer.getDevice())) {
  			httpRequest.addHeader("edu-device", customer.getDevice());
  		}
  		if(!TextUtils.isEmpty(customer.getApp())) {
  			httpRequest.addHeader("edu-app", customer.getApp());
  		}
  		if(!TextUtils.isEmpty(customer.getDeviceVer())) {
  			// The header name is edu-os-version even though the getter is getDeviceVer.
  			httpRequest.addHeader("edu-os-version", customer.getDeviceVer());
  		}
  		if(!TextUtils.isEmpty(customer.getModel())) {
  			httpRequest.addHeader("edu-model", customer.getModel());
  		}
  		if(!TextUtils.isEmpty(customer.getCrack())) {
  			httpRequest.addHeader("edu-crack", customer.getCrack());
  		}
  		if(!TextUtils.isEmpty(customer.getSDKVer())) {
  			httpRequest.addHeader("edu-sdkver", customer.getSDKVer());
  		}

  		// Screen width, height, rotation and scale are the String.valueOf forms captured in the
  		// constructor. Of these, only rotation is refreshed by changedReceiver.
  		if(!TextUtils.isEmpty(customer.getScreenWidth())) {
  			httpRequest.addHeader("edu-screenwidth", customer.getScreenWidth());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenHeight())) {
  			httpRequest.addHeader("edu-screenheight", customer.getScreenHeight());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenRotate())) {
  			httpRequest.addHeader("edu-screenrotate", customer.getScreenRotate());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenScale())) {
  			httpRequest.addHeader("edu-screenscale", customer.getScreenScale());
  		}
  		if(!TextUtils.isEmpty(customer.getNetType())) {
  			httpRequest.addHeader("edu-net", customer.getNetType());
  		}
  		if(!TextUtils.isEmpty(customer.getSex())) {
  			httpRequest.addHeader("edu-sex", customer.getSex());
  		}
  		if(!TextUtils.isEmpty(customer.getAge())) {
  			httpRequest.addHeader("edu-age", customer.getAge());
  		}
  		if(!TextUtils.isEmpty(customer.getModule())) {
  			httpRequest.addHeader("edu-module", customer.getModule());
  		}
  		if(!TextUtils.isEmpty(customer.getFrom())) {
  			httpRequest.addHeader("edu-from", customer.getFrom());
  		}
  		if(!TextUtils.isEmpty(customer.getUseragent())) {
  			httpRequest.addHeader("edu-useragent", customer.getUseragent());
  		}
  		if(!TextUtils.isEmpty(customer.getUid())) {
  			// User code and login token use the underscore names edu_user_code and
  			// edu_login_token, unlike the hyphenated names used elsewhere.
  			httpRequest.addHeader("edu_user_code", customer.getUid());
  		}
  		if(!TextUtils.isEmpty(customer.getUserToken())) {
  			httpRequest.addHeader("edu_login_token", customer.getUserToken());
  		}
  		if(!TextUtils.isEmpty(customer.getPushToken())) {
  			httpRequest.addHeader("edu-push-token", customer.getPushToken());
  		}
  		if(!TextUtils.isEmpty(customer.getDKey())) {
  			httpRequest.addHeader("edu-dkey", customer.getDKey());
  		}
  		if(!TextUtils.isEmpty(customer.getSource())) {
  			httpRequest.addHeader("edu-source", customer.getSource());
  		}
  		if(!TextUtils.isEmpty(customer.getTelCom())) {
  			// The operator name is URL-encoded, so non-ASCII text goes out as %XX sequences.
  			httpRequest.addHeader("edu-telcom", parmaURLEncode(customer.getTelCom()));
  		}
    }
    
    
    /**
     * 装配请求头
     * @param map
     * @param customer
     */
    public static Map<String,String> getHttpHeadersMaps( Map<String,String> map ,AbsReqeustHeader customer){
    	// A null map is replaced by a new HashMap, so callers must use the returned map rather
    	// than their argument. put overwrites any existing key with the same name.
    	if(map == null){
    		map = new HashMap<String, String>();
    	}
		if(!TextUtils.isEmpty(customer.getIMSI())){
	  		map.put("edu-udid", customer.getIMSI());
	  	}
		if(!TextUtils.isEmpty(customer.getIMEI())){
	  		map.put("edu-openudid", customer.getIMEI());
	  	}
		if(!TextUtils.isEmpty(customer.getADID())){
	  		map.put("edu-dadid", customer.getADID());
	  	}
		if(!TextUtils.isEmpty(customer.getADSID())){
			map.put("edu-dasid",customer.getADSID());
  		}
  		if(!TextUtils.isEmpty(customer.getMAC())){
  			map.put("edu-mac",customer.getMAC());
  		}
  		if(!TextUtils.isEmpty(customer.getTel())){
  			map.put("edu-tel",customer.getTel());
  		}
  		if(!TextUtils.isEmpty(customer.getCorpId())) {
  			map.put("edu-corpid", customer.getCorpId());
  		}
  		if(!TextUtils.isEmpty(customer.getCountry())){
            map.put("edu-country",customer.getCountry());
        }
  		if(!TextUtils.isEmpty(customer.getLang())){
            map.put("edu-lang",customer.getLang());
        }
  		if(!TextUtils.isEmpty(customer.getAppKey())) {
  			map.put("edu-appkey", customer.getAppKey());
  		}
  		if(!TextUtils.isEmpty(customer.getAppVer())) {
  			map.put("edu-appver", customer.getAppVer());
  		}
  		if(!TextUtils.isEmpty(customer.getMarket())) {
  			// Encoded the same way as in addHeaders, so both builders send the same market value.
  			map.put("edu-market", parmaURLEncode(customer.getMarket()));
  		}
  		if(!TextUtils.isEmpty(customer.getDevice())) {
  			map.put("edu-device", customer.getDevice());
  		}
  		if(!TextUtils.isEmpty(customer.getApp())) {
  			map.put("edu-app", customer.getApp());
  		}
  		if(!TextUtils.isEmpty(customer.getDeviceVer())) {
  			map.put("edu-os-version", customer.getDeviceVer());
  		}
  		if(!TextUtils.isEmpty(customer.getApp())) {
  			map.put("edu-app", customer.getApp());
  		}
  		if(!TextUtils.isEmpty(customer.getModel())) {
  			map.put("edu-model", customer.getModel());
  		}
  		if(!TextUtils.isEmpty(customer.getCrack())) {
  			map.put("edu-crack", customer.getCrack());
  		}
  		if(!TextUtils.isEmpty(customer.getSDKVer())) {
  			map.put("edu-sdkver", customer.getSDKVer());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenWidth())) {
  			map.put("edu-screenwidth", customer.getScreenWidth());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenHeight())) {
  			map.put("edu-screenheight", customer.getScreenHeight());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenRotate())) {
  			map.put("edu-screenrotate", customer.getScreenRotate());
  		}
  		if(!TextUtils.isEmpty(customer.getScreenScale())) {
  			map.put("edu-screenscale", customer.getScreenScale());
  		}
  		if(!TextUtils.isEmpty(customer.getNetType())) {
  			map.put("edu-net", customer.getNetType());
  		}
  		if(!TextUtils.isEmpty(customer.getSex())) {
  			map.put("edu-sex", customer.getSex());
  		}
  		if(!TextUtils.isEmpty(customer.getAge())) {
  			map.put("edu-age", customer.getAge());
  		}
  		if(!TextUtils.isEmpty(customer.getModule())) {
  			map.put("edu-module", customer.getModule());
  		}
  		if(!TextUtils.isEmpty(customer.getFrom())) {
  			map.put("edu-from", customer.getFrom());
  		}
  		if(!TextUtils.isEmpty(customer.getUseragent())) {
  			map.put("edu-useragent", customer.getUseragent());
  		}
  		 // Unlike addHeaders, this builder includes edu-unique, taken from getUnique. That value
  		 // is empty here unless a subclass overrides it.
  		 if(!TextUtils.isEmpty(customer.getUnique())) {
  			map.put("edu-unique", customer.getUnique());
  		}
  		if(!TextUtils.isEmpty(customer.getUid())) {
  			map.put("edu_user_code", customer.getUid());
  		}
  		if(!TextUtils.isEmpty(customer.getUserToken())) {
  			map.put("edu_login_token", customer.getUserToken());
  		}
  		if(!TextUtils.isEmpty(customer.getPushToken())) {
  			map.put("edu-push-token", customer.getPushToken());
  		}
  		if(!TextUtils.isEmpty(customer.getDKey())) {
  			map.put("edu-dkey", customer.getDKey());
  		}
  		if(!TextUtils.isEmpty(customer.getSource())) {
  			map.put("edu-source", customer.getSource());
  		}
  		if(!TextUtils.isEmpty(customer.getTelCom())) {
  			map.put("edu-telcom", parmaURLEncode(customer.getTelCom()));
  		}
  		// Returns the argument map when one was given, with the new entries added to it.
  		return map;
    }
    
    /**
     * 装配请求头
     * @param customer
     * @param unique
     */
    public static Header[] getHttpHeaders(AbsReqeustHeader customer,String unique){
    	// An ArrayList keeps insertion order, so the returned array follows the order of the
    	// checks below.
    	List<Header> headers = new ArrayList<Header>();
  
  		if(!TextUtils.isEmpty(customer.getIMSI())){
  			headers.add(new BasicHeader("edu-udid", customer.getIMSI()));
	  	}
		if(!TextUtils.isEmpty(customer.getIMEI())){
			headers.add(new BasicHeader("edu-openudid", customer.getIMEI()));
	  	}
		if(!TextUtils.isEmpty(customer.getADID())){
	  		headers.add(new BasicHeader("edu-dadid", customer.getADID()));
	  	}
		if(!TextUtils.isEmpty(customer.getADSID())){
			headers.add(new BasicHeader("edu-dasid",customer.getADSID()));
  		}
  		if(!TextUtils.isEmpty(customer.getMAC())){
  			headers.add(new BasicHeader("edu-mac",customer.getMAC()));
  		}
  		if(!TextUtils.isEmpty(customer.getTel())){
  			headers.add(new BasicHeader("edu-tel",customer.getTel()));
  		}
  		if(!TextUtils.isEmpty(customer.getCorpId())) {
  			headers.add(new BasicHeader("edu-corpid", customer.getCorpId()));
  		}
  		if(!TextUtils.isEmpty(customer.getCountry())){
  			headers.add(new BasicHeader("edu-country",customer.getCountry()));
        }
  		if(!TextUtils.isEmpty(customer.getLang())){
  		    headers.add(new BasicHeader("edu-lang",customer.getLang()));
        }
  		if(!TextUtils.isEmpty(customer.getAppKey())) {
  			headers.add(new BasicHeader("edu-appkey", customer.getAppKey()));
  		}
  		if(!TextUtils.isEmpty(customer.getAppVer())) {
  			headers.add(new BasicHeader("edu-appver", customer.getAppVer()));
  		}
  		if(!TextUtils.isEmpty(customer.getMarket())) {
  			headers.add(new BasicHeader("edu-market", parmaURLEncode(customer.getMarket())));
  		}
  		if(!TextUtils.isEmpty(customer.getDevice())) {
  			headers.add(new BasicHeader("edu-device", customer.getDevice()));
  		}
  		if(!TextUtils.isEmpty(customer.getApp())) {
  			headers.add(new BasicHeader("edu-app", customer.getApp()));
  		}
  		if(!TextUtils.isEmpty(customer.getDeviceVer())) {
  			headers.add(new BasicHeader("edu-os-version", customer.getDeviceVer()));
  		}
  		if(!TextUtils.isEmpty(customer.getModel())) {
  			headers.add(new BasicHeader("edu-model", customer.getModel()));
  		}
  		if(!TextUtils.isEmpty(customer.getCrack())) {
  			headers.add(new BasicHeader("edu-crack", customer.getCrack()));
  		}
  		if(!TextUtils.isEmpty(customer.getSDKVer())) {
  			headers.add(new BasicHeader("edu-sdkver", customer.getSDKVer()));
  		}
  		if(!TextUtils.isEmpty(customer.getScreenWidth())) {
  			headers.add(new BasicHeader("edu-screenwidth", customer.getScreenWidth()));
  		}
  		if(!TextUtils.isEmpty(customer.getScreenHeight())) {
  			headers.add(new BasicHeader("edu-screenheight", customer.getScreenHeight()));
  		}
  		if(!TextUtils.isEmpty(customer.getScreenRotate())) {
  			headers.add(new BasicHeader("edu-screenrotate", customer.getScreenRotate()));
  		}
  		if(!TextUtils.isEmpty(customer.getScreenScale())) {
  			headers.add(new BasicHeader("edu-screenscale", customer.getScreenScale()));
  		}
  		if(!TextUtils.isEmpty(customer.getNetType())) {
  			headers.add(new BasicHeader("edu-net", customer.getNetType()));
  		}
  		if(!TextUtils.isEmpty(customer.getSex())) {
  			headers.add(new BasicHeader("edu-sex", customer.getSex()));
  		}
  		if(!TextUtils.isEmpty(customer.getAge())) {
  			headers.add(new BasicHeader("edu-age", customer.getAge()));
  		}
  		if(!TextUtils.isEmpty(customer.getModule())) {
  			headers.add(new BasicHeader("edu-module", customer.getModule()));
  		}
  		if(!TextUtils.isEmpty(customer.getFrom())) {
  			headers.add(new BasicHeader("edu-from", customer.getFrom()));
  		}
  		if(!TextUtils.isEmpty(customer.getUseragent())) {
  			headers.add(new BasicHeader("edu-useragent", customer.getUseragent()));
  		}
  		 // unique comes from the parameter, not from customer.getUnique. A null or empty argument
  		 // omits the header.
  		 if(!TextUtils.isEmpty(unique)) {
  			headers.add(new BasicHeader("edu-unique", unique));
  		}
  		if(!TextUtils.isEmpty(customer.getUid())) {
  			headers.add(new BasicHeader("edu_user_code", customer.getUid()));
  		}
  		if(!TextUtils.isEmpty(customer.getUserToken())) {
  			headers.add(new BasicHeader("edu_login_token", customer.getUserToken()));
  		}
  		if(!TextUtils.isEmpty(customer.getPushToken())) {
  			headers.add(new BasicHeader("edu-push-token", customer.getPushToken()));
  		}
  		if(!TextUtils.isEmpty(customer.getDKey())) {
  			headers.add(new BasicHeader("edu-dkey", customer.getDKey()));
  		}
  		if(!TextUtils.isEmpty(customer.getSource())) {
  			headers.add(new BasicHeader("edu-source", customer.getSource()));
  		}
  		if(!TextUtils.isEmpty(customer.getTelCom())) {
  			headers.add(new BasicHeader("edu-telcom", parmaURLEncode(customer.getTelCom())));
  		}
  		
    	// toArray with a zero-length BasicHeader array allocates a correctly sized BasicHeader
    	// array, returned as Header[]. When every value is empty, the result is an empty array
    	// rather than null.
    	return headers.toArray(new BasicHeader[0]);
    }
    
    

}

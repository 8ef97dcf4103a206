/*
 * Connects to Sina Weibo through its SDK for authorization and for posting. doAuthorize runs SSO
 * with this object as the listener: it saves a valid token to the PlatformDB and reports an auth
 * result. doShare authorizes through a separate listener first unless it reuses a stored token,
 * then posts on a background job via StatusesAPI. onActivityResult must forward results to the
 * SsoHandler for SSO to finish.
 */
package com.rentalor.sharesdk.sina;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rentalor.sharesdk.core.Config;
import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformDB;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.rentalor.sharesdk.core.ShareHookActivity;
import com.rentalor.sharesdk.utils.HookUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaPlatform extends Platform implements WeiboAuthListener{

    private static final int SHARE_COMPLETE = 0x11;
    private static final int SHARE_ERROR = 0x12;
    
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	private ShareHookActivity activity;
	/**
	 * sina应用id 
	 */
	private static final String API_KEY_SINA = "YOUR_SINA_APP_KEY";
	/**
	 * sina应用回调地址  
	 */
	private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	
	/**
	 * The handler is created on the constructing thread's looper, so notifyComplete and
	 * notifyError run there, not on the background job's thread.
	 */
	private Handler handler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
        
            case SHARE_COMPLETE:
                notifyComplete(Config.ACTION_SHARE, null);
                break;
            case SHARE_ERROR:
                Exception e = (Exception) msg.obj;
                notifyError(Config.ACTION_SHARE, e);
                break;
            default:
                break;
        }
	    }
	};

	/**
	 * One SsoHandler is built here and reused by both the auth path and the share path.
	 */
	public SinaPlatform(ShareHookActivity activity) {
	    super(activity);
		this.activity = activity;
		mAuthInfo = new AuthInfo(activity, API_KEY_SINA,
				REDIRECT_URL, "");
		mSsoHandler = new SsoHandler(activity, mAuthInfo);
	}
	
	/**
	 * While this is true, doShare ignores any stored token and authorizes before every share.
	 */
	private boolean isUncheckToken = true;

    @Override
    protected void doShare(final ShareParams params) {
		Oauth2AccessToken mAccessToken;
        PlatformDB db = getPlatformDB();
        
        // A stored token is reused only when the flag is cleared and the PlatformDB reports it
        // valid. Otherwise the share runs later, from the authorization callback.
        if(!isUncheckToken && db.isValid()) {
    		mAccessToken = readAccessToken(db);
    		StatusesAPI api = new StatusesAPI(activity, API_KEY_SINA, mAccessToken);
    		// 分享属于耗时操作，在后台执行
    		innerDoShare(api, params);
        } else {
        	innerAuthorizeAndShare(params);
        }
    }

	/**
	 * This listener exists only for this call, so its callbacks report ACTION_SHARE. The class's
	 * own listener methods, used by doAuthorize, report ACTION_AUTH.
	 */
	private void innerAuthorizeAndShare(final ShareParams params) {
	    mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
                notifyError(Config.ACTION_SHARE, e);
            }
            
            @Override
            public void onComplete(Bundle values) {
                // 从 Bundle 中解析 Token
    			Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
    			// A valid token is saved before sharing, so later shares can use the stored-token
    			// path. An invalid token fails the share, and any returned code is added to the
    			// message.
    			if (newToken.isSessionValid()) {
    			    PlatformDB db = getPlatformDB();
                    // 保存 Token
    			    writeAccessToken(db, newToken);
    				StatusesAPI api = new StatusesAPI(activity, API_KEY_SINA,newToken);
    				innerDoShare(api, params);
    			} else {
    				String code = values.getString("code");
    				String message = "授权失败";
    				if (!TextUtils.isEmpty(code)) {
    					message = message + "\nObtained the code: "
    							+ code;
    				}

    				notifyError(Config.ACTION_SHARE, new RuntimeException(message));
    			}
            }
            
            @Override
            public void onCancel() {
                notifyCancel(Config.ACTION_SHARE);
            }
        });
    }

    private void innerDoShare(final StatusesAPI api, final ShareParams params) {
	    // The runnable does not notify directly. It posts the outcome to the handler, so listeners
	    // run on the handler's thread. A null or empty response counts as an error, the same as a
	    // WeiboException.
	    HookUtil.startBackgroundJob(activity, "正在分享到微博。。", false, new Runnable() {
            
            @Override
            public void run() {
                try{
                    String reslut = sendRequest(api, params);
                    if (!TextUtils.isEmpty(reslut)) {
                        handler.sendEmptyMessage(SHARE_COMPLETE);
                    }else {
                        Message msg = handler.obtainMessage(SHARE_ERROR,new RuntimeException("on reslut"));
                        msg.sendToTarget();
                    }
                } catch (WeiboException e) {
                    Message msg = handler.obtainMessage(SHARE_ERROR,e);
                    msg.sendToTarget();
                }
            }
        }, handler);
    }
    
    /**
     * Builds the status from the non-empty title, text and URL, one per line, with no stray
     * newlines: a title T and a URL U give "T\nU". The upload then takes the first match: an image
     * URL, then a local image (the file path beats the bitmap), then text only. With no image and
     * empty text nothing is sent and null is returned, and innerDoShare reports that as an error.
     */
    private String sendRequest(StatusesAPI api, ShareParams params) {
        String result = null;
        boolean appendBr = false;
        StringBuilder statusText = new StringBuilder();
        if(!TextUtils.isEmpty(params.getTitle())) {
            statusText.append(params.getTitle());
            appendBr = true;
        }
        if(!TextUtils.isEmpty(params.getText())) {
            if(appendBr){
            	statusText.append("\n");
            }
            statusText.append(params.getText());
            appendBr = true;
        }
        if(!TextUtils.isEmpty(params.getUrl())) {
            if(appendBr) {
            	statusText.append("\n");
            }
            statusText.append(params.getUrl());
        }
        if(!TextUtils.isEmpty(params.getImageUrl())) {
            result = api.uploadUrlTextSync(statusText.toString(), params.getImageUrl(), null);
        } else if (params.getBitmapData() != null || !TextUtils.isEmpty(params.getImagePath())){
            Bitmap image = null;
            if(!TextUtils.isEmpty(params.getImagePath())){
            	image = BitmapFactory.decodeFile(params.getImagePath());
            }else if(null != params.getBitmapData()){
                image = params.getBitmapData();
            }
            result = api.uploadSync(statusText.toString(), image);
        } else if(!TextUtils.isEmpty(statusText.toString())) {
        	result =api.updateSync(statusText.toString());
        }
        return result;
    }

    @Override
    public boolean isClientValid() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    protected void doAuthorize() {
        mSsoHandler.authorize(this);
    }

    @Override
    public PlatformEntity getPlatformEntity() {
        return PlatformEntity.SINA_WEIBO;
    }

    @Override
    public void onCancel() {
        notifyCancel(Config.ACTION_AUTH);
    }

    /**
     * Handles only doAuthorize results, because shares use their own listener. The uid is reported
     * under the openid key.
     */
    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
		Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
		if (newToken.isSessionValid()) {
		    PlatformDB db = getPlatformDB();
            // 保存 Token
		    writeAccessToken(db, newToken);
			Bundle bundle = new Bundle();
			// Token and uid are read back from the stored data, so they match what
			// writeAccessToken saved. expires_in is the lifetime returned with the result.
			bundle.putString("access_token", db.getToken());
			bundle.putString("openid", db.getUserId());
			bundle.putString("expires_in", values.getString("expires_in"));
			notifyComplete(Config.ACTION_AUTH, bundle);
		} else {
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\n"+"Obtained the code: " + code;
			}

			notifyError(Config.ACTION_AUTH, new RuntimeException(message));
		}
    }

    @Override
    public void onWeiboException(WeiboException e) {
        notifyError(Config.ACTION_AUTH, e);
    }
    
    /**
     * 从数据库读取Token
     */
    protected Oauth2AccessToken readAccessToken(PlatformDB db) {
    	Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(db.getUserId());
        token.setToken(db.getToken());
        token.setExpiresTime(db.getExpiresIn());
        return token;
    }
    
    /**
     * 把新浪返回的Token保持到数据库中
     */
    protected void writeAccessToken(PlatformDB db, Oauth2AccessToken token) {
        db.putUserId(token.getUid());
        db.putToken(token.getToken());
        db.putExpiresIn(token.getExpiresTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The null check covers calls made after release. Forwarding lets the SDK deliver the SSO
    	// result to the listener that is waiting for it.
    	if(mSsoHandler != null)
    		mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void release() {
        mSsoHandler = null;
    }
}

/*
 * Shares to QZone through the Tencent SDK objects inherited from QQCorePlatform. doShare builds a
 * Bundle from the share parameters and passes it, with the inherited shareListener, to shareToQQ.
 * When a result comes back, onActivityResult first lets the parent handle it. Only results tagged
 * with the QZone share request code then go to Tencent.handleResultData, which reports to
 * shareListener.
 */
package com.rentalor.sharesdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.rentalor.sharesdk.core.PlatformEntity;
import com.rentalor.sharesdk.utils.Utils;
import com.tencent.tauth.Tencent;

public class QZonePlatform extends QQCorePlatform{

	public QZonePlatform(Activity activity) {
		super(activity);
	}

	@Override
	protected void doShare(ShareParams params) {
	    Bundle bundle = getShateParams(params); 
	    mTencent.shareToQQ(mActivity, bundle, shareListener);
	}
	
	private Bundle getShateParams(ShareParams params) {
		Bundle bundle = new Bundle();
		//分享额外选项
		bundle.putInt("cflag", 1);
		bundle.putString("appName", Utils.getApplicationName(mActivity));
		bundle.putString("title", params.getTitle());
		bundle.putString("summary", params.getText());
		bundle.putString("targetUrl", params.getUrl());
		// A local image path wins over an image URL. The imageUrl key is set only when one of them
		// is non-empty, so an empty path with a non-empty URL puts the URL.
		if(!TextUtils.isEmpty(params.getImagePath()) || !TextUtils.isEmpty(params.getImageUrl())) {
			String imageUrl = params.getImagePath();
			if(TextUtils.isEmpty(imageUrl)) {
				imageUrl = params.getImageUrl();
			}
			bundle.putString("imageUrl", imageUrl);
		}
		return bundle;
	}
	
    public PlatformEntity getPlatformEntity() {
        return PlatformEntity.QZONE;
    }
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("qzone", "requestCode=" + requestCode + "_resultCode=" + resultCode);
		if(requestCode == QQConfig.REQUEST_QZONE_SHARE) {
			Tencent.handleResultData(data, shareListener);
		} 
	}
}

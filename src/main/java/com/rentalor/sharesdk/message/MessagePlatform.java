/*
 * Shares through the device's SMS app. doShare joins the non-empty title, text and URL into one
 * message body and opens an SMS compose screen for a result. Authorization is refused with an
 * exception, both validity checks always return true, and the result and release callbacks do
 * nothing.
 */
package com.rentalor.sharesdk.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rentalor.sharesdk.core.Platform;
import com.rentalor.sharesdk.core.PlatformEntity;

public class MessagePlatform extends Platform{

    protected Activity mActivity;
    
    public MessagePlatform(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public boolean isClientValid() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public PlatformEntity getPlatformEntity() {
        return PlatformEntity.MESSAGER;
    }

    @Override
    protected void doAuthorize() {
        throw new RuntimeException("no support authorize");
    }

    @Override
    protected void doShare(ShareParams params) {
        // The title and text each get a trailing full-width full stop, and the URL gets a label in
        // front. Empty parts are skipped, so empty params give an empty body.
        StringBuilder content = new StringBuilder();
        if(!TextUtils.isEmpty(params.getTitle())) {
            content.append(params.getTitle()).append("。");
        }
        if(!TextUtils.isEmpty(params.getText())) {
            content.append(params.getText()).append("。");
        }
        if(!TextUtils.isEmpty(params.getUrl())) {
            content.append("链接地址：").append(params.getUrl());
        }
        
        // The smsto: URI names no recipient, so the user picks one in the SMS app.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", content.toString());
        sendIntent.setType("vnd.android-dir/mms-sms");
        // The result comes back under this request code, but this class's onActivityResult ignores
        // it.
        mActivity.startActivityForResult(sendIntent, MessagerConfig.REQUEST_CODE_MESSAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

    @Override
    public void release() {
    }

}

/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the delivered intent to the SDK API,
 * which calls onResp. For a pay response it first records whether the payment was a wallet
 * recharge, then either opens the cash result dialog or shows a toast and finishes. A dialog
 * choice returns through onDialogClick, which posts a finish event on the bus and closes this
 * activity. isRecharge is shared between onResp and onDialogClick, so a dialog's outcome depends
 * on the response that opened it.
 */
package app.velrario.me.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.velrario.me.EducateApplication;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.event.FinishOneActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.platform.Constants;
import app.velrario.me.platform.WeixinPayUtil;

import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调界面
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,
        EduCommonUtils.ICashDialogListener {
    /**
     * Created once in onCreate and reused by onNewIntent, so a repeated delivery is handled by the
     * same API object.
     */
    private IWXAPI api;
    private boolean isRecharge ;
    
    private EducateSettings mSettings;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mSettings = EducateApplication.getSettings(this);
        
        api = WXAPIFactory
                .createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent the SDK handles
        // next.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @TargetApi(17)
    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPay", "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付结果
        if (resp.getType() == 5) {
            // A wallet recharge tags its request (WeixinPayUtil), and the reply carries the tag back.
            isRecharge = resp instanceof PayResp && WeixinPayUtil.EXT_RECHARGE.equals(((PayResp) resp).extData);
            // ERR_OK and ERR_COMM only open the result dialog, and finishing waits for
            // onDialogClick. Any other code shows a toast and finishes.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EduCommonUtils.showCashResultTipDialog(this, this, true, isRecharge);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showMsg(this, "取消支付");
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                EduCommonUtils.showCashResultTipDialog(this, this, false, isRecharge);
                break;
            default:
                ToastUtils.showMsg(this, "支付失败");
                finish();
                break;
            }
        }
    }

    @Override
    public void onDialogClick(int whatDone) {
        // Only codes 12 and 13 post an event and finish; any other value leaves the activity open.
        if (12 == whatDone) {
            BusProvider.getInstance().post(new FinishOneActivityEvent());
            finish();
        }
        else if (13 == whatDone) {
            // After a recharge only the wallet page closes; after an order the order screens do.
            BusProvider.getInstance().post(isRecharge ? new FinishOneActivityEvent() : new FinishActivityEvent());
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
}

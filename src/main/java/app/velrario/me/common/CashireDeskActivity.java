/*
 * Reads the order code and amount from the intent and shows them. The pay button turns the order's
 * PayOrdeInfo into a WeChat or Alipay request, fetching that info by order code when the intent
 * had none. The Alipay radio button picks the channel; otherwise WeChat is used. Alipay runs on a
 * worker thread and its result returns to the main thread as a toast or dialog; for WeChat the
 * request is only sent from here. Back and the result dialog both lead to onDialogClick, which
 * closes the desk and reports RESULT_OK on success.
 */
package app.velrario.me.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.me.type.MePayOrderBean;
import app.velrario.me.me.type.UserBookCartList;
import app.velrario.me.platform.AliPayUtil;
import app.velrario.me.platform.PayResult;
import app.velrario.me.platform.WeixinPayUtil;
import app.velrario.me.platform.type.ALiPayOrderData;
import app.velrario.me.platform.type.PayOrdeInfo;
import app.velrario.me.platform.type.WeixinOrderData;

import com.alipay.sdk.app.PayTask;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.URLEncoder;

import org.apache.http.message.BasicNameValuePair;

/**
 * The cash desk: pays what an order still owes with WeChat or Alipay. Opened with the order
 * ("key_order_data"), or with its code ("key_order_code") and the amount ("key_need_pay").
 */
public class CashireDeskActivity extends BaseTitleActvity implements EduCommonUtils.ICashDialogListener {

	/**
	 * The order from the intent, later replaced by the one pay() fetches; null when only a code
	 * was passed and nothing has been fetched.
	 */
	private UserBookCartList mOrder;
	/**
	 * Taken from the order when there is one, else from "key_order_code"; sent as order_code when
	 * pay info must be fetched.
	 */
	private String mOrderCode;
	private RadioButton mAlipayRb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cash_desk_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("收银台");
		addBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Bundle extras = getIntent().getExtras();
		mOrder = extras == null ? null : (UserBookCartList) extras.getParcelable("key_order_data");
		String needPay;
		if (mOrder != null) {
			mOrderCode = mOrder.getOrderCode();
			needPay = mOrder.getNeedPayMoney();
		} else {
			mOrderCode = getIntent().getStringExtra("key_order_code");
			needPay = getIntent().getStringExtra("key_need_pay");
		}
		((TextView) findViewById(R.id.cash_desk_money_tv)).setText("¥" + (needPay == null ? "0" : needPay));
		((TextView) findViewById(R.id.cash_desk_order_tv)).setText("订单号：" + (mOrderCode == null ? "" : mOrderCode));
		mAlipayRb = (RadioButton) findViewById(R.id.cash_desk_alipay_rb);
		findViewById(R.id.cash_desk_pay_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back shows the tip dialog, with this activity as its listener, instead of closing.
		EduCommonUtils.showCashTipDialog(this, this);
	}

	/** Pays with the order's own pay information, fetched first when the order came without it. */
	private void pay() {
		// An order that came with its pay info skips the request.
		if (mOrder != null && mOrder.getPayOrderInfo() != null) {
			payWith(mOrder.getPayOrderInfo());
			return;
		}
		showLoadDialog();
		String url = EduUrls.getUrlAppendPath(EduUrls.ME_BOOKLIST_GET_PAY_INFO_URL,
				new BasicNameValuePair("order_code", mOrderCode));
		getFinalHttp().get(url, new GsonCallBackHandler<MePayOrderBean>() {
			@Override
			public void onResultSuccess(MePayOrderBean result) {
				dismissLoadDialog();
				// Pays only on code 99 with data carrying pay info. The fetched order replaces
				// mOrder, so a later press pays at once without asking again.
				if (result != null && result.getResult() == 99 && result.getData() != null) {
					mOrder = result.getData();
					if (mOrder.getPayOrderInfo() != null) {
						payWith(mOrder.getPayOrderInfo());
						return;
					}
				}
				// A non-99 reply shows the server's message; a 99 reply without data or pay info,
				// or a body that did not parse, shows the fixed text.
				ToastUtils.showMsg(CashireDeskActivity.this, result != null && result.getResult() != 99
						? result.getMessage() : "未生成支付订单数据");
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(CashireDeskActivity.this, strMsg);
			}
		});
	}

	private void payWith(PayOrdeInfo info) {
		if (mAlipayRb.isChecked()) {
			payAlipay(info.getAlipayAppOrder());
		} else {
			payWeixin(info.getWxAppOrder());
		}
	}

	private void payWeixin(WeixinOrderData data) {
		IWXAPI api = EducateApplication.getWeixinMsgApi(this);
		// The api object is checked as well as the order data and its prepay id.
		if (data == null || TextUtils.isEmpty(data.getPrepayId()) || api == null) {
			ToastUtils.showMsg(this, "无法获取微信支付对象");
			return;
		}
		PayReq req = WeixinPayUtil.getPayReq(data.getPrepayId());
		// An order, not a recharge: the pay result screen then says "支付成功/失败".
		req.extData = null;
		api.sendReq(req);
	}

	private void payAlipay(ALiPayOrderData data) {
		if (data == null) {
			ToastUtils.showMsg(this, "支付订单为空");
			return;
		}
		String orderInfo = AliPayUtil.getOrderInfo(data);
		// Signs the order string; the signature is URL-encoded, and kept raw if encoding throws,
		// then joined as orderInfo&sign="..."& plus the sign type.
		String sign = AliPayUtil.sign(orderInfo);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AliPayUtil.getSignType();
		// PayTask.pay returns only when the payment ends, so it runs on a new thread, and this
		// main-looper handler brings the result back to show on the UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PayResult result = new PayResult(new PayTask(CashireDeskActivity.this).pay(payInfo));
				handler.post(new Runnable() {
					@Override
					public void run() {
						showAlipayResult(result.getResultStatus());
					}
				});
			}
		}).start();
	}

	private void showAlipayResult(String resultStatus) {
		// Status 8000 only shows the pending toast; every other status opens the result dialog,
		// marked successful only for 9000.
		if (TextUtils.equals(resultStatus, "8000")) {
			ToastUtils.showMsg(this, "支付结果确认中");
		} else {
			EduCommonUtils.showCashResultTipDialog(this, this, TextUtils.equals(resultStatus, "9000"), false);
		}
	}

	@Override
	public void onDialogClick(int what) {
		// Any dialog click closes the desk; only WHAT_SUCCESS_DONE first sets RESULT_OK and posts
		// FinishActivityEvent.
		if (what == WHAT_SUCCESS_DONE) {
			setResultForKey(Activity.RESULT_OK, null);
			// As after a WeChat payment: the order screens (checkout, order list and detail) close or reload.
			BusProvider.getInstance().post(new FinishActivityEvent());
		}
		finish();
	}
}

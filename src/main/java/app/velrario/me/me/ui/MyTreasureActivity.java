/*
 * Recharges the user's balance. The user types an amount, picks WeChat or Alipay on a wheel, and
 * sees a preview of the amount times a rate fetched when the page opens. Confirming posts an
 * order; the choice made when the order is sent decides, through isAlipay, which SDK receives the
 * returned order. The Alipay call runs on a single background thread, and its result string
 * returns to mHandler on the main thread, which shows a result dialog or a toast. The result
 * dialog reports back through onDialogClick, and either finish event also closes the page.
 */
package app.velrario.me.me.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.event.FinishOneActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.me.type.RechargeBean;
import app.velrario.me.me.type.RechargeData;
import app.velrario.me.platform.AliPayUtil;
import app.velrario.me.platform.PayResult;
import app.velrario.me.platform.WeixinPayUtil;
import app.velrario.me.platform.type.ALiPayOrderData;
import app.velrario.me.platform.type.PayOrdeInfo;
import app.velrario.me.platform.type.WeixinOrderData;

import com.alipay.sdk.app.PayTask;
import com.rentalor.appformwork.KeyboardService;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包页面
 */
public class MyTreasureActivity extends BaseTitleActvity implements EduCommonUtils.ICashDialogListener{

	/**
	 * Tags the message that carries the Alipay result from the worker thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/** 充值用户输入的金额 **/
	private EditText mMoneyEdittext;
	/** 选择充值的方式（微信支付还是支付宝支付） **/
	private RelativeHighUIItem chongzhiStyleItem;
	/** 下面点数的充值比例 **/
	private TextView mAmountValueTv;
	
	/**
	 * One thread, so Alipay payment tasks run one at a time off the main thread; shut down in
	 * onDestroy.
	 */
	private ExecutorService mPool = Executors.newSingleThreadExecutor();

	/** 支付宝支付结果的回调Handler */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj holds the raw string returned by PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Passing this activity as the listener routes the dialog's button clicks to
					// onDialogClick.
					EduCommonUtils.showCashResultTipDialog(MyTreasureActivity.this, MyTreasureActivity.this, true, true);
				} else {
					// 判断resultStatus
					// 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyTreasureActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						EduCommonUtils.showCashResultTipDialog(MyTreasureActivity.this, MyTreasureActivity.this, false, true);
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/** 微信api */
	private IWXAPI mWxMsgApi;
	
	/**
	 * Set in payMoney from the selected label and read in recharge once the order returns; it
	 * keeps its last value (initially false, the WeChat path) if the label matches neither option.
	 */
	private boolean isAlipay;
	
	/**
	 * Stays 0 until getPointRate succeeds, so earlier previews show 0.0.
	 */
	private double mRateNum;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_treasure_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("充值");

		addBackBtn(null);
		// mSetting and service are assigned before initView because click handlers built there use
		// them.
		mSetting =	EducateApplication.getSettings(this);
		service = new KeyboardService(this);
		initView();
		getPointRate();
	}
	
	/**
	 * 获取某种信息所对应的可换成点数比例
	 */
	private void getPointRate(){
		showLoadDialog();
		getFinalHttp().get(EduUrls.ME_GIVE_POINTS_RATE_URL, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissLoadDialog();
				try {
					JSONObject obj = new JSONObject(t);
					int resultCode = obj.optInt("result");
					String msg = obj.optString("message");
					// Only result 99 is taken as success here; any other value shows the server
					// message and leaves the rate unchanged.
					if(resultCode != 99){
						ToastUtils.showMsg(MyTreasureActivity.this, msg);
					}else{
						mRateNum = obj.optDouble("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(MyTreasureActivity.this, strMsg);
			}
		});
	}

	private void initView() {
		mMoneyEdittext = (EditText) findViewById(R.id.my_treasure_chongzhi_edit);
		mAmountValueTv = (TextView) findViewById(R.id.my_treasure_coupon_value);
		final TextView okBtn  = (TextView) findViewById(R.id.my_treasure_confirm_btn);
		okBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payMoney();
			}
		});
		mMoneyEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Emptying the field only disables the button; the last preview text stays on
				// screen.
				if (TextUtils.isEmpty(s.toString())) {
					okBtn.setEnabled(false);
				} else {
					okBtn.setEnabled(true);
					// The input is parsed as a whole number; for example "50" with a rate of 1.5
					// gives 50 * 1.5 = 75.0 in the preview.
					Integer inputInt = Integer.parseInt(s.toString());
					double amountValue = inputInt * mRateNum;
					mAmountValueTv.setText("" + amountValue);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		chongzhiStyleItem = (RelativeHighUIItem) findViewById(R.id.my_treasure_chongzhi_style_item);
		chongzhiStyleItem.getRightTextView().setTextColor(Color.parseColor("#666666"));
		chongzhiStyleItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				service.hideKeyboard(v);
				WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {

					@Override
					public void Confirm(CfgCommonType select, int which) {
						// The chosen name is written into the right text view, which payMoney
						// later reads to pick the platform.
						String selName = select.getName();
						Log.e("dev", "selName=" + selName);
						chongzhiStyleItem.getRightTextView().setText(select.getName());
					}

					@Override
					public void CustomSalayConfirm(String v1, String v2) {

					}
				};
				// The current label is passed so the wheel opens on the option already chosen.
				String payText = chongzhiStyleItem.getRightTextView().getText().toString();
				List<CfgCommonType> payStyleList = new ArrayList<CfgCommonType>();
				CfgCommonType webStyleType = new CfgCommonType();
				webStyleType.setName("微信支付");
				payStyleList.add(webStyleType);
				webStyleType = new CfgCommonType();
				webStyleType.setName("支付宝支付");
				payStyleList.add(webStyleType);
				WheelViewUtil.showSingleWheel(MyTreasureActivity.this, v, payStyleList, companyTypeListener, "选择支付方式", payText);

			}
		});
		
		TextView serviceTv = (TextView) findViewById(R.id.my_treasure_service_tv);
		serviceTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundleWebview = new Bundle();
				bundleWebview.putString("key_title", "服务协议");
				// The agreement page URL comes from the settings, not from this class.
				bundleWebview.putString("url", mSetting.URL_RECHARGE_SERVICE.getValue());
				startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
			}
		});
	}
	
	//生成充值订单
	private void payMoney(){
		showLoadDialog();
		// Stays empty when the label matches neither option, and is sent that way.
		String payPlatform ="";
		String styleText = chongzhiStyleItem.getRightTextView().getText().toString();
		if("微信支付".equals(styleText) ){
			payPlatform = "wxpay";
			isAlipay = false;
		}else if("支付宝支付".equals(styleText)){
			payPlatform = "alipay";
			isAlipay = true;
		}
		AjaxParams params = new AjaxParams();
		// The amount is sent exactly as typed, without parsing or formatting.
		params.put("money", mMoneyEdittext.getText().toString());
		params.put("pay_platform", payPlatform);
		getFinalHttp().post(EduUrls.ME_RECHARGE_ORDER_URL, params, new GsonCallBackHandler<RechargeBean>() {
			@Override
			public void onResultSuccess(RechargeBean rechargeBeanBean) {
				super.onResultSuccess(rechargeBeanBean);
				dismissLoadDialog();
				// recharge is called only with non-null order data; otherwise the user is told no
				// order was created.
				if (null != rechargeBeanBean && rechargeBeanBean.getData() != null) {
					recharge(rechargeBeanBean.getData());
				} else {
					ToastUtils.showMsg(MyTreasureActivity.this, "未生成充值订单数据");
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(MyTreasureActivity.this, strMsg);
			}
		});
	}
	/**
	 * 生成订单成功之后调起微信或支付宝支付
	 * @param data
	 */
	private void recharge(RechargeData data){
		PayOrdeInfo orderInfo = data.getPayOrderInfo();
		// A missing payment order info object ends the flow silently.
		if(orderInfo != null){
			if(isAlipay){
				payAliy(orderInfo.getAlipayAppOrder());
			}else{
				payWeixin(orderInfo.getWxAppOrder());
			}
		}
	}
	
	/**
	 *	微信支付
	 */
	private void payWeixin(WeixinOrderData data) {
		if(data != null){
			// 获取IWXAPI的实例
			mWxMsgApi = EducateApplication.getWeixinMsgApi(this);
			if(mWxMsgApi == null){
				ToastUtils.showMsg(this, "无法获取微信支付对象");
			}else{
				String prepayId = data.getPrepayId();
				// An empty prepayId ends the flow without sending a request or telling the user.
				if (TextUtils.isEmpty(prepayId)) {
					// 缺少prepayId
				} else {
					// The request is built from the prepayId alone; this activity does not receive
					// the WeChat payment result.
					PayReq req = WeixinPayUtil.getPayReq(prepayId);
					mWxMsgApi.sendReq(req);
				}
			}
		}
	}
	
	/**
	 * 支付宝支付
	 */
	private void payAliy(ALiPayOrderData data){
		if(data != null){
			final String orderInfo = AliPayUtil.getOrderInfo(data);
			// An empty order string stops here with a toast before any signing.
			if(TextUtils.isEmpty(orderInfo)){ //订单信息为空
				ToastUtils.showMsg(this, "支付订单为空");
			}else{
				/**
				 * 完整的符合支付宝参数规范的订单信息
				 */
				String sign = AliPayUtil.sign(orderInfo);
				// If encoding throws, the trace is printed and the unencoded signature is used.
				try {
					/**
					 * 仅需对sign 做URL编码
					 */
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Result shape: orderInfo, then &sign="<encoded signature>", then & and the sign
				// type from AliPayUtil.
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AliPayUtil.getSignType();
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(MyTreasureActivity.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);
						// what is set to SDK_PAY_FLAG so handleMessage takes the result branch;
						// other values are ignored there.
						Message msg = new Message();
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				// 必须异步调用
				mPool.execute(payRunnable);
			}
		}
	}

	/** EducateSettings对象 **/
	private EducateSettings mSetting;
	
	private KeyboardService service;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown accepts no new tasks but lets an already running payment task finish.
		if (mPool != null) {
			mPool.shutdown();
		}
	}

	/** 对话框点击事件处理，具体是什么对话框根据int类型来判断。 **/
	@Override
	public void onDialogClick(int whatDone) {
		// Only the values 12 and 13 close the page; every other value is ignored.
		if (12 == whatDone || 13 == whatDone) {
			finish();
		}
	}
	
	/**
	 * Receiving either finish event closes the page whatever the event holds.
	 */
	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event){
		finish();
	}
	
	@Subscribe
	public void onFinishOneActivityEvent(FinishOneActivityEvent event){
		finish();
	}
}

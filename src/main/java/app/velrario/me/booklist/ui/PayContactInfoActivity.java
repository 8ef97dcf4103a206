/*
 * Collects a receiver name, phone number and address, posts them to one of two server endpoints
 * and hands the outcome back to the calling screen. onCreate reads the launch mode and any
 * existing address from the intent extras. initView fills the three fields and attaches one shared
 * TextWatcher, which enables the confirm button only while all three fields are non-empty. A click
 * runs setAddress, which checks the phone number, builds the form with createAddrParms and, on
 * success, finishes with RESULT_OK. In cart mode the result bundle also carries a
 * ShoppingOrderAddress built from the fields and the returned address_id.
 */
package app.velrario.me.booklist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.VerifyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayContactInfoActivity extends BaseTitleActvity implements TextWatcher, View.OnClickListener {
	
	/**
	 * Intent extra keys read in onCreate; KEY_ADDR_EDIT_DATA is also the key under which the saved
	 * address is returned in cart mode.
	 */
	public static final String KEY_TITLE="key_title";
	public static final String KEY_TYPE_NEW_IS_EDIT="key_type_new_is_edit";
	public static final String KEY_TYPE_IS_NEW="key_type_is_new";
	public static final String KEY_ADDR_EDIT_DATA="key_addr_edit_data";
	
	private EducateSettings mSettings;
	private EditText nameEdit, phoneEdit, addrEdit; 
	private TextView confirmBtn;
	
	/**
	 * isNewAddrType picks both the endpoint and the parameter set; isEditAddr only has an effect
	 * when isNewAddrType is true, where it adds addr_id to the request.
	 */
	private boolean isNewAddrType, isEditAddr;
	/**
	 * Address passed in for editing; it may be null, in which case createAddrParms falls back to
	 * fixed ids and postcode.
	 */
	private ShoppingOrderAddress mAddrData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_menthod_layout);
		setupNavigationBar(R.id.navigation_bar);
		addBackBtn(null);
		
		mSettings=EducateApplication.getSettings(this);
		
		// getExtras() is used without a null check, so the launching intent must carry extras;
		// missing booleans read as false, which selects the cart endpoint.
		Bundle bundle=getIntent().getExtras();
		String title=bundle.getString(KEY_TITLE);
		setTitle(title);
		isNewAddrType=bundle.getBoolean(KEY_TYPE_IS_NEW);
		isEditAddr=bundle.getBoolean(KEY_TYPE_NEW_IS_EDIT);
		mAddrData=bundle.getParcelable(KEY_ADDR_EDIT_DATA);
		
		
		initView();
	}
	
	private void initView(){
		confirmBtn=(TextView)findViewById(R.id.contact_info_confirm_btn);
		confirmBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		confirmBtn.setOnClickListener(this);
		
		addrEdit=(EditText)findViewById(R.id.contact_get_addr_edit);
		nameEdit=(EditText)findViewById(R.id.contact_person_edit);
		phoneEdit=(EditText)findViewById(R.id.contact_phone_edit);
		// The bound phone is set before the watchers are attached, so it does not update the
		// button; a non-empty mobile in mAddrData replaces it below.
		String userPhone=mSettings.USER_BIND_PHONE.getValue();
		if(!TextUtils.isEmpty(userPhone))
			phoneEdit.setText(userPhone);
		
		addrEdit.addTextChangedListener(this);
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		
		// These setText calls run after the watchers are attached, so each one re-evaluates the
		// confirm button; the cursor is then moved to the end of each filled text.
		if(mAddrData!=null && !TextUtils.isEmpty(mAddrData.getAddrReceiver())){
			nameEdit.setText(mAddrData.getAddrReceiver()); 
			Editable etext = nameEdit.getText();  
			Selection.setSelection(etext, etext.length());  
	    }
		if(mAddrData!=null && !TextUtils.isEmpty(mAddrData.getAddrMobile())){
			phoneEdit.setText(mAddrData.getAddrMobile()); 
			Editable etext = phoneEdit.getText();  
			Selection.setSelection(etext, etext.length());  
	    }
		if(mAddrData!=null && !TextUtils.isEmpty(mAddrData.getFullAddrInfo())){
			addrEdit.setText(mAddrData.getFullAddrInfo());
			Editable etext = addrEdit.getText();  
			Selection.setSelection(etext, etext.length());  
	    }
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	/**
	 * Reads all three fields rather than s because one watcher serves all of them; for example,
	 * name and phone filled with an empty address leaves the button disabled.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(addrEdit.getText().toString()) && !TextUtils.isEmpty(nameEdit.getText().toString())
				&& !TextUtils.isEmpty(phoneEdit.getText().toString())){
			confirmBtn.setEnabled(true);
		}else{
			confirmBtn.setEnabled(false);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_info_confirm_btn:
			setAddress();
			break;
		}
	}
	
	/**
	 * The emptiness check is repeated here because the button state is only recomputed on text
	 * changes.
	 */
	private void setAddress(){
		final String recerver=nameEdit.getText().toString();
		String phoneText=phoneEdit.getText().toString();
		String addrText=addrEdit.getText().toString();
		if(!TextUtils.isEmpty(recerver)&& !TextUtils.isEmpty(phoneText) && !TextUtils.isEmpty(addrText)){
			// An invalid number stops here with a toast, before any loading dialog is shown or
			// request is sent.
			boolean isPhoneOk=VerifyUtils.isMobileNO(phoneText);
			if(!isPhoneOk){
				ToastUtils.showMsg(this, "手机号码不正确"); return ;
			}
			showLoadDialog();
			String requestUrl;
			if(isNewAddrType)
				requestUrl=EduUrls.ME_USER_ADDR_SAVE_URL;	
			else
				requestUrl=EduUrls.BOOK_CART_SET_ADDR_URL;	
			getFinalHttp().post(requestUrl, createAddrParms(), new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					dismissLoadDialog();
					boolean isSuc=EduCommonUtils.isRequestOk(PayContactInfoActivity.this, t);
					// When isRequestOk reports failure, the dialog is already dismissed and the
					// screen stays open for another attempt.
					if(isSuc){
						// Stays empty if the response lacks a parsable data object, so the cart
						// result then carries an empty id.
						String addrId="";
						try {
							JSONObject obj=new JSONObject(t);
							addrId=obj.getJSONObject("data").optString("address_id");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(isNewAddrType) { // 新建地址的返回
							setResultForKey(Activity.RESULT_OK, null);
						}else{ //在购物车中修改默认地址
							// The returned address is rebuilt from the current field text rather
							// than from mAddrData, so it matches what was just sent.
							Bundle bundle=new Bundle();
							ShoppingOrderAddress addr=new ShoppingOrderAddress();
							addr.setAddrId(addrId);
							addr.setAddrReceiver(nameEdit.getText().toString());
							addr.setAddrMobile(phoneEdit.getText().toString());
							addr.setFullAddrInfo(addrEdit.getText().toString());
							bundle.putParcelable(KEY_ADDR_EDIT_DATA, addr);
							setResultForKey(Activity.RESULT_OK, bundle);
						}
						finish();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dismissLoadDialog();
					ToastUtils.showMsg(PayContactInfoActivity.this, strMsg);
				}
			});
		}else{
			ToastUtils.showMsg(this, "请完善信息");
		}
	}
	
	/**
	 * Reads the fields again and maps them to form keys. In new-address mode the region ids and
	 * postcode come from mAddrData when present and fall back to fixed defaults otherwise. Cart
	 * mode always sends those fixed defaults with addr_id 0.
	 */
	private AjaxParams createAddrParms(){
		final String recerver=nameEdit.getText().toString();
		String phoneText=phoneEdit.getText().toString();
		String addrText=addrEdit.getText().toString();
		AjaxParams params=new AjaxParams();
		if(isNewAddrType){
			params.put("is_default", "0");
			if(isEditAddr){
				// addr_id is sent only when editing, and is 0 if no address was passed in.
				params.put("addr_id", mAddrData==null?"0":mAddrData.getAddrId());
			}
			params.put("addr_mobile", phoneText);
			params.put("addr_postcode", mAddrData==null?"518006":mAddrData.getAddrPostcode());
			params.put("addr_receiver", recerver); 
			params.put("area_id",mAddrData==null?"5":mAddrData.getAreaId());
			params.put("city_id",mAddrData==null?"3":mAddrData.getCityId());
			params.put("country_id",mAddrData==null?"1":mAddrData.getCountryId());
			params.put("detail_input", addrText);
			params.put("province_id",mAddrData==null?"2":mAddrData.getProvinceId());
			params.put("street_id",mAddrData==null?"0":mAddrData.getStreetId());
			params.put("village_id",mAddrData==null?"0":mAddrData.getVillageId());
		}else{
			params.put("addr_id", "0");
			params.put("addr_mobile", phoneText);
			params.put("addr_postcode", "518006");
			params.put("addr_receiver", recerver); 
			params.put("area_id","5");
			params.put("city_id", "3");
			params.put("country_id", "1");
			params.put("detail_input", addrText);
			params.put("province_id", "2");
			params.put("street_id","0");
			params.put("village_id","0");
			
		}
		return params;
	}

}

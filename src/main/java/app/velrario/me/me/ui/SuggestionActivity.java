/*
 * Lets the user type feedback and post it to the server. A text watcher enables the confirm button
 * only while the field has text, and the click handler sends the whole field as the "content"
 * parameter. An accepted reply shows a toast and closes the screen; a transport failure shows the
 * error message and keeps the text, so the user can send it again.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;

public class SuggestionActivity extends BaseTitleActvity{

	private EditText suggestionEdit;
	
	private TextView okBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("建议反馈");
		addBackBtn(null);
		
		initView();
	}
	
	private void initView(){
		suggestionEdit = (EditText) findViewById(R.id.suggestion_content_edit);
		// okBtn is assigned further down; the watcher reads it only when the text changes.
		suggestionEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text disables the button, but text made only of spaces counts as non-empty
				// and enables it.
				if(TextUtils.isEmpty(s)){
					okBtn.setEnabled(false);
				}else{
					okBtn.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		okBtn = (TextView) findViewById(R.id.suggestion_confirm_btn);
		okBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subSuggestion();
			}
		});
	}
	
	private void subSuggestion(){
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		// The text is sent exactly as typed, with no trimming.
		params.put("content", suggestionEdit.getText().toString());
		getFinalHttp().post(EduUrls.ME_SUGGESTION_URL, params,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dismissLoadDialog();
				boolean isOk = EduCommonUtils.isRequestOk(SuggestionActivity.this, s);
				// On a rejected reply only the dialog is dismissed and the screen stays open with
				// the text intact.
				if(isOk){
					ToastUtils.showMsg(SuggestionActivity.this, "提交成功");
					finish();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The dialog is dismissed before the toast so the error message is not hidden
				// behind it.
				dismissLoadDialog();
				ToastUtils.showMsg(SuggestionActivity.this, strMsg);
			}
		});
	}
	
	
}

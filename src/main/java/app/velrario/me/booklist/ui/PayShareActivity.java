/*
 * Lets the user write a share message and passes it, with a fixed title and link, to
 * SnsUtils.testShareApp when the share button is clicked. The button is enabled only while the
 * message is non-empty.
 */
package app.velrario.me.booklist.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.common.utils.SnsUtils;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;

public class PayShareActivity extends BaseTitleActvity {

	private EditText shareContentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_share_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("分享给好友"); 
		addBackBtn(null);
		
		initView();
		
	}
	
	private void initView(){
		final TextView shareBtn=(TextView)findViewById(R.id.pay_share_btn);
		shareBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		// shareContentEdit is assigned just below, before any click can arrive, so the listener
		// reads an initialised field.
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SnsUtils.testShareApp(PayShareActivity.this, "示例应用", 
						shareContentEdit.getText().toString(), "http://www.sample-app.example"); 
			}
		});
		
		shareContentEdit=(EditText)findViewById(R.id.pay_share_edit);
		// Only text changes toggle the button, so its state before the first edit comes from the
		// layout.
		shareContentEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(shareContentEdit.getText().toString()))
					shareBtn.setEnabled(false);
				else
					shareBtn.setEnabled(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	
}

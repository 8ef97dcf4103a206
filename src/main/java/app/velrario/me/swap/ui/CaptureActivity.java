/*
 * Lets the user type a book's ISBN and looks it up on the server. On result code 99 with data, it
 * opens the swap book detail screen with that book and closes itself; otherwise it shows the
 * server's message. A loading dialog covers the request and is dismissed in both callbacks.
 */
package app.velrario.me.swap.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.swap.type.ISBNBean;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.utils.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 扫描书本：在这里输入书本的ISBN，向服务器查询后打开书本详情(SwapBookDetailActivity)。
 */
public class CaptureActivity extends BaseTitleActvity implements View.OnClickListener {

	private EditText mIsbnEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swap_capture_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("扫描书本");
		addBackBtn(null);

		mIsbnEdit = (EditText) findViewById(R.id.swap_capture_isbn_edit);
		TextView searchBtn = (TextView) findViewById(R.id.swap_capture_search_btn);
		searchBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
		searchBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so input of only spaces counts as empty and sends nothing.
		String isbn = mIsbnEdit.getText().toString().trim();
		if (TextUtils.isEmpty(isbn)) {
			ToastUtils.showMsg(this, "请输入ISBN");
			return;
		}
		showLoadDialog();
		// The ISBN is added to the lookup URL under the name "isbn".
		String requestUrl = EduUrls.getUrlAppendPath(EduUrls.SWAP_ISBN_URL, new BasicNameValuePair("isbn", isbn));
		getFinalHttp().get(requestUrl, new GsonCallBackHandler<ISBNBean>() {

			@Override
			public void onResultSuccess(ISBNBean result) {
				dismissLoadDialog();
				if (result != null && result.getResult() == 99 && result.getData() != null) {
					// 书本详情拿到书后提交评估，并把书加入换书单
					Bundle bundle = new Bundle();
					bundle.putParcelable(SwapBookDetailActivity.KEY_DATA, result.getData());
					startActivityByKey(IntentAction.ACTION_SWAP_BOOK_DETAIL, bundle);
					// Finished so that going back from the detail screen skips this input screen.
					finish();
				} else {
					// With no parsed body, it falls back to a fixed "no data" text.
					ToastUtils.showMsg(CaptureActivity.this, result == null ? "无数据" : result.getMessage());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Base handling runs first, then the dialog closes and the error message is shown.
				super.onFailure(t, errorNo, strMsg);
				dismissLoadDialog();
				ToastUtils.showMsg(CaptureActivity.this, strMsg);
			}
		});
	}
}

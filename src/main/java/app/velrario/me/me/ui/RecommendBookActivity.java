/*
 * Lets the user send a book name and a reason for recommending it to the server. Both edit fields
 * report their changes to this activity, which enables the confirm button only while both hold
 * text. A click on the button posts the two values and shows a loading dialog until the reply
 * arrives. An accepted reply opens a success dialog whose click closes the screen, and a failed
 * request shows the error text as a toast.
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
import app.velrario.me.me.MeModuleUtil;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;

/**
 * One instance is the watcher for both fields and the click listener for the button, so every
 * callback below runs on this activity.
 */
public class RecommendBookActivity extends BaseTitleActvity implements TextWatcher, View.OnClickListener {

    private EditText nameEdit;
    private EditText reasonEdit;
    private TextView okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_good_book_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("推荐好书给我们");

        addBackBtn(null);

        initView();
    }

    private void initView() {
        nameEdit = (EditText) findViewById(R.id.recommend_book_name_tv);
        reasonEdit = (EditText) findViewById(R.id.recommend_book_reason_tv);
        // The same watcher serves both fields, so onTextChanged can't tell which field changed and
        // rechecks both.
        nameEdit.addTextChangedListener(this);
        reasonEdit.addTextChangedListener(this);

        okBtn = (TextView) findViewById(R.id.recommend_book_confirm_btn);
        okBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_book_confirm_btn:
                recommendBook();
                break;
            default:
        }
    }

    /**
     * The values are read when the button is clicked, not while typing. The loading dialog is
     * dismissed in both callbacks, so it closes whether the request succeeds or fails.
     */
    private void recommendBook() {
        showLoadDialog();
        AjaxParams params = new AjaxParams();
        params.put("name", nameEdit.getText().toString());
        params.put("reason", reasonEdit.getText().toString());
        getFinalHttp().post(EduUrls.ME_RECOOMEND_BOOK_URL, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();
                // When isRequestOk returns false, this callback does nothing more and the screen
                // stays open with its input.
                boolean isOk = EduCommonUtils.isRequestOk(RecommendBookActivity.this, s);
                if (isOk) {
                    MeModuleUtil.showRecommendSucDialog(
                            RecommendBookActivity.this, new MeModuleUtil.IMeDialogListener() {
                                @Override
                                public void onMeDialogClick(int whatDone) {
                                    // The screen closes whatever whatDone value the dialog
                                    // reports.
                                    finish();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(RecommendBookActivity.this, strMsg);
            }
        });
    }

    /**
     * Only onTextChanged is needed, so the other two TextWatcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are checked, not just s. For example, name "A" with an empty reason disables
        // the button, and typing one character into the reason enables it.
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
                !TextUtils.isEmpty(reasonEdit.getText().toString())) {
            okBtn.setEnabled(true);
        } else {
            okBtn.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

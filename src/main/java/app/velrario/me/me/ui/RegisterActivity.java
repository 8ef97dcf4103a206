/*
 * Registers a phone number, or binds one to an account given by a user code, in two steps shown as
 * inner fragments. The title passed in the intent picks the mode, and both fragments read that
 * mode, the user code, the phone and the verification code from fields of the activity. Step one
 * asks the server to send a code, then starts a countdown on the code button, and checks the code.
 * Step two sets a password through setUserPsw. When the server returns a user code, the login
 * values are written into the settings, a FinishActivityEvent is posted on the bus and the
 * activity finishes.
 */
package app.velrario.me.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.VerifyAccountInputUtils;
import app.velrario.me.me.type.LoginInfo;
import app.velrario.me.me.util.MeParseUtil;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.VerifyNumTimeCount;
import com.rentalor.appformwork.view.ClearEditText;

import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseTitleActvity {

    /**
     * The string stored under this key is both the screen title and the mode switch. Only a value
     * equal to REGISTER_NORMAL selects normal registration; any other value, including none,
     * selects binding.
     */
    public static final String REGISTER_TYPE = "register_type";
    public static final String REGISTER_NORMAL = "注册";
    public static final String REGISTER_QUICK = "关联登录绑定";
    public static final String KEY_USER_CODE = "key_user_code";

    /**
     * Set once in onCreate. Both fragments read it to choose endpoints and parameter names.
     */
    private boolean isNormalRegister;
    private String mUserCode;

    /**
     * Filled by step one's button clicks and read later by setUserPsw. They are carried across
     * re-creation through onSaveInstanceState.
     */
    private String mPhoneNumber;
    private String mValidCode;

    private EducateSettings mSettings;

    /**
     * True while the password field masks its digits. The eye icon in step two flips it.
     */
    private boolean isPswType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps are inner fragments, which the fragment manager can't re-create, so their
        // saved state is dropped and a re-created screen starts again at step one.
        if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        setupNavigationBar(R.id.navigation_bar);

        mSettings = EducateApplication.getSettings(this);

        // The starting intent must carry extras, because getExtras() returns null when there are
        // none and this call would then throw.
        String title = getIntent().getExtras().getString(REGISTER_TYPE);
        setTitle(title);

        addBackBtn(null);

        mUserCode = getIntent().getExtras().getString(KEY_USER_CODE);

        // The comparison is made from the constant's side, so a missing title gives false and
        // selects binding mode.
        if (REGISTER_NORMAL.equals(title)) {
            isNormalRegister = true;
        } else {
            isNormalRegister = false;
        }

        // Step one is added without a back-stack entry. Back on step one therefore leaves the
        // activity, while Back on step two returns here.
        Fragment newFragment = new FirstStepFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.register_sub_frame_layout, newFragment).commit();
        // Step one's edit fields start empty after re-creation, but the saved phone and code are
        // kept for any request that reads these fields.
        if (savedInstanceState != null) {
            mPhoneNumber = savedInstanceState.getString("phone");
            mValidCode = savedInstanceState.getString("valid_code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", mPhoneNumber);
        outState.putString("valid_code", mValidCode);
    }

    /**
     * Both branches send the phone and code captured in step one, so this only makes sense after
     * checkValidCode succeeded. Parameter names differ per endpoint: registration sends the phone
     * as mobile and the code as check_code, while binding sends login_mobile, code and the user
     * code.
     */
    private void setUserPsw(String psw) {
        showLoadDialog();
        String setPswUrl;
        // The password goes in the request body, where logs of the URL don't keep it.
        AjaxParams params = new AjaxParams();
        if (isNormalRegister) {
            setPswUrl = EduUrls.REGIST_SET_PSW_URL;
            params.put("mobile", mPhoneNumber);
            params.put("login_password", psw);
            params.put("check_code", mValidCode);
        } else {
            setPswUrl = EduUrls.BIND_PHONE_PLATFORM_URL;
            params.put("login_mobile", mPhoneNumber);
            params.put("login_password", psw);
            params.put("user_code", mUserCode);
            params.put("code", mValidCode);
        }

        getFinalHttp().post(setPswUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();
                boolean isOk = EduCommonUtils.isRequestOk(RegisterActivity.this, s);
                if (isOk) {
                    LoginInfo info = MeParseUtil.parseRegisterData(s);
                    // An accepted reply without a user code does nothing more. The dialog is
                    // already dismissed and the user stays on step two.
                    if (info != null && !TextUtils.isEmpty(info.getUserCode())) {

                        // The phone, user code and token are stored as returned; the token is not
                        // checked for emptiness.
                        mSettings.USER_BIND_PHONE.setValue(mPhoneNumber);

                        // 设置登录VALUE
                        mSettings.LOGIN_USER_CODE.setValue(info.getUserCode());
                        mSettings.LOGIN_USER_TOKEN.setValue(info.getLoginToken());

                        ToastUtils.showMsg(getActivity(), "设置成功");

                        // The event is posted before finishing, so any subscribers on the bus can
                        // close too.
                        BusProvider.getInstance().post(new FinishActivityEvent());

                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(getActivity(), strMsg);
            }
        });
    }

    /**
     * Replacing step one and adding the change to the back stack lets Back restore step one with
     * its views rebuilt.
     */
    private void toNextSetpFragment() {
        setTitle("设置密码");
        Fragment newFragment = new TowSetpFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the container with this fragment,
        // and add the transaction to the back stack
        ft.replace(R.id.register_sub_frame_layout, newFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);

        // Commit the transaction
        ft.commit();
    }

    /**
     * An inner, non-static fragment, so it reads and writes the activity's fields directly. The
     * lint check against such fragments is suppressed.
     */
    @SuppressLint("ValidFragment")
    private class FirstStepFragment extends Fragment implements View.OnClickListener,
            ClearEditText.IEditTextChangeListener {

        private TextView quickTipTv;

        private TextView phoneIconTv;
        private TextView codeIconTv;
        private ClearEditText phoneNumberEdit;
        private ClearEditText validCodeEdit;

        private TextView getCodeTv;
        private TextView nextBtn;
        private VerifyNumTimeCount veryNumCount;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent, so the root's layout attributes are not resolved against
            // the container.
            return inflater.inflate(R.layout.register_first_step_layout, null);
        }

        @Override
        public void onDestroy() {
            // veryNumCount stays null until a code request succeeds. Cancelling it stops the
            // countdown from updating getCodeTv after the fragment is gone.
            if (veryNumCount != null) {
                veryNumCount.cancel();
            }
            super.onDestroy();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            quickTipTv = (TextView) getView().findViewById(R.id.register_first_tip_tv);

            phoneIconTv = (TextView) getView().findViewById(R.id.register_first_phone_icon);
            codeIconTv = (TextView) getView().findViewById(R.id.register_first_code_icon);

            // The braces wrap icon names in the form that the IconifyUtils.addIcons call just
            // below takes for both views.
            phoneIconTv.setText("{" + IcomoonIcon.ICON_IPHONE + "}");
            codeIconTv.setText("{" + IcomoonIcon.ICON_UNIE654 + "}");

            IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, phoneIconTv, codeIconTv);

            phoneNumberEdit = (ClearEditText) getView().findViewById(R.id.register_first_phone_edit);
            validCodeEdit = (ClearEditText) getView().findViewById(R.id.register_first_code_edit);

            phoneNumberEdit.setTextListener(this);
            validCodeEdit.setTextListener(this);

            getCodeTv = (TextView) getView().findViewById(R.id.register_first_code_btn);
            getCodeTv.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE_VALID_CODE());

            nextBtn = (TextView) getView().findViewById(R.id.register_first_next_btn);
            nextBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
            getCodeTv.setOnClickListener(this);
            nextBtn.setOnClickListener(this);

            nextBtn.setText(getString(R.string.app_next_step_text));

            // The tip is shown only in binding mode.
            if (isNormalRegister) {
                quickTipTv.setVisibility(View.GONE);
            } else {
                quickTipTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_first_code_btn:
                    // The phone is read and checked before any request. A number that fails
                    // verifyPhoneNumberAvailable sends nothing.
                    mPhoneNumber = phoneNumberEdit.getText().toString();
                    boolean isPhoneOk = VerifyAccountInputUtils
                            .verifyPhoneNumberAvailable(getApplicationContext(), mPhoneNumber);
                    if (isPhoneOk) {
                        getValidCode();
                    }
                    break;
                case R.id.register_first_next_btn:
                    // Unlike the code button, this path sends the values without the phone check.
                    // checkLoginBtnEnabled enables the button only while both fields hold text.
                    mPhoneNumber = phoneNumberEdit.getText().toString();
                    mValidCode = validCodeEdit.getText().toString();
                    checkValidCode();
                    break;
            }
        }

        /**
         * For example, a typed phone with an empty code field leaves the next button disabled.
         */
        private void checkLoginBtnEnabled() {
            if (!TextUtils.isEmpty(phoneNumberEdit.getText().toString()) &&
                    !TextUtils.isEmpty(validCodeEdit.getText().toString())) {

                nextBtn.setEnabled(true);
            } else {
                nextBtn.setEnabled(false);
            }
        }

        @Override
        public void onTextChange() {
            checkLoginBtnEnabled();
        }

        /**
         * Both endpoints take their parameters in the query string built by getUrlAppendPath;
         * binding mode also adds user_code. In normal mode an accepted reply always leads to step
         * two. In binding mode, a reply carrying a user code completes the login at once;
         * otherwise step two follows.
         */
        private void checkValidCode() {
            showLoadDialog();
            String checkCodeUrl;
            if (isNormalRegister) {
                checkCodeUrl = EduUrls
                        .getUrlAppendPath(EduUrls.CHECK_CODE_URL,
                                new BasicNameValuePair("mobile", mPhoneNumber),
                                new BasicNameValuePair("code", mValidCode));
            } else {
                checkCodeUrl = EduUrls
                        .getUrlAppendPath(EduUrls.QUICK_LOGIN_CHECK_CODE_URL,
                                new BasicNameValuePair("mobile", mPhoneNumber),
                                new BasicNameValuePair("code", mValidCode),
                                new BasicNameValuePair("user_code", mUserCode));
            }

            getFinalHttp().get(checkCodeUrl, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    dismissLoadDialog();
                    boolean isOk = EduCommonUtils.isRequestOk(RegisterActivity.this, s);
                    if (isOk) {
                        if (isNormalRegister) {
                            toNextSetpFragment();
                        } else {
                            // This is the same storing sequence as in setUserPsw, used when the
                            // check reply already logs the user in.
                            LoginInfo info = MeParseUtil.parseRegisterData(s);
                            if (info != null && !TextUtils.isEmpty(info.getUserCode())) {

                                mSettings.USER_BIND_PHONE.setValue(mPhoneNumber);

                                // 设置登录VALUE
                                mSettings.LOGIN_USER_CODE.setValue(info.getUserCode());
                                mSettings.LOGIN_USER_TOKEN.setValue(info.getLoginToken());

                                ToastUtils.showMsg(getActivity(), "设置成功");

                                BusProvider.getInstance().post(new FinishActivityEvent());

                                finish();
                            } else {
                                // A binding reply without a user code goes on to step two, where
                                // setUserPsw posts to the bind endpoint.
                                toNextSetpFragment();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dismissLoadDialog();
                    ToastUtils.showMsg(getActivity(), strMsg);
                }
            });
        }

        /**
         * Only the phone is sent. The endpoint depends on the mode, and the phone was already
         * verified in onClick.
         */
        private void getValidCode() {
            showLoadDialog();

            String getCodeUrl;
            if (isNormalRegister) {
                getCodeUrl = EduUrls
                        .getUrlAppendPath(EduUrls.REGISTER_GET_CODE_URL, new BasicNameValuePair("mobile", mPhoneNumber));
            } else {
                getCodeUrl = EduUrls
                        .getUrlAppendPath(EduUrls.QUICK_LOGIN_GET_CODE_URL, new BasicNameValuePair("mobile", mPhoneNumber));
            }


            getFinalHttp().get(getCodeUrl, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    dismissLoadDialog();
                    boolean isOk = EduCommonUtils.isRequestOk(RegisterActivity.this, s);
                    if (isOk) {
                        // The countdown runs 180000 ms in 1000 ms steps, i.e. 180 one-second ticks
                        // over three minutes, driving getCodeTv. It starts only after the server
                        // accepts the request.
                        veryNumCount = new VerifyNumTimeCount(getCodeTv, 180000, 1000);

                        veryNumCount.start();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    dismissLoadDialog();
                    ToastUtils.showMsg(getActivity(), strMsg);
                }
            });
        }
    }

    /**
     * Second step: one numeric password field with a show/hide toggle. The done button hands the
     * typed text to setUserPsw.
     */
    @SuppressLint("ValidFragment")
    private class TowSetpFragment extends Fragment implements View.OnClickListener,
            ClearEditText.IEditTextChangeListener {
        private TextView pswIconTv;
        private TextView swapPswIconTv;
        private ClearEditText passwordEdit;

        private TextView doneBtn;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.register_second_step_layout, null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            pswIconTv = (TextView) getView().findViewById(R.id.register_set_psw_icon);
            pswIconTv.setText("{" + IcomoonIcon.ICON_UNIE643 + "}");

            swapPswIconTv = (TextView) getView().findViewById(R.id.register_swap_show_icon);
            swapPswIconTv.setText("{" + IcomoonIcon.ICON_EYE + "}");

            IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, pswIconTv, swapPswIconTv);
            swapPswIconTv.setOnClickListener(this);

            passwordEdit = (ClearEditText) getView().findViewById(R.id.register_setpsw_edit);
            passwordEdit.setTextListener(this);

            doneBtn = (TextView) getView().findViewById(R.id.register_setpsw_finish_tv);
            doneBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
            doneBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_swap_show_icon:

                    // When masked, the field switches to plain numbers so the digits show;
                    // otherwise the password variation masks them again. Both types keep the
                    // numeric keyboard.
                    if (isPswType) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

                    }
                    // Changing the input type can move the cursor, so it is put back at the end.
                    // For example, with 6 digits typed it lands at position 6.
                    final Editable etable = passwordEdit.getText();
                    Selection.setSelection(etable, etable.length());
                    isPswType = !isPswType;
                    break;
                case R.id.register_setpsw_finish_tv:
                    // The text is sent as typed, with no length check here. checkLoginBtnEnabled
                    // enables doneBtn only while the field holds text.
                    String setPswText = passwordEdit.getText().toString();
                    setUserPsw(setPswText);
                    break;
            }
        }

        /**
         * For example, deleting the last digit disables doneBtn, and typing one digit enables it
         * again.
         */
        private void checkLoginBtnEnabled() {
            if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                doneBtn.setEnabled(true);
            } else {
                doneBtn.setEnabled(false);
            }
        }

        @Override
        public void onTextChange() {
            checkLoginBtnEnabled();
        }
    }
}

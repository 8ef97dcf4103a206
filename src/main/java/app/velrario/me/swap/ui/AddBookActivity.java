/*
 * Collects a book's name, condition, publication date, price and a photo, asks the server to
 * assess it, and hands the result back to the calling screen. Tapping the condition or date row
 * opens a wheel picker that writes its choice into that row's right-hand text. Tapping the picture
 * row opens an action sheet that starts the camera or the gallery, and onActivityResult uploads
 * the chosen file through uploadCallback, which stores the server path in mUserAvalUrl.
 * commitSwapBook needs every field plus that path; it posts level, price and date, and on an
 * accepted reply returns a DBBookData under "key_add_book_data" and finishes.
 */
package app.velrario.me.swap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.common.utils.BitmapPickUtils;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.UploadUtils;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.find.type.DBBookData;

import com.rentalor.appformwork.KeyboardService;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.AppFilePath;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.CommonUtils;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;
import com.rentalor.appformwork.view.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBookActivity extends BaseTitleActvity implements android.view.View.OnClickListener,
        com.rentalor.appformwork.view.ActionSheet.ActionSheetListener {

    /**
     * Used to hide the soft keyboard before a picker or the action sheet opens, so the keyboard
     * does not cover it.
     */
    private KeyboardService service;
    /**
     * Compared with resultCode in onActivityResult; 0 is the value of Activity.RESULT_CANCELED, so
     * cancelled camera or gallery results are ignored.
     */
    public static final int NONE = 0;
    /**
     * Request code that onActivityResult matches to upload the file held in pictureOut.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    /**
     * Request code for the gallery pick; its result Intent is turned into a file path before
     * upload.
     */
    public static final int PHOTOZOOM = 2;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private EditText mNameEdit;
    private RelativeHighUIItem mNewOrOldItem, mPubTimeItem;
    private EditText mPriceEdit;
    private RelativeLayout mBookPicItem;
    private ImageView mBookIv;
    private TextView mBookIvTipTv;
    private BitmapLoader mBitLoader;
    /**
     * Target file for the camera capture. It is kept in a field because the camera result only
     * carries the request code, not the file location.
     */
    private File pictureOut;
    /**
     * Server path of the uploaded photo. Only uploadCallback.onSuccess sets it, and commitSwapBook
     * refuses to submit while it is empty, so a book cannot be sent before an upload succeeds.
     */
    private String mUserAvalUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_add_book_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("添加书籍");
        addBackBtn(null);
        service = new KeyboardService(this);
        mBitLoader = EducateApplication.getBitmapLoader(this);
        initView();
    }


    private void initView() {

        mNameEdit = (EditText) findViewById(R.id.swap_book_add_name_edit);

        mNewOrOldItem = (RelativeHighUIItem) findViewById(R.id.swap_book_add_newold_item);
        mNewOrOldItem.setOnClickListener(this);

        mPubTimeItem = (RelativeHighUIItem) findViewById(R.id.swap_book_add_puttime_item);
        mPubTimeItem.setOnClickListener(this);

        mPriceEdit = (EditText) findViewById(R.id.swap_book_add_price_edit);

        mBookPicItem = (RelativeLayout) findViewById(R.id.add_book_iv_item);
        mBookPicItem.setOnClickListener(this);

        mBookIv = (ImageView) findViewById(R.id.add_book_iv);

        mBookIvTipTv = (TextView) findViewById(R.id.add_book_iv_tip_tv);

        TextView bottomBtn = (TextView) findViewById(R.id.add_book_order_btn);
        bottomBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        bottomBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The three picker rows hide the keyboard first; the bottom button goes straight to
        // validation and submission.
        switch (v.getId()) {
            case R.id.add_book_order_btn:
                commitSwapBook();
                break;
            case R.id.swap_book_add_newold_item:
                service.hideKeyboard(v);
                showLevelSelView(v);
                break;
            case R.id.swap_book_add_puttime_item:
                service.hideKeyboard(v);
                showPubTimeSelView(v);
                break;
            case R.id.add_book_iv_item:
                service.hideKeyboard(v);
                showActionSheet("拍照", "从相册选择");
                break;
        }
    }

    /**
     * Validates the five inputs, derives the level from the condition text and posts an assessment
     * request; the screen only closes when the server accepts the request.
     */
    private void commitSwapBook() {

        final String bookNameText = mNameEdit.getText().toString();
        // Condition and date are read back from the rows' right-hand text, which only the wheel
        // pickers fill in.
        final String newOldText = mNewOrOldItem.getRightTextView().getText().toString();
        final String pubTimeText = mPubTimeItem.getRightTextView().getText().toString();
        final String bookPriceText = mPriceEdit.getText().toString();

        // If any input is empty, including a photo that has not finished uploading, a toast is
        // shown and nothing is sent.
        if (TextUtils.isEmpty(mUserAvalUrl) || TextUtils.isEmpty(bookNameText) || TextUtils.isEmpty(newOldText)
                || TextUtils.isEmpty(pubTimeText)
                || TextUtils.isEmpty(bookPriceText)) {
            ToastUtils.showMsg(this, "请完善书本信息");
            return;
        }

        // The condition text comes from getLevelList as "<n>成新", so the characters before 成 give
        // the level. For example, "8成新" gives index 1 and tempLevel "8", and "10成新" gives index 2
        // and tempLevel "10".
        int index=newOldText.indexOf("成");

        final String tempLevel = newOldText.substring(0, index);


        Log.e("swap", "newOldText.substring(0," + index + ")=" + tempLevel);

        showLoadDialog();

        // Only level, price and publish date go to the server; the name and photo path stay local
        // and are copied into the returned DBBookData.
        AjaxParams params = new AjaxParams();
        params.put("level", tempLevel);
        params.put("price", bookPriceText);
        params.put("publish_date", pubTimeText);

        getFinalHttp().post(EduUrls.ADD_SWAP_BOOK_ASSESS_URL, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissLoadDialog();
                // isRequestOk decides whether the reply counts as accepted; when it does not, the
                // dialog is simply closed and the screen stays open.
                boolean isOk = EduCommonUtils.isRequestOk(AddBookActivity.this, s);
                if (isOk) {

                    DBBookData addData = new DBBookData();
                    addData.picUrl = mUserAvalUrl;
                    addData.bookName = bookNameText;
                    addData.level = tempLevel;
                    addData.price = bookPriceText;
                    addData.pubDate = pubTimeText;
                    // The new book starts checked, so the list screen counts it in its selection
                    // and coupon total straight away.
                    addData.isChecked=true;

                    try {
                        // The reply's "data" field is taken as the coupon value. optInt gives 0
                        // when the field is missing or not numeric, so coupon becomes "0"; if the
                        // whole body fails to parse, coupon is left unset.
                        int coupon = new JSONObject(s).optInt("data");

                        addData.coupon = coupon + "";

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Bundle bundle = new Bundle();
                    // Key must match HandAddActivity.KEY_ADD_BOOK_DATA, which the caller uses to
                    // read the book back.
                    bundle.putParcelable("key_add_book_data", addData);

                    setResultForKey(RESULT_OK, bundle);

                    finish();


                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure the dialog closes and the message is shown, while every input stays
                // in place for another try.
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(AddBookActivity.this, strMsg);
            }
        });


    }

    /**
     * The theme is set before the builder runs so the sheet picks up that style. Button order sets
     * the indices seen in onOtherButtonClick: the first title is 0 and the second is 1.
     */
    public void showActionSheet(String... titles) {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.Builder builder = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消").setCancelableOnTouchOutside(true);
        builder.setOtherButtonTitles(titles);
        builder.setListener(this).show();
    }


    /**
     * Only dateConfirm acts. It turns the picked year, month and day into a date through
     * formatDate and then formatStandardDate, and the row text it sets is what commitSwapBook
     * sends as publish_date.
     */
    private void showPubTimeSelView(View v) {

        WheelViewUtil.OnWheelViewListener yearListener = new WheelViewUtil.OnWheelViewListener() {

            @Override
            public void Confirm(String select, int selPosition) {

            }

            @Override
            public void dateConfirm(String selectYear, String selectMouth, String selectDay, int indexYear, int indexMouth, int indexDate) {

                Log.e("swap", selectYear + "_" + selectMouth + "_" + selectDay);

                String formatDate = CommonUtils.formatDate(selectYear, selectMouth, selectDay);

                Log.e("swap", "formatDate=" + formatDate);

                String formatShowDate = CommonUtils.formatStandardDate(formatDate);

                mPubTimeItem.setRightText(formatShowDate);


            }

            @Override
            public void doubleConfirm(String selectStartYear, String endSelectYear) {


            }
        };

        WheelViewUtil.showWheelView(this, v, yearListener, "选择出版日期", "", "", "");

    }

    /**
     * Shows the ten condition options in a single wheel, with the row's current text passed as the
     * initial selection.
     */
    private void showLevelSelView(View v) {
        WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {

            @Override
            public void Confirm(CfgCommonType select, int selPosition) {
                Log.e("swap", "selName=" + select.getName());
                mNewOrOldItem.setRightText(select.getName());


            }

            @Override
            public void CustomSalayConfirm(String minText, String maxText) {

            }
        };

        // Empty until the first pick; after that the wheel reopens on the previous choice.
        String genderText = mNewOrOldItem.getRightTextView().getText().toString();

        WheelViewUtil.showSingleWheel(this, v, getLevelList(), companyTypeListener, "选择新旧程度", genderText);


    }

    /**
     * Builds "1成新" through "10成新" in that order; commitSwapBook relies on the 成 character to split
     * out the number.
     */
    private List<CfgCommonType> getLevelList() {

        List<CfgCommonType> levelList = new ArrayList<CfgCommonType>();

        for (int i = 1; i <= 10; i++) {
            CfgCommonType type = new CfgCommonType();
            type.setName(i + "成新");
            levelList.add(type);
        }


        return levelList;

    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 matches "拍照" (camera) and index 1 matches "从相册选择" (gallery), in the order
        // onClick passes the titles.
        switch (index) {
            case 0:
                // A new picture file name is made for each capture and kept in pictureOut for
                // onActivityResult.
                pictureOut = AppFilePath.getPictureFile(BitmapPickUtils.createCameraPictureName());
                BitmapPickUtils.startSystemCamera(this, PHOTOHRAPH, pictureOut);
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, PHOTOZOOM);
                break;
        }
    }


    /**
     * Shared by the camera and gallery paths. On success it shows the local file in the image
     * view, hides the tip text and records the server path for submission. On failure mUserAvalUrl
     * keeps any earlier value.
     */
    private UploadUtils.UploadCallback uploadCallback = new UploadUtils.UploadCallback() {

        @Override
        public void onPrepare() {
            showLoadDialog();
        }

        @Override
        public void onSuccess(String localFileUri, String serverFilePath) {
            dismissLoadDialog();
            mBitLoader.display(mBookIv, localFileUri, R.drawable.ic_launcher);
            mBookIvTipTv.setVisibility(View.GONE);
            mUserAvalUrl = serverFilePath;
        }

        @Override
        public void onFail(String error) {
            dismissLoadDialog();
            ToastUtils.showMsg(getApplication(), error);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are uploaded only when the capture file exists; gallery results only when
        // a non-empty path can be resolved from the returned Intent.
        if (resultCode != NONE) {
            if (requestCode == PHOTOHRAPH) {
                if (pictureOut != null && pictureOut.exists()) {
                    Log.e("swap", "pictureOut.getAbsolutePath()=" + pictureOut.getAbsolutePath());
                    UploadUtils.uploadBitmap(getFinalHttp(), new File(pictureOut.getAbsolutePath()), uploadCallback);
                }
            } else if (requestCode == PHOTOZOOM) {
                if (data != null) {
                    String bitmapPath = BitmapPickUtils.pickResultFromGalleryImage(this, data);
                    Log.e("swap", "bitmapPath=" + bitmapPath);
                    if (!TextUtils.isEmpty(bitmapPath)) {
                        UploadUtils.uploadBitmap(getFinalHttp(), new File(bitmapPath), uploadCallback);
                    }
                }
            }
        }
    }


}

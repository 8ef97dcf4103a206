/*
 * Shows one book passed in as a parcelable ISBNData extra and asks the server how many coupons it
 * is worth at the chosen wear level. onCreate reads the extra and calls initView, which wires the
 * views and then calls refreshUI. refreshUI copies the price, publish date, cover and name into
 * fields and submits an assessment through commitSwapBook(false). Picking a new level from the
 * wheel resubmits with commitSwapBook(true). A successful reply fills in the coupon amount, bumps
 * the swap-list counter only for new submissions, and posts an UpdateSwapEvent on the bus.
 * onNewIntent swaps in new data and runs refreshUI again.
 */
package app.velrario.me.swap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.event.UpdateSwapEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.LineImageLayout;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailPublication;
import app.velrario.me.find.type.RecommendLabels;
import app.velrario.me.swap.type.ISBNData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.bus.BusProvider;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.utils.WheelViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwapBookDetailActivity extends BaseTitleActvity implements View.OnClickListener{
    /**
     * Extra key under which callers put the ISBNData parcelable; both onCreate and onNewIntent
     * read it.
     */
    public static final String KEY_DATA = "key_data";
    
    private ISBNData mIsbnData;
    private EducateSettings   mSettins;
    private BitmapLoader mBitmapLoader;

    private ImageView bookIv;
    private TextView bookNameTv;
    private SmallFlowLayout tagLayout;
    private LineImageLayout starIv;
    private RelativeLayout starLayout;
    private TextView bookDescTv;
    private TextView mAmountTv;
    private TextView mSwapBtn;
    private RelativeHighUIItem mNewOldItem;
    
    /**
     * Price, publish date, cover URL and name are cached by refreshUI so the commitSwapBook
     * callback can build its DBBookData from them.
     */
    private String mBookPrice;
    private String mBookPutTime;
    private String mBookUrl;
    private String mBookName;
    
    /**
     * Seeded from the SWAP_LIST_SIZE setting in initView and raised by one after each successful
     * new-book submission; it drives the "换书单(n)" button label.
     */
    private int mSwapListSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_book_detail_layout);
        setupNavigationBar(R.id.navigation_bar);
        
        setTitle("书本详情");
        addBackBtn(null);
        
        mSettins = EducateApplication.getSettings(this);
        mBitmapLoader = EducateApplication.getBitmapLoader(this);
        
        Intent intent = getIntent();
        mIsbnData = intent.getExtras().getParcelable(KEY_DATA);
        
        initView();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the shown book without recreating the activity; refreshUI then submits a fresh
        // assessment, which counts as a new book.
        mIsbnData = intent.getExtras().getParcelable(KEY_DATA);
        refreshUI();
    }

    private void initView() {
        // book cover, name and tags
        bookIv = (ImageView) findViewById(R.id.swap_book_detail_iv);
        bookNameTv = (TextView) findViewById(R.id.swap_book_detail_name_tv);
        tagLayout = (SmallFlowLayout) findViewById(R.id.swap_book_detail_type_flowlayout);

        bookDescTv = (TextView) findViewById(R.id.swap_book_detail_desc_tv);
        
        starLayout = (RelativeLayout) findViewById(R.id.swap_book_detail_star_layout);
        TextView starIcon = (TextView) findViewById(R.id.swap_book_detail_star_icon);
        starIcon.setText("{"+IcomoonIcon.ICON_UNIE644+"}");
        
        starIv = (LineImageLayout) findViewById(R.id.swap_book_detail_star_iv);
        
        TextView quanIcon = (TextView) findViewById(R.id.swap_book_detail_quan_icon);
        quanIcon.setText("{"+IcomoonIcon.ICON_UNIE638+"}");
        
        mAmountTv = (TextView) findViewById(R.id.swap_book_detail_dian_key_tv);
        
        mNewOldItem = (RelativeHighUIItem) findViewById(R.id.swap_book_detail_newold_item);
        mNewOldItem.setOnClickListener(this);
        mNewOldItem.getLeftIcon().setText("{"+IcomoonIcon.ICON_UNIE653+"}");
        
        TextView pingguTv = (TextView) findViewById(R.id.swap_book_detail_pinggu);
        pingguTv.setText("书籍评估说明 {"+IcomoonIcon.ICON_UNIE603+"}");
        pingguTv.setOnClickListener(this);
        
        // A size of 0 or less shows the plain label without a count.
        mSwapListSize = mSettins.SWAP_LIST_SIZE.getValue();
        mSwapBtn = (TextView) findViewById(R.id.swap_book_detail_swap_list_btn);
        if(mSwapListSize>0){
            mSwapBtn.setText("换书单("+mSwapListSize+")");
        }else{
            mSwapBtn.setText("换书单");
        }
        TextView addBtn = (TextView) findViewById(R.id.swap_book_detail_add_btn);
        mSwapBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE());
        mSwapBtn.setOnClickListener(this);
        addBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        addBtn.setOnClickListener(this);
        
        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, starIcon, quanIcon, 
                mNewOldItem.getLeftIcon(),pingguTv);
        
        // Must run after every view above is found, because refreshUI and commitSwapBook write to
        // them.
        refreshUI();
    }
    
    private void refreshUI(){
        // Update ui
        if(mIsbnData!=null){
            // books Data update
            mBookPrice = mIsbnData.getPrice();
            DetailPublication publication = mIsbnData.getPublication();
            // When publication is null, mBookPutTime keeps its earlier value, which is null on the
            // first load, and that is what gets sent as publish_date.
            if(publication!=null)
                mBookPutTime = publication.getDate(); // book put date
            mBookUrl = mIsbnData.getCover();
            mBookName = mIsbnData.getName();
            
            mBitmapLoader.display(bookIv, mIsbnData.getCover(), R.mipmap.app_book_default_bg);
            bookNameTv.setText(mIsbnData.getName());
            
            List<RecommendLabels> labels = mIsbnData.getLabels();
            EduCommonUtils.addFindBookTagView(tagLayout,labels);
            
            // desc
            bookDescTv.setText(mIsbnData.getIntroduction().trim());
            
            // star
            String score = mIsbnData.getScore();
            // An empty score is treated as 0, so the star row is hidden. For example "4.5" shows
            // the row with 4.5 filled, while "" or "0" sets it GONE.
            if(TextUtils.isEmpty(score)){
                score = "0";
            }
            float starScore = Float.valueOf(score);
            if(starScore>0){
                starLayout.setVisibility(View.VISIBLE);
                starIv.setShow("{"+IcomoonIcon.ICON_4+"}", starScore);
            }else{
                starLayout.setVisibility(View.GONE);
            }
            
            // Each refresh sends an assessment at whatever level mNewOldItem currently shows,
            // marked as a new book so the counter goes up on success.
            commitSwapBook(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.swap_book_detail_newold_item:
                // 书籍新旧
                WheelViewUtil.OnCfgWheelListener companyTypeListener = new WheelViewUtil.OnCfgWheelListener() {
                    @Override
                    public void Confirm(CfgCommonType select, int index) {
                        Log.e("dev_log", "selName="+select.getName());
                        // The chosen name must be written before commitSwapBook, because that
                        // method reads the level back from this text view rather than from the
                        // listener arguments.
                        mNewOldItem.setRightText(select.getName());
                        
                        commitSwapBook(true);
                    }
                    
                    @Override
                    public void CustomSalayConfirm(String min, String max) {}
                };
                // 当前新旧程度
                String levelText = mNewOldItem.getRightTextView().getText().toString();
                WheelViewUtil.showSingleWheel(this, v, getLevelList(), companyTypeListener, "选择新旧程度", levelText);
                break;
            case R.id.swap_book_detail_pinggu:
                // 书籍评估
                Bundle bundleWebview = new Bundle();
                bundleWebview.putString("key_title", "书籍评估");
                bundleWebview.putString("url", mSettins.URL_BOOKS_EVALUATE_INSTRUCTION.getValue());
                startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
                break;
            case R.id.swap_book_detail_swap_list_btn:
                // go 到换书单
                startActivityByKey(IntentAction.ACTION_SWAP_BOOK_ADD);
                // The detail screen closes once the swap list is opened. The add button below
                // leaves it open and starts scanning.
                finish();
                break;
            case R.id.swap_book_detail_add_btn:
                // 继续扫描
                startActivityByKey(IntentAction.ACTION_SWAP_SCAN);
                break;
            default:
                break;
        }
    }
    
    /**
     * 新旧程度列表集合(1成到10成，选择框)
     * 
     * @return
     */
    private List<CfgCommonType> getLevelList() {
        List<CfgCommonType> levelList = new ArrayList<CfgCommonType>();
        for (int i = 1; i <= 10; i++) {
            CfgCommonType type = new CfgCommonType();
            type.setName(i+"成");
            levelList.add(type);
        }
        return levelList;
    }
    
    private void commitSwapBook(boolean isUpdate){
        // 提交书籍评估，获取点券
        String newOldText = mNewOldItem.getRightTextView().getText().toString();
        // The level is the text before the first "成". For example "8成" gives index 1 and level
        // "8". The text is expected to contain "成".
        int index = newOldText.indexOf("成");
        final String tempLevel = newOldText.substring(0,index);
        Log.e("dev_log", "newOldText.substring(0,"+index+")="+tempLevel);
        
        // The loading dialog is dismissed in both onSuccess and onFailure.
        showLoadDialog();
        AjaxParams params = new AjaxParams();
        params.put("level", tempLevel);
        params.put("price", mBookPrice);
        params.put("publish_date", mBookPutTime);
        getFinalHttp().post(EduUrls.ADD_SWAP_BOOK_ASSESS_URL, params, 
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        dismissLoadDialog();
                        boolean isOk = EduCommonUtils.isRequestOk(SwapBookDetailActivity.this,response);
                        if(isOk){
                            // 成功，更新旁边的换书单
                            DBBookData addData = new DBBookData();
                            addData.picUrl = mBookUrl;
                            addData.bookName = mBookName;
                            addData.level = tempLevel;
                            addData.price = mBookPrice;
                            addData.pubDate = mBookPutTime;
                            addData.isUpdate = isUpdate;
                            
                            try {
                                // The reply's "data" field is read as the coupon count. optInt
                                // gives 0 when it is absent. If parsing throws, the amount text
                                // and addData.coupon are left unset, but the event is still
                                // posted.
                                JSONObject data = new JSONObject(response);
                                int coupon = data.optInt("data");
                                mAmountTv.setText(coupon+"");
                                addData.coupon = coupon + "";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                            // 是新增的
                            if(!isUpdate){
                                mSwapListSize++;
                                mSwapBtn.setText("换书单("+mSwapListSize+")");
                            }
                            
                            // 发event
                            BusProvider.getInstance().post(new UpdateSwapEvent(addData));
                        }
                    }
                    
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        dismissLoadDialog();
                        // On failure only the server message is shown. The amount, the counter and
                        // the bus stay untouched.
                        ToastUtils.showMsg(SwapBookDetailActivity.this,strMsg);
                    }
                });
    }
}

/*
 * Shows one swap order's books, total coupons and status, identified by an exchange id passed as
 * an intent extra. onCreate reads the id and an optional status string, then initView builds the
 * views and the list adapter, and the detail list is fetched once. A response with items replaces
 * the adapter data and the status. refreshOtherUI then sums each item's points and maps the status
 * code to a label, a color and the cancel bar's visibility. The cancel button posts a cancellation
 * and, on success, switches the screen to the cancelled state locally.
 */
package app.velrario.me.swap.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.ScrollXListView;
import app.velrario.me.swap.type.ShareRecordDetailBean;
import app.velrario.me.swap.type.ShareRecordDetailData;
import app.velrario.me.swap.type.ShareRecordDetailItem;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.XListView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SwapBookLIstDetailActivity extends BaseTitleActvity implements XListView.IXListViewListener{
    /**
     * Extra keys. The id is sent to the server as exchange_id, and the type is a numeric status
     * string parsed into statuType.
     */
    public static final String KEY_ID = "exchange_code";
    public static final String KEY_TYPE = "key_type";
    
    private ScrollXListView mListview;
    private CommonAdapter<ShareRecordDetailItem> mRecordDetailAdapter;
    private String mExchangeId;
    
    private BitmapLoader mBitLoader;
    /**
     * Order status code. It stays 0 when no type extra is given, and 0 is handled as the "待收书"
     * state with the cancel bar shown. The server's status replaces it in updateData.
     */
    private int   statuType;
    
    // UI
    private TextView mAmountTv;
    private TextView mStatuTv;
    private RelativeLayout   mCancelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_record_details_layout);
        setupNavigationBar(R.id.navigation_bar);
        
        setTitle("换书单详情");
        addBackBtn(null);
        
        Intent intent = getIntent();
        mExchangeId = intent.getExtras().getString(KEY_ID);
        String typeText = intent.getExtras().getString(KEY_TYPE);
        
        if(!TextUtils.isEmpty(typeText)){
            statuType = Integer.parseInt(typeText);
        }
        
        mBitLoader = EducateApplication.getBitmapLoader(this);
        initView();
        
        getSwapDetailData(false);
    }
    
    private void getSwapDetailData(boolean isLoadMore){
        // Only the first load shows the blocking dialog. onLoadMore passes true and skips it, but
        // the callback dismisses it either way.
        if(!isLoadMore)
           showLoadDialog();
        
        // The exchange id is added to the detail-list URL by EduUrls.getUrlAppendPath, and the
        // reply is handled by mRecordDetailListCallback.
        String requestUrl = EduUrls.getUrlAppendPath(EduUrls.SHARE_RECORD_DETAIL_LIST_URL, 
                new BasicNameValuePair("exchange_id", mExchangeId));
        getFinalHttp().get(requestUrl, mRecordDetailListCallback);
    }
    
    // 网络请求
    private GsonCallBackHandler<ShareRecordDetailBean> mRecordDetailListCallback = 
            new GsonCallBackHandler<ShareRecordDetailBean>() {

        @Override
        public void onResultSuccess(ShareRecordDetailBean result) {
            // stopLoadMore runs in both success and failure, so the list footer is reset whatever
            // the outcome.
            mListview.stopLoadMore();
            dismissLoadDialog();
            if(result!=null&&result.getData()!=null){
                // 更新数据
                updateData(result.getData());
            }else{
                ToastUtils.showMsg(getActivity(), "无数据");
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mListview.stopLoadMore();
            dismissLoadDialog();
            ToastUtils.showMsg(getActivity(), strMsg);
        }
    };
    
    private void updateData(ShareRecordDetailData data){
        // A non-empty status from the server overrides the code taken from the intent.
        String typeText = data.getStatus();
        if(!TextUtils.isEmpty(typeText)){
            statuType = Integer.parseInt(typeText);
        }
        
        List<ShareRecordDetailItem> recordItems = data.getList();
        // An empty or null list leaves the old rows in place and skips refreshOtherUI, so a new
        // status code is stored but not shown.
        if(recordItems!=null&&!recordItems.isEmpty()){
            mRecordDetailAdapter.setData(recordItems);
            refreshOtherUI();
        }
    }
    
    private void refreshOtherUI(){
        // Sums the adapter's point strings. For example, items with "20" and "35" give "+55点券".
        // Each point must parse as an integer.
        int pointCount = 0;
        List<ShareRecordDetailItem> recordItems = mRecordDetailAdapter.getData();
        for(ShareRecordDetailItem item:recordItems){
            int itemPoint = Integer.parseInt(item.getPoint());
            pointCount += itemPoint;
        }
        mAmountTv.setText("+"+pointCount+"点券");
        
        // Status codes: -10 is cancelled (已取消), 0 is waiting to receive books (待收书), 10 is waiting
        // for confirmation (待确认), 99 is done (已完成). Only status 0 shows the cancel bar. Any other
        // code leaves the bar and label as they were.
        switch (statuType) {
            case -10:
                // 已取消
                mCancelLayout.setVisibility(View.GONE);
                mStatuTv.setText("已取消");
                mStatuTv.setTextColor(Color.parseColor("#32c980"));
                break;
            case 0:
                mCancelLayout.setVisibility(View.VISIBLE);
                mStatuTv.setText("待收书");
                mStatuTv.setTextColor(Color.parseColor("#fc4c24"));
                break;
            case 10:
                mCancelLayout.setVisibility(View.GONE);
                mStatuTv.setText("待确认");
                mStatuTv.setTextColor(Color.parseColor("#fc4c24"));
                break;
            case 99:
                mCancelLayout.setVisibility(View.GONE);
                mStatuTv.setText("已完成");
                mStatuTv.setTextColor(Color.parseColor("#32c980"));
                break;
            default:
                break;
        }
    }

    private void initView() {
        mCancelLayout = (RelativeLayout) findViewById(R.id.swap_record_details_bottom);
        TextView cancelBtn = (TextView) findViewById(R.id.swap_record_details_cancel_btn);
        cancelBtn.setBackgroundDrawable(AppMaterial.
                BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消换书单订单
                cancelSwapOrder();
            }
        });
        
        mAmountTv = (TextView) findViewById(R.id.swap_record_details_amount_tv);
        mStatuTv = (TextView) findViewById(R.id.swap_record_details_statu_tv);
        
        mListview = (ScrollXListView) findViewById(R.id.swap_record_detail_listview);
        // Both pull gestures are off, so onRefresh and onLoadMore are not started by the user from
        // the list.
        mListview.setPullLoadEnable(false);
        mListview.setPullRefreshEnable(false);
        mListview.setXListViewListener(this);
        
        mRecordDetailAdapter = new CommonAdapter<ShareRecordDetailItem>(this, R.layout.swap_book_list_item) {
            @Override
            protected void convert(
                    CommonAdapter<ShareRecordDetailItem>.ViewHolderEntity entity,
                    ShareRecordDetailItem itemData, int itemViewType) {
                CheckBox selBox = (CheckBox) entity.getView(R.id.swap_item_check_box);
                // The list-item layout is reused here, with the selection checkbox hidden.
                selBox.setVisibility(View.GONE);
                
                ImageView bookIv = (ImageView) entity.getView(R.id.swap_item_book_iv);
                mBitLoader.display(bookIv, itemData.getCover(), R.mipmap.app_book_default_bg);
                
                TextView bookNameTv = (TextView) entity.getView(R.id.swap_item_book_name);
                bookNameTv.setText(itemData.getBooksName());
                
                TextView newOldTv = (TextView) entity.getView(R.id.swap_item_book_newold);
                String levelText = itemData.getUserDepreciationCondition();
                // The wear condition is cut at its first dot. For example, "8.0" shows "8成新", "8"
                // has no dot and shows "8成新", and a string that starts with "." falls to the else
                // branch unchanged.
                int index = levelText.indexOf(".");
                if(index>0){
                    newOldTv.setText(levelText.substring(0,index)+"成新");
                }else{
                    newOldTv.setText(levelText+"成新");
                }
                
                TextView amountTv = (TextView) entity.getView(R.id.swap_item_book_amount);
                amountTv.setText("+"+itemData.getPoint()+"点券");
                
                View lintView = entity.getView(R.id.swap_item_bottom_line);
                // Hides the divider under the last row only.
                if(entity.getPosition()== getCount()-1){
                    lintView.setVisibility(View.INVISIBLE);
                }else{
                    lintView.setVisibility(View.VISIBLE);
                }
            }
        };
        
        mListview.setAdapter(mRecordDetailAdapter);
    }
    
    // 取消换书单订单
    private void cancelSwapOrder(){
        // The loading dialog is dismissed in both outcomes below.
        showLoadDialog();
        
        AjaxParams params = new AjaxParams();
        params.put("exchange_id", mExchangeId);
        getFinalHttp().post(EduUrls.SWAP_CANCEL_ORDER_URL, params, new AjaxCallBack<String>(){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissLoadDialog();
                boolean isOk = EduCommonUtils.isRequestOk(SwapBookLIstDetailActivity.this,response);
                if(isOk){
                    // 取消成功
                    mCancelLayout.setVisibility(View.GONE);
                    mStatuTv.setText("已取消");
                    mStatuTv.setTextColor(Color.parseColor("#32c980"));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissLoadDialog();
                ToastUtils.showMsg(SwapBookLIstDetailActivity.this,strMsg);
            }
            
        });
    }

    @Override
    public void onRefresh() {
        // 无效果
    }

    @Override
    public void onLoadMore() {
        getSwapDetailData(true);
    }
}

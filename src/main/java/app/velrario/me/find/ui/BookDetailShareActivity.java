/*
 * Lets the user write a share message for a book, pick one platform from a grid and share the book
 * through that platform. onCreate reads the DetailData extra, builds the grid through initView and
 * starts an asynchronous load of a small icon: the user's head image, or the book cover if no head
 * URL is stored. The right-hand button validates the text and calls saveAndGetShareUrl, which
 * posts the chosen platform code to the server and hands the returned share_url to SnsUtils. Which
 * platform is chosen is held in the isSel flag on each PlatformEntity, so onItemClick,
 * saveAndGetShareUrl and onDestroy all work through that flag.
 */
package app.velrario.me.find.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.utils.SnsUtils;
import app.velrario.me.common.view.ScrollGridView;
import app.velrario.me.find.adapter.DetailSharePlatformEntityAdater;
import app.velrario.me.find.type.DetailData;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.sharesdk.core.PlatformEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailShareActivity extends BaseTitleActvity implements AdapterView.OnItemClickListener {

    /**
     * Extra key for the Parcelable DetailData; onCreate reads it with getParcelable.
     */
    public static final String KEY_DATA = "key_detail_data";

    /**
     * Set in saveAndGetShareUrl to the selected platform and passed to SnsUtils as the share
     * target.
     */
    private PlatformEntity shareEntity;
    private List<PlatformEntity> mPlatformList;
    private DetailSharePlatformEntityAdater mAdapter;
    private DetailData mDetailData;
    private EducateSettings mSettings;

    private String shareTitle;
    private String shareContent;

    /**
     * Filled by the image loader callback, so it stays null if the share response arrives before
     * the icon has loaded.
     */
    private Bitmap mIconBitmap;
    /**
     * The same URL the bitmap is loaded from, passed to SnsUtils alongside the bitmap.
     */
    private String mQQIconUrl;
    private EditText mShareEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_share_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("分享详情");
        addBackBtn(null);
        addRightButtonText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTitle = mShareEdit.getText().toString();
                if (TextUtils.isEmpty(shareTitle)) {
                    ToastUtils.showMsg(BookDetailShareActivity.this, "写点分享语吧");
                    return;
                }
                // saveAndGetShareUrl reads mDetailData without a check, so the click stops here
                // when no data was passed.
                if (null == mDetailData) {
                    return;
                }
                saveAndGetShareUrl();
            }
        });
        mSettings = EducateApplication.getSettings(this);
        mDetailData = getIntent().getExtras().getParcelable(KEY_DATA);
        Log.e("lzm", "mDetailData=" + mDetailData);
        initView();
        if (null != mDetailData) {
            Log.e("lzm", "mIconBitmap=" + mIconBitmap);
            String userHeadUrl = mSettings.USER_HEAD_URL.getValue();
            Log.e("lzm", "userHeadUrl=" + userHeadUrl);
            Log.e("lzm", "mDetailData.getCover()=" + mDetailData.getCover());
            String shareIconUrl = "";
            // An empty head URL falls back to the book cover, so a user without a head image still
            // shares with an icon.
            if (TextUtils.isEmpty(userHeadUrl)) {
                shareIconUrl = mDetailData.getCover();
            } else {
                shareIconUrl = userHeadUrl;
            }
            mQQIconUrl = shareIconUrl;
            // Decodes to about 50x75 rather than full size; RGB_565 uses two bytes per pixel
            // instead of four, and cacheInMemory lets later loads of the same URL skip decoding.
            ImageSize mImageSize = new ImageSize(50, 75);
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().loadImage(shareIconUrl, mImageSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    mIconBitmap = loadedImage;
                }
            });
        }
    }

    /**
     * Shows the loading dialog, maps the selected platform to the server's method code, posts it,
     * and shares the returned URL on success; each callback dismisses the dialog.
     */
    private void saveAndGetShareUrl() {
        showLoadDialog();
        String method = "";
        // onItemClick keeps exactly one entry selected and WECHAT_TIMELINE starts selected, so one
        // case normally matches; if none matches, method stays empty.
        for (PlatformEntity entity : mPlatformList) {
            if (entity.isSel) {
                switch (entity) {
                case WECHAT_TIMELINE:
                    method = "1";
                    shareEntity = entity;
                    break;
                case WECHAT:
                    method = "2";
                    shareEntity = entity;
                    break;
                case QQ:
                    method = "3";
                    shareEntity = entity;
                    break;
                case QZONE:
                    method = "4";
                    shareEntity = entity;
                    break;
                case SINA_WEIBO:
                    method = "5";
                    shareEntity = entity;
                    break;
                }
            }
        }
        AjaxParams params = new AjaxParams();
        params.put("method", method);
        // The full text is sent as words before the cut below; for example, a 60-character message
        // is posted whole, but only its first 50 characters become the share title.
        params.put("volume_id", mDetailData.getId());
        params.put("words", shareTitle);
        if(shareTitle.length()>50){
            shareTitle=shareTitle.substring(0, 50);
        }
        
        // Builds the body from the book name in 《》 plus its introduction, then keeps only the
        // first 50 characters, so a long introduction is cut mid-sentence.
        shareContent = "《" + mDetailData.getName() + "》" + mDetailData.getIntroduction();
        if (shareContent.length() > 50) {
            shareContent = shareContent.substring(0, 50);
        }
        getFinalHttp().post(EduUrls.FIND_SAVE_AND_GET_SHARE_URL, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissLoadDialog();
                // isRequestOk decides success from the body; after that only a non-empty
                // data.share_url leads to sharing, and a missing one ends silently.
                boolean isOk = EduCommonUtils.isRequestOk(BookDetailShareActivity.this, response);
                if (isOk) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject dataObj = obj.optJSONObject("data");
                        if (null != dataObj) {
                            String shareUrl = dataObj.optString("share_url");
                            if (!TextUtils.isEmpty(shareUrl)) {
                                Log.e("lzm", "mIconBitmap=" + mIconBitmap);
                                SnsUtils.shareDeatailPage(BookDetailShareActivity.this, shareTitle, shareContent,
                                        shareUrl, mIconBitmap,mQQIconUrl, shareEntity);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network or HTTP failure: the dialog is closed and the message from the callback is
            // shown as a toast.
            @Override
            public void onFailure(Throwable t, int errorNo, String message) {
                super.onFailure(t, errorNo, message);
                dismissLoadDialog();
                ToastUtils.showMsg(BookDetailShareActivity.this, message);
            }
        });
    }

    @TargetApi(16)
    private void initView() {
        mShareEdit = (EditText) findViewById(R.id.detail_share_edit);
        mShareEdit.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#999999")));
        ScrollGridView shareGrid = (ScrollGridView) findViewById(R.id.detail_share_method_grid);
        shareGrid.setVerticalScrollBarEnabled(true);
        // Consuming ACTION_MOVE stops drag gestures inside the grid, while returning false for
        // other actions lets taps reach onItemClick.
        shareGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        mPlatformList = getDetailShareList();
        mAdapter = new DetailSharePlatformEntityAdater(this, mPlatformList);
        shareGrid.setAdapter(mAdapter);
        shareGrid.setOnItemClickListener(this);
    }

    /**
     * Single choice: every flag is cleared, then the tapped position is set and the grid redrawn;
     * the guard skips the click once onDestroy has emptied the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mPlatformList && !mPlatformList.isEmpty()) {
            for (PlatformEntity platformEntity : mPlatformList) {
                platformEntity.isSel = false;
            }
            mPlatformList.get(position).isSel = true;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the five share platforms in a fixed order: WECHAT_TIMELINE, WECHAT, QQ, QZONE,
     * SINA_WEIBO, with WECHAT_TIMELINE preselected. Each one found in the enabled list is written
     * into its slot 0 to 4 of entityList, then the first five slots are copied out. For example,
     * an enabled list [QQ, WECHAT, SINA_WEIBO, QZONE, WECHAT_TIMELINE] becomes [WECHAT_TIMELINE,
     * WECHAT, QQ, QZONE, SINA_WEIBO]. The enabled list must hold at least five entries, or set and
     * get throw IndexOutOfBoundsException.
     */
    private List<PlatformEntity> getDetailShareList() {
        List<PlatformEntity> realList = new ArrayList<>();
        List<PlatformEntity> entityList = PlatformEntity.getAllEnableEntity();
        List<PlatformEntity> tempList = PlatformEntity.getAllEnableEntity();
        for (PlatformEntity entity : tempList) {
            if (entity == PlatformEntity.WECHAT_TIMELINE) {
                entity.isSel = true;
                entityList.set(0, entity);
            }
            if (entity == PlatformEntity.WECHAT) {
                entityList.set(1, entity);
            }
            if (entity == PlatformEntity.QQ) {
                entityList.set(2, entity);
            }
            if (entity == PlatformEntity.QZONE) {
                entityList.set(3, entity);
            }
            if (entity == PlatformEntity.SINA_WEIBO) {
                entityList.set(4, entity);
            }
        }
        for (int i = 0; i < 5; i++) {
            realList.add(entityList.get(i));
        }
        return realList;
    }

    /**
     * Otto subscriber that closes this screen whenever a FinishActivityEvent is delivered to it.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PlatformEntity values are enum constants shared across the app, so their isSel flags
        // would carry into the next list built from them; they are cleared before the list is
        // dropped.
        if (null != mPlatformList && !mPlatformList.isEmpty()) {
            for (PlatformEntity platformEntity : mPlatformList) {
                platformEntity.isSel = false;
            }
            mPlatformList.clear();
            mPlatformList = null;
        }
    }
}

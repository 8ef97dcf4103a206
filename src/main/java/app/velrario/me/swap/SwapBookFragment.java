/*
 * Shows the book-swap home screen. Each onResume requests the share home page data, keeps it in
 * pageData and redraws it in refreshUI: the contact phone number, an ad banner, totals of people
 * and books, and the current user's points and book count. A banner whose clickHide is 1 hides
 * itself when clicked and stores its ad id in SWAP_BANNER_ID, and refreshUI and the image callback
 * compare against that id so the same banner stays hidden on later loads. The order of the
 * lifecycle matters: onAttach builds the image options, and onViewCreated fetches the settings and
 * binds the views before the first request in onResume can use them.
 */
package app.velrario.me.swap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.type.AppAdBanner;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.RelativeHighUIItem;
import app.velrario.me.swap.type.CurrentUser;
import app.velrario.me.swap.type.ExchangeTotal;
import app.velrario.me.swap.type.ShareBean;
import app.velrario.me.swap.type.ShareBeanData;

import com.rentalor.appformwork.base.BaseTitleSelfFragment;
import com.rentalor.appformwork.core.EventDispatcher;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class SwapBookFragment extends BaseTitleSelfFragment implements View.OnClickListener{
	
	private RelativeHighUIItem getItem;
	private RelativeHighUIItem recorderItem;
	private TextView mSwapPeopleBookTv;
	private ImageView mBannerIv;
	/**
	 * Holds the data from the last successful response. It is null until that response arrives,
	 * and failed requests do not clear it.
	 */
	private ShareBeanData pageData;
	private EducateSettings mSettings;
	private DisplayImageOptions options;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Images that fail to load fall back to the white banner mipmap and are cached in memory
		// as RGB_565 bitmaps, which use two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.mipmap.app_white_abanner)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swap_book_fragment, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set here so that refreshUI and the click handlers, which first run after onResume, find
		// the settings already in place.
		mSettings = EducateApplication.getSettings(getActivity());
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so points and counts refresh when the user comes back from the add
		// or record screens.
		getPageData();
	}
	
	private void getPageData(){
		getFinalHttp().get(EduUrls.SHARE_HOME_PAGE_URL, new GsonCallBackHandler<ShareBean>(){
			@Override
			public void onResultSuccess(ShareBean s) {
				super.onResultSuccess(s);
				// A response without data leaves the previous pageData and the views unchanged, and
				// so does one that comes after the fragment has left its screen.
				if (s != null && s.getData() != null && isAdded()) {
					pageData = s.getData();
					refreshUI();
				}
				
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtils.showMsg(getActivity(), strMsg);
			}		
		});
	}
	
	private void refreshUI(){
		if (pageData != null) {
			String phoneText = pageData.getExchangeOrderTelphone();
			if (!TextUtils.isEmpty(phoneText)) {
				// An empty phone number leaves the previously stored value in place.
				mSettings.SWAP_PAGE_PHONE.setValue(phoneText);
			}
			final AppAdBanner adBanner = pageData.getAdBanner();
			
			if (adBanner != null) {
				String bannerPicUrl = adBanner.getPicUrl();
				if (!TextUtils.isEmpty(bannerPicUrl)) {
					// The tag is how onClick later finds which banner was tapped.
					mBannerIv.setTag(adBanner);
					// The bitmap goes through loadImage rather than being bound to the view, so
					// the view only becomes visible in the completion callback.
					ImageLoader.getInstance().loadImage(bannerPicUrl, options, new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// A banner the user has hidden stays hidden when its image arrives late.
							if (adBanner.getClickHide() == 1 && adBanner.getAdId() == mSettings.SWAP_BANNER_ID.getValue()) return;
							mBannerIv.setVisibility(View.VISIBLE);
							mBannerIv.setImageBitmap(loadedImage);
						}
					});
					
				} else {
					mBannerIv.setVisibility(View.GONE);
				}
        		
        		// This check hides the banner at once. The one in the callback stops a later image
        		// load from showing it again. For example, with 7 stored, banner 7 stays hidden
        		// while banner 8 appears when its image loads.
        		if (adBanner.getClickHide() == 1) {
					
        			int netId = adBanner.getAdId();
					int localId = mSettings.SWAP_BANNER_ID.getValue();
					if (netId == localId) { // the same
						mBannerIv.setVisibility(View.GONE);
					}
				}
        		
			} else {
				mBannerIv.setVisibility(View.GONE);
			}
			
			
			ExchangeTotal total = pageData.getExchangeTotal();
			if (total != null) {
				// The string resource takes two arguments, the number of people and then the
				// number of books.
				mSwapPeopleBookTv.setText(getResources().getString(
						R.string.swap_people_book_num_text,
						"" + total.getNumberOfPeople(),
						"" + total.getNumberOfBooks()));
			}
			
			
			CurrentUser user = pageData.getCurrentUser();
			if (user != null) {
				getItem.setRightText("" +user.getPointAmount());
				recorderItem.setRightText("" +user.getBooksCount());
			}
		}
	}
	
	private void initView(){
		// getView() is only non-null after onCreateView has returned, which is why this runs from
		// onViewCreated.
		LinearLayout addLayout = (LinearLayout)getView().findViewById(R.id.swap_hand_add_layout);
		LinearLayout phoneLayout = (LinearLayout)getView().findViewById(R.id.swap_phone_buy_layout);
		addLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		TextView addIcon = (TextView)getView().findViewById(R.id.swap_hand_add_icon);
		TextView phoneBuyIcon = (TextView)getView().findViewById(R.id.swap_phone_buy_icon);
		// The icon names are wrapped in braces, the form these texts have before
		// IconifyUtils.addIcons is applied to the views.
		addIcon.setText("{"+IcomoonIcon.ICON_18+"}");
		phoneBuyIcon.setText("{"+IcomoonIcon.ICON_28+"}");
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, addIcon,phoneBuyIcon);
		
		mSwapPeopleBookTv = (TextView)getView().findViewById(R.id.swap_people_book_tv);
		
		getItem = (RelativeHighUIItem)getView().findViewById(R.id.swap_get_item);
		recorderItem = (RelativeHighUIItem)getView().findViewById(R.id.swap_recorder_item);
		recorderItem.setOnClickListener(this);
		
		getItem.getLeftIcon().setVisibility(View.VISIBLE);
		getItem.getLeftIcon().setText("{"+IcomoonIcon.ICON_UNIE638.name()+"}");
		getItem.getLeftIcon().setTextColor(Color.parseColor("#666666"));
		getItem.getLeftIcon().setTextSize(DeviceConfiger.dp2sp(16));
		
		recorderItem.getLeftIcon().setVisibility(View.VISIBLE);
		recorderItem.getLeftIcon().setText("{"+IcomoonIcon.ICON_UNIE65D+"}");
		recorderItem.getLeftIcon().setTextColor(Color.parseColor("#666666"));
		
		getItem.getRightArrow().setVisibility(View.GONE);
		getItem.getRightTextView().setTextColor(Color.parseColor("#32c980"));
		getItem.getRightTextView().setTextSize(DeviceConfiger.dp2sp(16));
		
		recorderItem.getRightTextView().setTextColor(Color.parseColor("#999999"));
		
		IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, 
				getItem.getLeftIcon(),recorderItem.getLeftIcon());
		
		mBannerIv = (ImageView) getView().findViewById(R.id.swap_banner_iv);
		mBannerIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.swap_hand_add_layout:
			
			// The add screen opens only when isHaveLogined returns true for this fragment.
			if (EduCommonUtils.isHaveLogined(this, mSettings)) {
				startActivityByKey(IntentAction.ACTION_SWAP_BOOK_ADD);
			}
			
			break;
		case R.id.swap_phone_buy_layout: 
			// page data is not there until the first request has succeeded
			if (pageData != null) {
				SwapModuleUtil.showCallPhoneDialog(getActivity(), pageData.getExchangeOrderTelphone());
			}
			break;
		case R.id.swap_recorder_item:
			
			if (EduCommonUtils.isHaveLogined(this, mSettings)) {
				startActivityByKey(IntentAction.ACTION_SWAP_RECORD_LIST);
			}
			
			break;
		case R.id.swap_banner_iv:
			// The tag is set in refreshUI only for a banner with a picture URL, so it may be null
			// before that.
			AppAdBanner banner = (AppAdBanner) v.getTag();
			if (banner != null) {
				operateBannerEvent(banner);
			}
			break;
		default:
			break;
		}
	}
	
	private void operateBannerEvent(AppAdBanner ad) {
		
		if (ad.getClickHide() == 1) { // hide banner
			
			mSettings.SWAP_BANNER_ID.setValue(ad.getAdId());
			mBannerIv.setVisibility(View.GONE);
		}
		
		
		String url = ad.getLinkUrl();
		if (!TextUtils.isEmpty(url)) {
			
			if (url.contains("mod://")) { // sub app page
				if(url.contains("main")){
					url = "mod://qsg_page_Home@def_uri=" + url ;
				}
				EventDispatcher.getInstace().dispatchEvent(url, null);
			} else { // html page
				Bundle bundleWebview = new Bundle();
				bundleWebview.putString("url", url);
				startActivityByKey(IntentAction.ACTION_WEBVIEW_PAGE, bundleWebview);
			}
		}
	}
	
}

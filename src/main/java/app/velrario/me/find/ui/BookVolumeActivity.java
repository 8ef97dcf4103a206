/*
 * Shows the volumes of one book set. onCreate reads the set id from the launching intent, attaches
 * a list adapter that renders each DetailData row, and then requests the volume list for that id.
 * mVolumeCallback closes the loading dialog and either shows a no-data toast or hands the list to
 * the adapter through updateData. Tapping a row opens the book details screen, passing that row's
 * DetailData as a parcelable.
 */
package app.velrario.me.find.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.RecommendLabels;
import app.velrario.me.find.type.VolumeBookData;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BookVolumeActivity extends BaseTitleActvity {
	
   private EducateSettings mSettings;
   private CommonAdapter mAdapter;
   private BitmapLoader mBitmapLoader;
   private BookCartProviderService mCartService;
   
	/**
	 * Intent extra key that carries the book set id. RankingOrNewArrivalActivity fills it with the
	 * item's own id when a row has more than one volume id.
	 */
	public static final String KEY_BOOKS_ID = "key_books_id";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_book_volume_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("一套书");
		addBackBtn(null);
		mBitmapLoader = EducateApplication.getBitmapLoader(this);
		mSettings = EducateApplication.getSettings(this);
		mCartService = new BookCartProviderService(this);
		// The launching intent must carry extras. The id read here is sent unchanged as the
		// books_id query parameter by getClassfyData.
		String booksId = getIntent().getExtras().getString(KEY_BOOKS_ID);
		EducateApplication.getBitmapLoader(this);
		ListView listview = (ListView) findViewById(R.id.book_volume_listview);
		mAdapter = new CommonAdapter<DetailData>(getActivity(),
				R.layout.selection_recommention_itme_other) {
			@Override
			protected void convert(ViewHolderEntity entity, final DetailData itemData,
					int itemViewType) {
				
				String bookCoverUrl = itemData.getCover();
				// An empty cover is replaced by a fixed URL so display() always gets a non-empty
				// address, with app_book_default_bg passed as the default image.
				if(TextUtils.isEmpty(bookCoverUrl)) {
					bookCoverUrl = "http://nimei.com";
				}
				ImageView bookIv = entity.getView(R.id.find_slection_iv);
				mBitmapLoader.display(bookIv, bookCoverUrl, R.mipmap.app_book_default_bg);
				
				TextView bookNameTv = entity.getView(R.id.find_selection_bookname_tv);
				bookNameTv.setText(itemData.getName());
				
				SmallFlowLayout bookTypeflayout = entity.getView(R.id.find_selection_booktype_flayout);
				List<RecommendLabels> labels = itemData.getLabels();
				// Visibility is set in both branches because list rows are recycled, so a row
				// never keeps tags from an earlier item. INVISIBLE keeps the tag row's space in
				// the layout.
				if(labels == null || labels.isEmpty()) {
					bookTypeflayout.setVisibility(View.INVISIBLE);
				} else {
					bookTypeflayout.setVisibility(View.VISIBLE);
					EduCommonUtils.addFindBookTagView(bookTypeflayout, labels);
				}
				
				TextView bookDescTv = entity.getView(R.id.find_selection_bookdesc_tv);
				String desc = itemData.getIntroduction();
				if(!TextUtils.isEmpty(desc)) {
					// Intros longer than 55 characters are cut to their first 45 and end in "...".
					// A 60-character intro shows 45 characters plus the ellipsis, while a
					// 50-character one is shown whole.
					if(desc.length() > 55) {
						desc = desc.substring(0, 45);
						desc += "...";
						bookDescTv.setText(desc);
					}else {
						bookDescTv.setText(desc);
					}
				} else {
					// Clearing the text keeps a recycled row from showing the previous item's
					// intro.
					bookDescTv.setText("");
				}
				
				TextView bookNumTv = entity.getView(R.id.find_selection_num_tv);
				Drawable leftDrawable = AppMaterial.getDrawable(
						IcomoonIcon.ICON_UNIE60B, Color.parseColor("#666666"));
				bookNumTv.setCompoundDrawables(leftDrawable, null, null, null);
				bookNumTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(3));
				String numText = itemData.getRead();
				// The read count shows only when it is non-empty and not the string "0". For
				// example, "12" is shown, while "0" or null hides the view and keeps its space.
				if(!TextUtils.isEmpty(numText) && !"0".equals(numText)) {
					bookNumTv.setVisibility(View.VISIBLE);
					bookNumTv.setText(numText);
				} else {
					bookNumTv.setVisibility(View.INVISIBLE);
				}
				
			}
		};
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes the adapter directly, because no header row is
				// added to this ListView.
				DetailData bookItem =  (DetailData) (mAdapter.getItem(position));
				Bundle bundle = new Bundle();
				bundle.putParcelable("key_detail_data", bookItem);
				startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
			}
		});
		// The request goes out only after the adapter is attached, so updateData always finds
		// mAdapter set.
		getClassfyData(booksId);
	}
	
	private void getClassfyData(String id){
    	// Both branches of mVolumeCallback close this dialog.
    	showLoadDialog();
    	String requestUrl = EduUrls.getUrlAppendPath(EduUrls.BOOK_VOLUME_LIST_URL, 
    			new BasicNameValuePair("books_id", id));
    	getFinalHttp().get(requestUrl, mVolumeCallback);
	}
	
    private GsonCallBackHandler<VolumeBookData> mVolumeCallback = new GsonCallBackHandler<VolumeBookData>() {
		@Override
		public void onResultSuccess(VolumeBookData result) {
			dismissLoadDialog();
			// A null result, a null list and an empty list all end in the no-data toast and leave
			// the adapter untouched.
			if (result == null || result.getData() == null
					|| result.getData().isEmpty()) {
				ToastUtils.showMsg(BookVolumeActivity.this.getActivity(),
						"无数据");
			} else {

				updateData(result.getData());
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(BookVolumeActivity.this.getActivity(), strMsg);
		}
	};
	
	private void updateData(List<DetailData> datas) {
		mAdapter.setData(datas);
	}
	
	/**
	 * Marks each item whose id already has a row in the cart database as added. It changes the
	 * items in place and returns the same list; an id with no row keeps its flag as it was.
	 */
	private List<DetailData> getNewList(List<DetailData> itemList) {
		for(DetailData data:itemList){
			DBBookData dbData = mCartService.find(data.getId());
			if(dbData != null) {
				data.setIsHaveAdded(true);
			} 
		}
		return itemList;
	}

}

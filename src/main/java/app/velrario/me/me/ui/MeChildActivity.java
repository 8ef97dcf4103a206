/*
 * Lists the user's children from the server and opens the add-child screen. A tapped child is sent
 * with its code; the add layout opens the screen without one. Both launches use request code 100,
 * and onResultReceive reloads the list whenever that code returns, whatever the result code. Each
 * response goes through the one callback to refreshView. refreshView shows either the list or the
 * add layout depending on whether any child came back.
 */
package app.velrario.me.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.me.type.ChildBean;
import app.velrario.me.me.type.ChildData;
import app.velrario.me.me.type.ChildDetail;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.utils.ToastUtils;

import java.util.List;

public class MeChildActivity extends BaseTitleActvity {

	private ScrollListView listView;
	private BitmapLoader mbitLoader;
	private CommonAdapter<ChildDetail> mAdapter;
	private RelativeLayout addLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_child_layout);
		setupNavigationBar(R.id.navigation_bar);
		setTitle("孩子列表");
		addBackBtn(null);
		mbitLoader = EducateApplication.getBitmapLoader(this);
		initView();
		getChildList();
	}
	
	private void initView(){
		listView = (ScrollListView)findViewById(R.id.me_child_listview);
		mAdapter = new CommonAdapter<ChildDetail>(this, R.layout.me_child_item_layout) {
			
			@Override
			protected void convert(CommonAdapter<ChildDetail>.ViewHolderEntity entity,
					ChildDetail itemData, int itemViewType) {
				ImageView childIv = (ImageView) entity.getView(R.id.me_child_list_item_head_iv);
				TextView childNameTv = (TextView) entity.getView(R.id.me_child_list_item_name);
				TextView childAgeTv = (TextView) entity.getView(R.id.me_child_list_item_age);
				// R.mipmap.app_cameral_default is passed as the default image for each child's
				// avatar.
				mbitLoader.display(childIv, itemData.getAvatarPicUrl(),R.mipmap.app_cameral_default);
				childNameTv.setText(itemData.getNickName());
				childAgeTv.setText(itemData.getChildAge());
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position is used directly as the adapter index here; no offset is applied.
				ChildDetail itemData = (ChildDetail) mAdapter.getItem(position);
				String childCode = itemData.getChildCode();
				Bundle bundle = new Bundle();
				bundle.putString("key_child_code", childCode);
				// "key_child_code" tells the target screen which child to open; the add layout's
				// launch leaves it out.
				startActivityForResultByKey(IntentAction.ACTION_ME_CHILD_ADD, bundle, 100);
			}
			
		});
		addLayout = (RelativeLayout) findViewById(R.id.me_child_list_add_layout);
		addLayout.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE());
		addLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResultByKey(IntentAction.ACTION_ME_CHILD_ADD, 100);
			}
		});
	}
	
	/**
	 * 添加完孩子，列表已更新
	 */
	@Override
	public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
		super.onResultReceive(requestCode, resultCode, resultData);
		// The result code is not checked, so the list reloads even after the add screen is
		// cancelled.
		if(requestCode == 100){
			getChildList();
		}
	}
	
	/*-----请求开始-----*/
	public void getChildList(){
		showLoadDialog();
		getFinalHttp().get(EduUrls.CHILD_LIST_GET,mGetChildListCallback);
	}
	
	private GsonCallBackHandler<ChildBean> mGetChildListCallback = new GsonCallBackHandler<ChildBean>() {

		@Override
		public void onResultSuccess(ChildBean result) {
			dismissLoadDialog();
			// Only result 99 counts as success; any other code shows the server's message. A null
			// result falls to the else branch and shows "数据为空".
			if(result != null && result.getResult() != 99){
				ToastUtils.showMsg(MeChildActivity.this, result.getMessage());
			}else{
				if(result == null || result.getData() == null){
					ToastUtils.showMsg(MeChildActivity.this.getActivity(), "数据为空");
					return;
				}
				refreshView(result.getData());
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			dismissLoadDialog();
			ToastUtils.showMsg(MeChildActivity.this.getActivity(), strMsg);
		}
	};
	/*-----请求结束-----*/
	
	private void refreshView(ChildData data){
		List<ChildDetail> childDatas = data.getList();
		//有孩子
		if(childDatas != null && !childDatas.isEmpty()){
			// While at least one child is listed, the add layout is hidden, so this page offers no
			// add entry.
			listView.setVisibility(View.VISIBLE);
			mAdapter.setData(childDatas);
			addLayout.setVisibility(View.GONE);
		}else{//没有数据
			// An empty or missing list hides the list and leaves only the add layout.
			listView.setVisibility(View.GONE);
			addLayout.setVisibility(View.VISIBLE);
		}
	}

}

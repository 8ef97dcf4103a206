/*
 * Binds each RecommendLabels row of the booklist home recommendations. A row gets a fixed default
 * cover, the item as a single tag in a SmallFlowLayout, a rebuilt icon row in the score layout,
 * and a read-count text with a grey leading icon. Only the first constructor stores a
 * BitmapLoader.
 */
package app.velrario.me.booklist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.common.utils.EduCommonUtils;
import app.velrario.me.common.view.LineImageLayout;
import app.velrario.me.common.view.SmallFlowLayout;
import app.velrario.me.find.type.RecommendLabels;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.utils.DeviceConfiger;

import java.util.Collections;
import java.util.List;

/**
 * des: 书单首页推荐书单的Adapter
 */
public class BookListAutoRecommendAadapter extends
		CommonAdapter<RecommendLabels> {
	
	 private BitmapLoader mBitLoader;

	public BookListAutoRecommendAadapter(Context ctx, int layoutId,BitmapLoader mBitLoader) {
		super(ctx, layoutId);
		this.mBitLoader = mBitLoader;
	}

	public BookListAutoRecommendAadapter(Context ctx, List<RecommendLabels> lists,
			int layoutId) {
		super(ctx, lists, layoutId);
	}

	public BookListAutoRecommendAadapter(Context ctx, List<RecommendLabels> lists,
			int[] viewTypes, int[] layoutIds) {
		super(ctx, lists, viewTypes, layoutIds);
	}

	/**
	 * The cover is reset to the default bitmap on every bind, and the score layout is cleared
	 * before setShow. singletonList wraps the one label because the tag helper takes a list.
	 */
	@Override
	protected void convert(ViewHolderEntity entity, RecommendLabels itemData, int itemViewType) {
		ImageView tempIV = (ImageView) entity.getView(R.id.auto_item_iv);
		tempIV.setImageResource(R.mipmap.app_book_default_bg);
		
		TextView tempTV = null;
		SmallFlowLayout tempFLayout = (SmallFlowLayout) entity.getView(R.id.auto_item_type_fl);
		EduCommonUtils.addFindBookTagView(tempFLayout, Collections.singletonList(itemData));
		
		LineImageLayout tempLayout = (LineImageLayout) entity.getView(R.id.auto_item_item_scroe);
		tempLayout.clearAll();
		tempLayout.setShow("{" + IcomoonIcon.ICON_UNIE60A + "}", 5);
		
		tempTV = (TextView) entity.getView(R.id.auto_item_read_num_tv);
		Drawable drawable = AppMaterial.getDrawable(IcomoonIcon.ICON_UNIE60B,
				Color.parseColor("#666666"));
		// setCompoundDrawables uses the drawable's own bounds rather than measuring it, so the
		// drawable from AppMaterial must already carry bounds to appear.
		tempTV.setCompoundDrawables(drawable, null, null, null);
		tempTV.setCompoundDrawablePadding(DeviceConfiger.dp2px(2));
		tempTV.setText("9922");
		
	}

}

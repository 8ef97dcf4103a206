/*
 * Binds book rows in a list: cover, name, level text, coupon text, a check box, and a divider that
 * is hidden under the last row. Each check box reads and writes one of two flags on its row's
 * DBBookData: isEditCheck in edit mode and isChecked otherwise, so the two selections are kept
 * apart. A toggle stores the flag, requests a rebind, then notifies the registered listener.
 */
package app.velrario.me.swap.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.common.IChcekBoxChangeListener;
import app.velrario.me.find.type.DBBookData;

import com.rentalor.appformwork.adapter.CommonAdapter;
import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;

import java.util.List;

/**
 * 二手书的页的ListView适配器,实现CompoundButton的选择监听
 *
 */
public class SwapBookItemAdapter extends CommonAdapter<DBBookData> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Only the first constructor assigns this loader; when it is set, convert uses it for every
     * row's cover image.
     */
    private BitmapLoader mBitLoader;
    /**
     * False by default, so boxes use isChecked until setAdapterModel(true) switches them to
     * isEditCheck.
     */
    private boolean isEditModel;
    /**
     * When false, convert sets every box to GONE, which removes its space from the row.
     */
    private boolean isNeedCheckbox = true;
    /**
     * Optional; it is called after every check change.
     */
    private IChcekBoxChangeListener mListener;

    public SwapBookItemAdapter(Context ctx, int layoutId, BitmapLoader bitLoader) {
        super(ctx, layoutId);
        this.mBitLoader = bitLoader;
    }

    public SwapBookItemAdapter(Context ctx, List<DBBookData> lists, int layoutId) {
        super(ctx, lists, layoutId);
    }

    public SwapBookItemAdapter(Context ctx, List<DBBookData> lists, int[] viewtypes, int[] layoutIds) {
        super(ctx, lists, viewtypes, layoutIds);
    }

    public void setAdapterModel(boolean isEdit) {
        this.isEditModel = isEdit;
        // Rebinds the rows so each box shows the flag for the new mode; the stored flags are not
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Does not rebind, so rows already on screen keep their old box visibility until they are
     * bound again.
     */
    public void setBoxStatu(boolean statu) {
        this.isNeedCheckbox = statu;
    }

    @Override
    protected void convert(ViewHolderEntity entity, DBBookData itemData, int itemViewType) {
        ImageView bookIv = (ImageView) entity.getView(R.id.swap_item_book_iv);
        // The other two constructors set no loader, and then the image view is left untouched.
        if (mBitLoader != null) {
            mBitLoader.display(bookIv, itemData.picUrl, R.mipmap.app_book_default_bg);
        }

        CheckBox itemCheckBox = (CheckBox) entity.getView(R.id.swap_item_check_box);
        Drawable drawable = AppMaterial.getStateGrayDrawable(IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
        itemCheckBox.setCompoundDrawables(drawable, null, null, null);
        itemCheckBox.setOnCheckedChangeListener(this);
        // Set before setChecked because, if setChecked flips a recycled box, onCheckedChanged
        // fires at once and must find this row's item rather than the one the view showed before.
        itemCheckBox.setTag(itemData);
        if (isEditModel) {
           itemCheckBox.setChecked(itemData.isEditCheck);
        }else {
            itemCheckBox.setChecked(itemData.isChecked);
        }
        if(!isNeedCheckbox){
            itemCheckBox.setVisibility(View.GONE);
        }else {
            itemCheckBox.setVisibility(View.VISIBLE);
        }

        TextView bookNameTv = (TextView) entity.getView(R.id.swap_item_book_name);
        bookNameTv.setText(itemData.bookName);

        TextView bookLevelTv = (TextView) entity.getView(R.id.swap_item_book_newold);
        bookLevelTv.setText(mContext.getString(R.string.swap_level_text,itemData.level));

        TextView couponeTv = (TextView) entity.getView(R.id.swap_item_book_amount);
        couponeTv.setText(mContext.getString(R.string.swap_add_coupon_text,itemData.coupon));

        View bottomLine = entity.getView(R.id.swap_item_bottom_line);
        // Only the final row hides its divider; with 5 rows, position 4 equals getCount() - 1.
        // INVISIBLE still keeps the line's space.
        if (entity.getPosition() == getCount() - 1) {
            bottomLine.setVisibility(View.INVISIBLE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DBBookData bookData = (DBBookData) buttonView.getTag();
        if (isEditModel) {
            bookData.isEditCheck = isChecked;
        }else {
            bookData.isChecked = isChecked;
        }
        // The listener runs after this, so it sees the flag already stored.
        notifyDataSetChanged();
        if(mListener != null){
           mListener.onBoxChanged();
        }
    }

    public void setBoxChangeListener(IChcekBoxChangeListener listener){
          this.mListener = listener;
    }
}

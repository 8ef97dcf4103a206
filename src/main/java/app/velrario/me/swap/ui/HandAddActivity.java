/*
 * Keeps a swap list of books in tempList and shows it through SwapBookItemAdapter. Books arrive
 * either as the result of request 99 from AddBookActivity or through an UpdateSwapEvent, and both
 * go through refreshList. In normal mode each row's isChecked flag marks books for the order, and
 * their coupon values are summed into the bottom text; in edit mode the isEditCheck flag marks
 * rows for deletion. The select-all box and the row boxes update each other through
 * onCheckedChanged and onBoxChanged, with isItemChange stopping them from feeding back. onDestroy
 * empties the list and resets the stored list size to 0.
 */
package app.velrario.me.swap.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.velrario.me.EducateApplication;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.IChcekBoxChangeListener;
import app.velrario.me.common.event.FinishActivityEvent;
import app.velrario.me.common.event.UpdateSwapEvent;
import app.velrario.me.common.view.ScrollListView;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.swap.adapter.SwapBookItemAdapter;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.utils.ToastUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HandAddActivity extends BaseTitleActvity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        IChcekBoxChangeListener {

    /**
     * Must equal the key AddBookActivity uses when it returns the new book.
     */
    public static final String KEY_ADD_BOOK_DATA = "key_add_book_data";

    private LinearLayout mNoDataLayout;
    private ScrollListView mListview;
    private CheckBox mAllCheckBox;
    private SwapBookItemAdapter mAdapter;
    private BitmapLoader mBitLoader;
    private RelativeLayout mScanBtn, mAddBtn;
    private TextView mBottomQuanTv, mOrderBtn, mDelBtn;
    private RelativeLayout mBottomLayout;

    /**
     * The list that refreshList grows and hands to the adapter; its size is written to
     * SWAP_LIST_SIZE before the scan screen opens.
     */
    private List<DBBookData> tempList = new ArrayList<DBBookData>();
    /**
     * True only while onBoxChanged sets the select-all box, so onCheckedChanged does not push that
     * derived state back onto every row.
     */
    private boolean isItemChange;
    /**
     * Sum of the coupons of checked rows, recomputed from zero on each onBoxChanged.
     */
    private int mCouponeNum;
    private EducateSettings mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_add_layout);
        setupNavigationBar(R.id.navigation_bar);
        setTitle("换书单");
        addBackBtn(null);
        mSettings = EducateApplication.getSettings(this);
        mBitLoader = EducateApplication.getBitmapLoader(this);
        initView();

    }

    /**
     * Decides which row flag, isEditCheck or isChecked, the select-all box and onBoxChanged work
     * on; the adapter also receives it.
     */
    private boolean isEditMode = false;

    /**
     * Returns to normal mode with an "编辑" button, and the bottom order and coupon views in place
     * of the delete button.
     */
    private void normalRigth() {
        mDelBtn.setVisibility(View.GONE);
        mOrderBtn.setVisibility(View.VISIBLE);
        mBottomQuanTv.setVisibility(View.VISIBLE);
        isEditMode = false;
        mAdapter.setAdapterModel(isEditMode);
        addRightButtonText("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editModel();
            }
        });
    }

    /**
     * Switches to deletion mode: the delete button replaces the order button and coupon text.
     * Pressing "完成" returns to normal mode and calls onBoxChanged, which recomputes the coupon
     * total and the select-all state from isChecked.
     */
    private void editModel() {
        isEditMode = true;
        mAdapter.setAdapterModel(isEditMode);
        mDelBtn.setVisibility(View.VISIBLE);
        mOrderBtn.setVisibility(View.GONE);
        mBottomQuanTv.setVisibility(View.GONE);

        addRightButtonText("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                normalRigth();
                onBoxChanged();
            }
        });
    }

    private void initView() {
        mNoDataLayout = (LinearLayout) findViewById(R.id.swap_hand_add_null_layout);
        TextView nullIcon = (TextView) findViewById(R.id.swap_hand_add_null_icon);
        nullIcon.setText("{" + IcomoonIcon.ICON_24 + "}");

        mBottomLayout = (RelativeLayout) findViewById(R.id.swap_hand_add_bottom_layout);
        // The bottom bar and the list stay hidden until refreshList receives the first book.
        mBottomLayout.setVisibility(View.GONE);

        mListview = (ScrollListView) findViewById(R.id.swap_hand_add_listview);
        mListview.setVisibility(View.GONE);
        mAdapter = new SwapBookItemAdapter(this, R.layout.swap_book_list_item, mBitLoader);
        // The adapter reports row box changes through this listener, which leads to onBoxChanged.
        mAdapter.setBoxChangeListener(this);
        mListview.setAdapter(mAdapter);

        mScanBtn = (RelativeLayout) findViewById(R.id.swap_hand_add_scan_btn);
        TextView scanTv = (TextView) findViewById(R.id.swap_hand_add_scan_tv);
        Drawable leftDraw = AppMaterial.getStateDrawable(IcomoonIcon.ICON_10, IcomoonIcon.ICON_10, 15, 15);
        scanTv.setCompoundDrawables(leftDraw, null, null, null);
        scanTv.setCompoundDrawablePadding(DeviceConfiger.dp2px(10));
        mScanBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
        mScanBtn.setOnClickListener(this);

        TextView addIvIcon = (TextView) findViewById(R.id.swap_hand_add_iv_icon);
        addIvIcon.setText("{" + IcomoonIcon.ICON_UNIE66C + "}");

        IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, nullIcon, addIvIcon);

        mAddBtn = (RelativeLayout) findViewById(R.id.swap_hand_add_book_btn);
        mAddBtn.setBackgroundDrawable(AppMaterial.COMMON_BUTTON_BG_SOLID_STROKE(Color.parseColor("#32c980")));
        mAddBtn.setOnClickListener(this);

        mAllCheckBox = (CheckBox) findViewById(R.id.swap_hand_add_all_check_box);
        Drawable drawable = AppMaterial.getStateGrayDrawable(IcomoonIcon.ICON_2, IcomoonIcon.ICON_1, 20, 20);
        mAllCheckBox.setCompoundDrawables(drawable, null, null, null);
        mAllCheckBox.setOnCheckedChangeListener(this);

        mBottomQuanTv = (TextView) findViewById(R.id.swap_hand_add_bottom_quan);
        mOrderBtn = (TextView) findViewById(R.id.swap_hand_add_bottom_order_btn);
        mOrderBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_CORNER());
        mOrderBtn.setOnClickListener(this);

        mDelBtn = (TextView) findViewById(R.id.swap_hand_add_bottom_del_btn);
        mDelBtn.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(Color.parseColor("#fc4c24")));
        mDelBtn.setOnClickListener(this);

    }

    /**
     * A user toggle of the select-all box copies its state onto every row's flag for the current
     * mode. This is skipped while isItemChange is set, because the change then came from
     * onBoxChanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isItemChange) {
            if (isEditMode) {
                List<DBBookData> items = mAdapter.getData();
                for (DBBookData item : items) {
                    item.isEditCheck = isChecked;
                }
                mAdapter.notifyDataSetChanged();
            } else {
                List<DBBookData> items = mAdapter.getData();
                for (DBBookData item : items) {
                    item.isChecked = isChecked;
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.swap_hand_add_bottom_order_btn:
                submmitBookList();
                break;
            case R.id.swap_hand_add_bottom_del_btn:
                delSelItem();
                break;
            case R.id.swap_hand_add_scan_btn: {
                // The current book count is saved in settings before scanning; onDestroy resets it
                // to 0.
                int size = tempList.size();
                mSettings.SWAP_LIST_SIZE.setValue(size);
                startActivityByKey(IntentAction.ACTION_SWAP_SCAN);
                break;
            }
            case R.id.swap_hand_add_book_btn:
                // Request code 99 is the one onResultReceive checks before reading the returned
                // book.
                startActivityForResultByKey(IntentAction.ACTION_BOOK_ADD, 99);
                break;
        }
    }

    /**
     * Removes every row with isEditCheck set. The loop runs over a copy, so removing from items
     * never changes the list being iterated. With no row marked, a toast is shown and nothing
     * changes.
     */
    private void delSelItem() {
        boolean isHaveSel = false;
        List<DBBookData> items = mAdapter.getData();
        List<DBBookData> tempList = new ArrayList<DBBookData>();
        tempList.addAll(items);
        for (DBBookData data : tempList) {
            if (data.isEditCheck) {
                isHaveSel = true;
                items.remove(data);
            }
        }

        if (!isHaveSel) {
            ToastUtils.showMsg(this, "请选择需要删除的书本");
        } else {
            // Removing the last book brings back the empty layout and clears the right button;
            // otherwise the adapter redraws the remaining rows.
            if (items.isEmpty()) {
                mNoDataLayout.setVisibility(View.VISIBLE);
                mListview.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.GONE);
                addRightButtonText("", null);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResultReceive(int requestCode, int resultCode, Bundle resultData) {
        super.onResultReceive(requestCode, resultCode, resultData);
        // Only bundles from request 99 are read; other results and null bundles are ignored.
        if (resultData != null && requestCode == 99) {
            DBBookData bookData = (DBBookData) resultData.getParcelable(KEY_ADD_BOOK_DATA);
            if (bookData != null) {
                refreshList(bookData);
            }
        }
    }

    /**
     * Always leaves edit mode and shows the list. A book flagged isUpdate replaces the last entry
     * (if any) instead of being appended, and the flag is cleared so it is not applied twice.
     */
    private void refreshList(DBBookData bookData) {
        normalRigth();
        mNoDataLayout.setVisibility(View.GONE);
        mListview.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);

        if (bookData.isUpdate) {
            if (!tempList.isEmpty())
                tempList.remove(tempList.size() - 1);
            bookData.isUpdate = false;
        }

        tempList.add(bookData);

        mAdapter.setData(tempList);
    }

    /**
     * Gathers the rows with isChecked into a new ArrayList, the type putParcelableArrayList needs,
     * and opens the order screen with it; with none checked, a toast is shown instead.
     */
    private void submmitBookList() {

        boolean isHaveSel = false;
        List<DBBookData> items = mAdapter.getData();

        ArrayList<DBBookData> tempList = new ArrayList<DBBookData>();
        for (DBBookData data : items) {
            if (data.isChecked) {
                isHaveSel = true;
                tempList.add(data);
            }
        }

        if (!isHaveSel) {
            ToastUtils.showMsg(this, "请选择确定书籍");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_swap_order_list", tempList);
        startActivityByKey(IntentAction.ACTION_BOOK_SWAP_ORDER, bundle);

    }

    /**
     * Recomputes the select-all state and the coupon total from the rows. For example, three rows
     * in normal mode with two checked, holding coupons "5" and "3", give mCouponeNum 8 and leave
     * select-all unchecked. In edit mode only the select-all state is derived, and the coupon text
     * is left unchanged.
     */
    @Override
    public void onBoxChanged() {
        boolean isAllSel = true;
        isItemChange = true;
        mCouponeNum = 0;
        List<DBBookData> datas = mAdapter.getData();
        for (DBBookData itemData : datas) {
            if (isEditMode) {
                boolean isEditChecked = itemData.isEditCheck;
                if (!isEditChecked) {
                    isAllSel = false;
                }
            } else {
                boolean isChecked = itemData.isChecked;
                if (!isChecked) {
                    isAllSel = false;
                }
                if (isChecked) {
                    String couponText = itemData.coupon;
                    // Coupons are stored as text and parsed on every pass, so the total always
                    // reflects the current flags.
                    int coupon = Integer.parseInt(couponText);
                    mCouponeNum += coupon;
                }
            }

        }

        if (!isEditMode) {
            mBottomQuanTv.setText(getString(R.string.swap_add_coupon_text, mCouponeNum + ""));
        }

        mAllCheckBox.setChecked(isAllSel);
        isItemChange = false;

    }

    /**
     * Otto delivers book updates here; they go through refreshList like activity results, so a
     * book with isUpdate set replaces the last entry here too.
     */
    @Subscribe
    public void onUpdateSwapEvent(UpdateSwapEvent event) {
        DBBookData data = event.workInfo;
        if (data != null) {
            refreshList(data);
        }

    }

    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied and dropped, and SWAP_LIST_SIZE goes back to 0, so the next session
        // starts from an empty count.
        tempList.clear();
        tempList = null;
        mSettings.SWAP_LIST_SIZE.setValue(0);
    }

}

package app.velrario.me.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.velrario.me.common.view.ptrview.PtrIndicator;
import app.velrario.me.common.view.ptrview.PtrUIHandler;

import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * A PtrFrameLayout whose header is a line of text telling the state of the pull.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout implements PtrUIHandler {

	private final TextView mHeaderText;

	public PtrClassicFrameLayout(Context context) {
		this(context, null);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.parseColor("#999999"));
		mHeaderText.setTextSize(13);
		int padding = DeviceConfiger.dp2px(15);
		mHeaderText.setPadding(0, padding, 0, padding);
		mHeaderText.setText("下拉刷新");
		setHeaderView(mHeaderText);
		addPtrUIHandler(this);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		mHeaderText.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		mHeaderText.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		mHeaderText.setText("正在刷新...");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		mHeaderText.setText("刷新完成");
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		if (status == PTR_STATUS_PREPARE) {
			mHeaderText.setText(ptrIndicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
		}
	}
}

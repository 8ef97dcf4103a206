package app.velrario.me.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.rentalor.appformwork.base.AppMaterial;
import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.view.FlowLayout;

/**
 * A FlowLayout of outlined tags with wide gaps.
 */
public class BigMarginFlowLayout extends FlowLayout {

	public BigMarginFlowLayout(Context context) {
		this(context, null);
	}

	public BigMarginFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHorizontalSpacing = DeviceConfiger.dp2px(12);
		mVerticalSpacing = DeviceConfiger.dp2px(10);
	}

	/**
	 * Adds a tag showing text in colorHex ("#32c980"), outlined in the same colour.
	 */
	public void addData(String text, String colorHex) {
		int color = Color.parseColor(colorHex);
		TextView tag = new TextView(getContext());
		tag.setText(text);
		tag.setSingleLine(true);
		tag.setGravity(Gravity.CENTER);
		tag.setTextColor(color);
		tag.setTextSize(13);
		tag.setBackgroundDrawable(AppMaterial.BUTTON_BG_SOLID_STROKE(color));
		int padding = DeviceConfiger.dp2px(8);
		tag.setPadding(padding, DeviceConfiger.dp2px(3), padding, DeviceConfiger.dp2px(3));
		addView(tag);
	}
}

/*
 * Builds a white, vertically centred row in code from four single-line TextViews added by addText
 * in on-screen order: icon, label, value, arrow. The label takes all width left over, and getters
 * let callers fill the icon, value and arrow.
 */
package app.velrario.me.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * A white row: an icon and a label on the left, a value and an arrow on the right. The layout may
 * give the label and the value as the plain attributes LEFT="..." and RIGHT="...".
 */
public class RelativeHighUIItem extends LinearLayout {

	private final TextView mLeftIcon;
	private final TextView mRightText;
	private final TextView mRightArrow;

	public RelativeHighUIItem(Context context) {
		this(context, null);
	}

	public RelativeHighUIItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		int padding = DeviceConfiger.dp2px(15);
		setPadding(padding, 0, padding, 0);
		mLeftIcon = addText(0, Color.parseColor("#32c980"), 16);
		mLeftIcon.setPadding(0, 0, DeviceConfiger.dp2px(8), 0);
		// The label is kept in no field, so only the layout attributes can set it.
		TextView left = addText(1, Color.parseColor("#333333"), 15);
		mRightText = addText(0, Color.parseColor("#999999"), 14);
		mRightArrow = addText(0, Color.parseColor("#cccccc"), 20);
		mRightArrow.setText("›");
		mRightArrow.setPadding(DeviceConfiger.dp2px(8), 0, 0, 0);
		// Only layout inflation passes attrs; the one-argument constructor leaves label and value
		// empty.
		if (attrs != null) {
			// A null namespace matches a plain LEFT attribute; when absent, null leaves the text
			// empty.
			left.setText(attrs.getAttributeValue(null, "LEFT"));
			mRightText.setText(attrs.getAttributeValue(null, "RIGHT"));
		}
	}

	private TextView addText(float weight, int color, int sizeSp) {
		TextView text = new TextView(getContext());
		text.setTextColor(color);
		text.setTextSize(sizeSp);
		text.setSingleLine(true);
		// A positive weight gives width 0, so only the weight sizes the view: the label with
		// weight 1 gets whatever the three wrap-content views leave.
		addView(text, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
		return text;
	}

	public TextView getLeftIcon() {
		return mLeftIcon;
	}

	public TextView getRightTextView() {
		return mRightText;
	}

	public TextView getRightArrow() {
		return mRightArrow;
	}

	public void setRightText(String text) {
		mRightText.setText(text);
	}
}

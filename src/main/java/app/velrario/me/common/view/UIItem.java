/*
 * Builds a settings-style row in code: a left icon, a label that stretches, and a fixed arrow
 * glyph on the right. Callers set the label through setLeft1Text and style the icon through
 * getLeftIcon.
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
 * A white clickable row: an icon, a label and an arrow.
 */
public class UIItem extends LinearLayout {

	private final TextView mLeftIcon;
	private final TextView mLeft1Text;

	public UIItem(Context context) {
		this(context, null);
	}

	public UIItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		setClickable(true);
		int padding = DeviceConfiger.dp2px(15);
		// Only horizontal padding is set, so the row's height comes from its layout params or its
		// tallest child.
		setPadding(padding, 0, padding, 0);
		mLeftIcon = new TextView(context);
		mLeftIcon.setTextSize(18);
		mLeftIcon.setPadding(0, 0, DeviceConfiger.dp2px(10), 0);
		addView(mLeftIcon);
		mLeft1Text = new TextView(context);
		mLeft1Text.setTextSize(15);
		mLeft1Text.setTextColor(Color.parseColor("#333333"));
		// Zero width with weight 1 gives the label all the leftover space, which keeps the arrow
		// pinned to the right edge.
		addView(mLeft1Text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView arrow = new TextView(context);
		arrow.setText("›");
		arrow.setTextSize(20);
		arrow.setTextColor(Color.parseColor("#cccccc"));
		addView(arrow);
	}

	public void setLeft1Text(String text) {
		mLeft1Text.setText(text);
	}

	/**
	 * The icon starts with no text, and callers fill and style it here.
	 */
	public TextView getLeftIcon() {
		return mLeftIcon;
	}
}

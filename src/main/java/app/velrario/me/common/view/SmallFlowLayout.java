/*
 * Lays out children in flowing rows like its parent FlowLayout, only with 4dp gaps both across and
 * between rows.
 */
package app.velrario.me.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rentalor.appformwork.utils.DeviceConfiger;
import com.rentalor.appformwork.view.FlowLayout;

/**
 * A FlowLayout of small tags with narrow gaps.
 */
public class SmallFlowLayout extends FlowLayout {

	public SmallFlowLayout(Context context) {
		this(context, null);
	}

	public SmallFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after super() and converted to pixels once, for this screen's density.
		mHorizontalSpacing = DeviceConfiger.dp2px(4);
		mVerticalSpacing = DeviceConfiger.dp2px(4);
	}
}

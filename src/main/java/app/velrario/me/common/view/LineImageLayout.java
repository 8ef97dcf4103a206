package app.velrario.me.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentalor.appformwork.fonticon.IconifyUtils;
import com.rentalor.appformwork.fonticon.TypefaceManager;

/**
 * A row of five icon-font stars, as many lit as the score (out of 5) rounds to.
 */
public class LineImageLayout extends LinearLayout {

	private static final int STAR_COUNT = 5;

	public LineImageLayout(Context context) {
		this(context, null);
	}

	public LineImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void clearAll() {
		removeAllViews();
	}

	/**
	 * @param iconText the star as icon markup, e.g. "{ICON_UNIE60A}"
	 */
	public void setShow(String iconText, float score) {
		removeAllViews();
		int lit = Math.round(score);
		for (int i = 0; i < STAR_COUNT; i++) {
			TextView star = new TextView(getContext());
			star.setText(iconText);
			star.setTextSize(12);
			star.setTextColor(i < lit ? Color.parseColor("#faaf3c") : Color.parseColor("#dddddd"));
			star.setPadding(0, 0, 2, 0);
			IconifyUtils.addIcons(TypefaceManager.IconicTypeface.ICOMOON, star);
			addView(star);
		}
	}
}

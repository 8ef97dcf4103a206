package app.velrario.me.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a thin gray line along its bottom edge.
 */
public class DividerLineLinearLayout extends LinearLayout {

	private final Paint mPaint = new Paint();

	public DividerLineLinearLayout(Context context) {
		this(context, null);
	}

	public DividerLineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#e5e5e5"));
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mPaint);
	}
}

package com.rentalor.appformwork.base;

import static com.rentalor.appformwork.utils.MaterialUtils.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.rentalor.appformwork.fonticon.IcomoonIcon;
import com.rentalor.appformwork.fonticon.TypefaceManager;
import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * The app's look: its theme colour, button backgrounds and icon drawables. Icon drawables come
 * with their bounds set, ready for setCompoundDrawables.
 */
public class AppMaterial {

	/** Theme colour. */
	public static final int NUMBER_1_INT = 0xFF32C980;
	private static final int GRAY = 0xFF999999;
	private static final int LIGHT_GRAY = 0xFFCCCCCC;
	private static final int PRESSED_FILL = 0xFFF0F0F0;
	private static final int RED = 0xFFFC4C24;
	private static final int CORNER_DP = 4;
	private static final int ICON_DP = 16;

	private static final int[] DISABLED = { -android.R.attr.state_enabled };
	private static final int[] PRESSED = { android.R.attr.state_pressed };
	private static final int[] CHECKED = { android.R.attr.state_checked };
	private static final int[] SELECTED = { android.R.attr.state_selected };
	private static final int[] NORMAL = {};

	/** Filled, rounded button in the theme colour. */
	public static StateListDrawable BUTTON_BG_SOLID_CORNER() {
		return BUTTON_BG_SOLID_CORNER(NUMBER_1_INT);
	}

	/** Filled, rounded button in color; darker when pressed, gray when disabled. */
	public static StateListDrawable BUTTON_BG_SOLID_CORNER(int color) {
		StateListDrawable d = new StateListDrawable();
		d.addState(DISABLED, shape(LIGHT_GRAY, LIGHT_GRAY, corner()));
		d.addState(PRESSED, shape(darker(color), darker(color), corner()));
		d.addState(NORMAL, shape(color, color, corner()));
		return d;
	}

	/** White, rounded button outlined in the theme colour. */
	public static StateListDrawable BUTTON_BG_SOLID_STROKE() {
		return BUTTON_BG_SOLID_STROKE(NUMBER_1_INT);
	}

	/** White, rounded button outlined in color; light gray when pressed. */
	public static StateListDrawable BUTTON_BG_SOLID_STROKE(int color) {
		StateListDrawable d = new StateListDrawable();
		d.addState(DISABLED, shape(Color.WHITE, LIGHT_GRAY, corner()));
		d.addState(PRESSED, shape(PRESSED_FILL, color, corner()));
		d.addState(NORMAL, shape(Color.WHITE, color, corner()));
		return d;
	}

	/** Clear, rounded button outlined in color; filled with color when pressed. */
	public static StateListDrawable COMMON_BUTTON_BG_SOLID_STROKE(int color) {
		StateListDrawable d = new StateListDrawable();
		d.addState(PRESSED, shape(color, color, corner()));
		d.addState(NORMAL, shape(Color.TRANSPARENT, color, corner()));
		return d;
	}

	/** The "get verification code" button: theme outline, gray while disabled (counting down). */
	public static StateListDrawable BUTTON_BG_SOLID_STROKE_VALID_CODE() {
		return BUTTON_BG_SOLID_STROKE();
	}

	/** Frame of a segmented tab bar. */
	public static GradientDrawable TAB_BAR_BG() {
		return shape(Color.TRANSPARENT, NUMBER_1_INT, corner());
	}

	/** Left segment of a tab bar: filled with color when checked. */
	public static StateListDrawable TAB_BAR_CORNER_BG_LEFT(int color) {
		float r = corner();
		return tab(color, new float[] { r, r, 0, 0, 0, 0, r, r });
	}

	public static StateListDrawable TAB_BAR_CORNER_BG_CENTER(int color) {
		return tab(color, new float[8]);
	}

	public static StateListDrawable TAB_BAR_CORNER_BG_RIGHT(int color) {
		float r = corner();
		return tab(color, new float[] { 0, 0, r, r, r, r, 0, 0 });
	}

	public static Drawable getDrawable(IcomoonIcon icon, int color) {
		return getDrawable(icon, color, ICON_DP, ICON_DP);
	}

	/** The icon in color, widthDp x heightDp large. */
	public static Drawable getDrawable(IcomoonIcon icon, int color, int widthDp, int heightDp) {
		return new IconDrawable(icon, color, DeviceConfiger.dp2px(widthDp), DeviceConfiger.dp2px(heightDp));
	}

	/** For check boxes: off in gray, on (checked) in the theme colour. */
	public static StateListDrawable getStateGrayDrawable(IcomoonIcon off, IcomoonIcon on, int widthDp, int heightDp) {
		return getStateDrawable(off, LIGHT_GRAY, on, NUMBER_1_INT, widthDp, heightDp);
	}

	/** For check boxes: off in gray, on (checked) in red. */
	public static StateListDrawable getStateRedDrawable(IcomoonIcon off, IcomoonIcon on, int widthDp, int heightDp) {
		return getStateDrawable(off, LIGHT_GRAY, on, RED, widthDp, heightDp);
	}

	/** For buttons: off in the theme colour, on (pressed, checked) in white. */
	public static StateListDrawable getStateDrawable(IcomoonIcon off, IcomoonIcon on, int widthDp, int heightDp) {
		return getStateDrawable(off, NUMBER_1_INT, on, Color.WHITE, widthDp, heightDp);
	}

	/** off in offColor; on in onColor when pressed, checked or selected. */
	public static StateListDrawable getStateDrawable(IcomoonIcon off, int offColor, IcomoonIcon on, int onColor,
			int widthDp, int heightDp) {
		Drawable onDrawable = getDrawable(on, onColor, widthDp, heightDp);
		StateListDrawable d = new StateListDrawable();
		d.addState(PRESSED, onDrawable);
		d.addState(CHECKED, onDrawable);
		d.addState(SELECTED, onDrawable);
		d.addState(NORMAL, getDrawable(off, offColor, widthDp, heightDp));
		d.setBounds(0, 0, DeviceConfiger.dp2px(widthDp), DeviceConfiger.dp2px(heightDp));
		return d;
	}

	private static float corner() {
		return DeviceConfiger.dp2px(CORNER_DP);
	}

	private static int darker(int color) {
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
				Color.blue(color) * 4 / 5);
	}

	private static StateListDrawable tab(int color, float[] radii) {
		GradientDrawable checked = shape(color, color, 0);
		checked.setCornerRadii(radii);
		GradientDrawable normal = shape(Color.TRANSPARENT, Color.TRANSPARENT, 0);
		normal.setCornerRadii(radii);
		StateListDrawable d = new StateListDrawable();
		d.addState(CHECKED, checked);
		d.addState(NORMAL, normal);
		return d;
	}

	/**
	 * One glyph of the icon font, centred in its bounds.
	 */
	private static class IconDrawable extends Drawable {
		private final String mGlyph;
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int mWidth;
		private final int mHeight;

		IconDrawable(IcomoonIcon icon, int color, int width, int height) {
			mGlyph = new String(Character.toChars(icon.getIconUtfValue()));
			mWidth = width;
			mHeight = height;
			mPaint.setColor(color);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setTypeface(TypefaceManager.IconicTypeface.ICOMOON.getTypeface(BaseApplication.getInstance()));
			setBounds(0, 0, width, height);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			mPaint.setTextSize(Math.min(b.width(), b.height()));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(mGlyph, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, mPaint);
		}

		@Override
		public int getIntrinsicWidth() {
			return mWidth;
		}

		@Override
		public int getIntrinsicHeight() {
			return mHeight;
		}

		@Override
		public void setAlpha(int alpha) {
			mPaint.setAlpha(alpha);
			invalidateSelf();
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			mPaint.setColorFilter(cf);
			invalidateSelf();
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}

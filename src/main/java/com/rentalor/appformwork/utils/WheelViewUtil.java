package com.rentalor.appformwork.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.type.CfgCommonType;

import java.util.Calendar;
import java.util.List;

/**
 * 滚轮选择: a panel shown at the bottom of the window of the tapped view, with a title, 取消 and
 * 确定, and one wheel per column. 确定 closes it and reports the chosen values.
 */
public class WheelViewUtil {

	private static final int MIN_YEAR = 1900;

	/**
	 * One wheel over the items' names, starting on the item named current (else the first).
	 * Confirm gets the chosen item and its index in list.
	 */
	public static void showSingleWheel(Activity activity, View v, final List<CfgCommonType> list,
			final OnCfgWheelListener listener, String title, String current) {
		if (list == null || list.isEmpty()) {
			return;
		}
		View view = View.inflate(activity, R.layout.singlewheel_view, null);
		final NumberPicker wheel = (NumberPicker) view.findViewById(R.id.wheel_view_wv);
		String[] names = new String[list.size()];
		int selected = 0;
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getName();
			if (TextUtils.equals(names[i], current)) {
				selected = i;
			}
		}
		setupWheel(wheel, 0, names.length - 1, selected);
		wheel.setDisplayedValues(names);
		final PopupWindow popup = show(v, view, title);
		view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popup.dismiss();
				int index = wheel.getValue();
				if (listener != null) {
					listener.Confirm(list.get(index), index);
				}
			}
		});
	}

	/**
	 * Year, month and day wheels starting on y-m-d (numbers as text), or on today when they are
	 * empty. dateConfirm gets year, month and day as plain numbers ("2015", "3", "9") and their
	 * wheel indices (year - 1900, month - 1, day - 1).
	 */
	public static void showWheelView(Activity activity, View v, final OnWheelViewListener listener, String title,
			String y, String m, String d) {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int maxYear = year;
		int month = today.get(Calendar.MONTH) + 1;
		int day = today.get(Calendar.DAY_OF_MONTH);
		if (!TextUtils.isEmpty(y) && !TextUtils.isEmpty(m) && !TextUtils.isEmpty(d)) {
			year = Integer.parseInt(y.trim());
			month = Integer.parseInt(m.trim());
			day = Integer.parseInt(d.trim());
		}
		View view = View.inflate(activity, R.layout.date_wheel_view, null);
		final NumberPicker yearWheel = (NumberPicker) view.findViewById(R.id.yearwheel);
		final NumberPicker monthWheel = (NumberPicker) view.findViewById(R.id.mouthwheel);
		final NumberPicker dayWheel = (NumberPicker) view.findViewById(R.id.daywheel);
		setupWheel(yearWheel, MIN_YEAR, Math.max(maxYear, year), year);
		setupWheel(monthWheel, 1, 12, month);
		setupWheel(dayWheel, 1, daysOf(year, month), day);
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				dayWheel.setMaxValue(daysOf(yearWheel.getValue(), monthWheel.getValue()));
			}
		};
		yearWheel.setOnValueChangedListener(dayRange);
		monthWheel.setOnValueChangedListener(dayRange);
		final PopupWindow popup = show(v, view, title);
		view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popup.dismiss();
				int sy = yearWheel.getValue();
				int sm = monthWheel.getValue();
				int sd = dayWheel.getValue();
				if (listener != null) {
					listener.dateConfirm(String.valueOf(sy), String.valueOf(sm), String.valueOf(sd), sy - MIN_YEAR,
							sm - 1, sd - 1);
				}
			}
		});
	}

	private static void setupWheel(NumberPicker wheel, int min, int max, int value) {
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		wheel.setWrapSelectorWheel(false);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	private static int daysOf(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Shows view (a full-screen layout whose panel sits at the bottom) over the window of anchor.
	 * 取消 and a tap outside the panel close it.
	 */
	private static PopupWindow show(View anchor, View view, String title) {
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popup.setAnimationStyle(R.style.fitler_window_anima);
		((TextView) view.findViewById(R.id.tvTitle)).setText(title);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		};
		view.setOnClickListener(close);
		view.findViewById(R.id.tvCancel).setOnClickListener(close);
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		return popup;
	}

	public interface OnCfgWheelListener {
		void Confirm(CfgCommonType select, int index);

		void CustomSalayConfirm(String min, String max);
	}

	public interface OnWheelViewListener {
		void Confirm(String select, int index);

		void dateConfirm(String selectYear, String selectMouth, String selectDay, int indexYear, int indexMouth,
				int indexDate);

		void doubleConfirm(String selectLeft, String selectRight);
	}
}

/*
 * Builder stores the titles and the outside-tap flag in the fragment's arguments, creates the
 * fragment from them and commits it. onCreateView does not return the sheet; it builds the whole
 * sheet in code and adds it straight to the activity's content view. onDestroyView takes it out
 * again and reports to the listener. Every button carries its index as a tag, and one onClick
 * handles them all. mDismissed makes repeated show or dismiss calls do nothing.
 */
package com.rentalor.appformwork.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rentalor.appformwork.utils.DeviceConfiger;

/**
 * Bottom sheet of buttons shown over the activity's content: one button per other title, then
 * the cancel button. Built and shown through createBuilder(...)...show().
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
	/**
	 * Tag of the cancel button. Other buttons carry their position 0..n-1 in the titles array, so
	 * -1 never clashes with them.
	 */
	private static final int CANCEL_BUTTON_INDEX = -1;

	private ActionSheetListener mListener;
	/**
	 * Starts true so the first show() goes through. show() and dismiss() each flip it, so a second
	 * call of either returns early.
	 */
	private boolean mDismissed = true;
	/**
	 * Value passed to onDismiss. onClick and the outside tap set it just before dismiss(). If the
	 * view is destroyed any other way, it keeps its last value.
	 */
	private boolean isCancel = true;
	private View mView;
	private ViewGroup mGroup;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	public void show(FragmentManager manager, String tag) {
		if (!mDismissed) {
			return;
		}
		mDismissed = false;
		// commitAllowingStateLoss lets show run after the activity has saved its state without
		// throwing, though the add may then be lost on restore.
		manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
	}

	public void dismiss() {
		if (mDismissed) {
			return;
		}
		mDismissed = true;
		// Removing the fragment leads to onDestroyView, which detaches the sheet and calls
		// onDismiss.
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	public void setActionSheetListener(ActionSheetListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Marks the sheet as shown even when the view is created without going through show(), so
		// dismiss() still works afterwards.
		mDismissed = false;
		mView = createView();
		// The sheet is placed in android.R.id.content so it covers the whole content area. The
		// fragment itself returns the base class's view, which is none by default.
		mGroup = (ViewGroup) getActivity().findViewById(android.R.id.content);
		mGroup.addView(mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Detaches the view added in onCreateView before the listener hears of the dismissal.
		mGroup.removeView(mView);
		super.onDestroyView();
		if (mListener != null) {
			mListener.onDismiss(this, isCancel);
		}
	}

	private View createView() {
		Context context = getActivity();
		Bundle args = getArguments();
		int pad = DeviceConfiger.dp2px(8);
		FrameLayout root = new FrameLayout(context);
		root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		View bg = new View(context);
		// Alpha 136 of 255 dims the content behind the sheet to roughly half.
		bg.setBackgroundColor(Color.argb(136, 0, 0, 0));
		root.addView(bg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Only with this flag does a tap on the dim layer dismiss the sheet, and it counts as a
		// cancel.
		if (args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
			bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isCancel = true;
					dismiss();
				}
			});
		}
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		// Making the panel clickable consumes taps on its padding, so they don't reach the dim
		// layer behind it and close the sheet.
		panel.setClickable(true);
		String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				// The first button has no top margin. Each later one sits 1 pixel below the one
				// above, which leaves a thin gap between the rounded buttons.
				panel.addView(createButton(context, titles[i], i, Color.rgb(0, 122, 255)), buttonParams(i == 0 ? 0 : 1));
			}
		}
		// The cancel button always comes last, tagged -1, and is set apart by an 8dp margin.
		panel.addView(createButton(context, args.getString(ARG_CANCEL_BUTTON_TITLE), CANCEL_BUTTON_INDEX,
				Color.rgb(255, 59, 48)), buttonParams(pad));
		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		root.addView(panel, panelParams);
		return root;
	}

	private Button createButton(Context context, String title, int index, int textColor) {
		Button button = new Button(context);
		button.setTag(index);
		button.setText(title);
		button.setTextColor(textColor);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setOnClickListener(this);
		StateListDrawable bg = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first entry that
		// matches, and the empty state set matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, roundRect(Color.rgb(222, 222, 222)));
		bg.addState(new int[0], roundRect(Color.WHITE));
		button.setBackgroundDrawable(bg);
		return button;
	}

	private Drawable roundRect(int color) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(DeviceConfiger.dp2px(6));
		return d;
	}

	private LinearLayout.LayoutParams buttonParams(int topMargin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DeviceConfiger.dp2px(46));
		lp.topMargin = topMargin;
		return lp;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// isCancel is set before dismiss() so that onDismiss reports which kind of button closed
		// the sheet. Cancel never triggers onOtherButtonClick.
		isCancel = index == CANCEL_BUTTON_INDEX;
		if (!isCancel && mListener != null) {
			mListener.onOtherButtonClick(this, index);
		}
		dismiss();
	}

	public static class Builder {

		private Context mContext;
		private FragmentManager mFragmentManager;
		private String mCancelButtonTitle;
		private String[] mOtherButtonTitles;
		private String mTag = "actionSheet";
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		public Builder(Context context, FragmentManager fragmentManager) {
			mContext = context;
			mFragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mOtherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
			args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
			args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
			// Fragment.instantiate creates the class by name and attaches args as its arguments,
			// so the titles and flag survive recreation. The listener is not in the bundle and
			// lives only on this instance.
			ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext, ActionSheet.class.getName(), args);
			actionSheet.setActionSheetListener(mListener);
			actionSheet.show(mFragmentManager, mTag);
			return actionSheet;
		}
	}

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}

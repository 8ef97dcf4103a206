package app.velrario.me.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.velrario.me.me.adapter.MeEnumAdapter;
import app.velrario.me.me.type.MeBooklistEnumList;

import java.util.List;

/**
 * A drop-down list of states under the title bar; the one named selected is marked.
 */
public class MyPopwindow {

	public interface MyPopwindowListener {
		void onPopItemClickListener(MeBooklistEnumList item);

		void onPopDissmis();
	}

	private final PopupWindow mPopupWindow;
	private MyPopwindowListener mListener;
	/** Stays true until dismissPop, so onPopDissmis sees the window as still showing. */
	private boolean mShowing;

	public MyPopwindow(Activity activity, List<MeBooklistEnumList> list, String selected) {
		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		MeEnumAdapter adapter = new MeEnumAdapter(activity, list);
		adapter.setSelText(selected);
		adapter.setPopItemListener(new MeEnumAdapter.PopItemClickListener() {
			@Override
			public void popItemClick(MeBooklistEnumList typeData) {
				if (mListener != null) {
					mListener.onPopItemClickListener(typeData);
				}
			}
		});
		listView.setAdapter(adapter);
		mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mShowing && mListener != null) {
					mListener.onPopDissmis();
				}
				mShowing = false;
			}
		});
	}

	public void setMyPopwindowListener(MyPopwindowListener listener) {
		mListener = listener;
	}

	public void showWindow(View anchor) {
		mShowing = true;
		mPopupWindow.showAsDropDown(anchor);
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void dismissPop() {
		if (!mShowing) {
			return;
		}
		mShowing = false;
		mPopupWindow.dismiss();
	}
}

/*
 * Fills a FlowLayout with one TextView per list item, using each item's getTagLable() as the text.
 * Every overload empties the layout first, so a call replaces the earlier tags, and a null list
 * just leaves the layout empty. The padded overloads build styled views through getTagView and
 * wrap the click listener. The layout-resource overload inflates each view instead and adds no
 * click handling.
 */
package com.rentalor.appformwork.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.view.FlowLayout;

import java.util.List;

/**
 *
 * 动态添加标签View工具类
 * 布局必须是 FlowLayout
 */
public class TagViewsUtils {

	/**
	 * Uses a padding of 3, which the other overload passes through DeviceConfiger.dp2px before
	 * applying it to all four sides.
	 */
	public static <T> void addTagViews(FlowLayout containLayout, final List<?extends ProvideTagLable> tags,final View.OnClickListener clickListener){
		addTagViews(containLayout, 3, tags, clickListener);
	}
	
	public static <T> void addTagViews(FlowLayout containLayout,int padding, final List<?extends ProvideTagLable> tags,final View.OnClickListener clickListener){
		containLayout.removeAllViews();
		padding = DeviceConfiger.dp2px(padding);
		Context context = containLayout.getContext();
		if(tags != null){
			for (int i = 0; i < tags.size(); i++) {
				final ProvideTagLable tag = tags.get(i);
				TextView tagText = getTagView(context, tag, padding);
				tagText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(clickListener != null){
							// The item is put on the clicked view just before delegating, so one
							// shared listener can read it back with v.getTag(); with a null
							// listener a click does nothing.
							v.setTag(tag);
							clickListener.onClick(v);
						}
					}
				});
				containLayout.addView(tagText);
			}
		}
	}

	public static <T> void addTagViews(FlowLayout containLayout,int tagLayout, final List<?extends ProvideTagLable> tags){
		containLayout.removeAllViews();
		Context context = containLayout.getContext();
		if(tags != null){
			for (int i = 0; i < tags.size(); i++) {
				final ProvideTagLable lable = tags.get(i);
				// Inflating with a null root drops the layout's own layout_ parameters, and the
				// root element must be a TextView or the cast fails.
				TextView tagText = (TextView) LayoutInflater.from(context).inflate(tagLayout, null);
				tagText.setText(tags.get(i).getTagLable());
				containLayout.addView(tagText);
			}
		}
	}

	private static TextView getTagView(Context context, ProvideTagLable tag, int padding){
		TextView tagText = new TextView(context);
		tagText.setText(tag.getTagLable());
		tagText.setBackgroundResource(R.drawable.gray_shape);
		int textColor = context.getResources().getColor(R.color.black);
		tagText.setTextColor(textColor);
		tagText.setPadding(padding, padding, padding, padding);
		tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		return tagText;
	}

	public static interface ProvideTagLable{
		String getTagLable();
	}
}

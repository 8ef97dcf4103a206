/*
 * Backs a list or grid with a list of items held by the adapter. getView builds a row only when
 * none is recycled and always refills it, so subclasses must reset every view a previous item
 * touched.
 */
package com.rentalor.appformwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentalor.appformwork.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T: createConvertView() makes a row, freshConvertView() fills it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final BaseActivity mContext;
	/**
	 * Never null, so getCount and getItem need no null checks.
	 */
	private List<T> mData = new ArrayList<T>();

	public BaseListAdapter(BaseActivity context) {
		mContext = context;
	}

	protected abstract View createConvertView(int position, ViewGroup parent);

	protected abstract void freshConvertView(int position, View convertView, ViewGroup parent);

	public Context getContext() {
		return mContext;
	}

	public void setData(List<T> data) {
		// The given list is kept, not copied; null shows nothing.
		mData = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createConvertView(position, parent);
		}
		freshConvertView(position, convertView, parent);
		return convertView;
	}
}

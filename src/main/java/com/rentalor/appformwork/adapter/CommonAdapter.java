package com.rentalor.appformwork.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T: each row is inflated from a layout once and then bound by convert().
 * With several view types, getItemViewType(position) (overridden by the subclass) picks the type
 * and the layout at the same index in the layout array.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mData;
	private final int[] mItemTypes;
	private final int[] mLayoutIds;

	public CommonAdapter(Context context, int layoutId) {
		this(context, null, layoutId);
	}

	public CommonAdapter(Context context, List<T> data, int layoutId) {
		this(context, data, new int[] { 0 }, new int[] { layoutId });
	}

	public CommonAdapter(Context context, List<T> data, int[] itemTypes, int[] layoutIds) {
		mContext = context;
		mData = data != null ? data : new ArrayList<T>();
		mItemTypes = itemTypes;
		mLayoutIds = layoutIds;
	}

	protected abstract void convert(ViewHolderEntity entity, T itemData, int itemViewType);

	/**
	 * The list itself, not a copy.
	 */
	public List<T> getData() {
		return mData;
	}

	/**
	 * Shows data (kept as it is, not copied); null shows nothing.
	 */
	public void setData(List<T> data) {
		mData = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void addAll(List<T> data) {
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void remove(T item) {
		mData.remove(item);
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
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mLayoutIds.length;
	}

	/**
	 * The type of the row, one of the item types given to the constructor; the first by default.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		ViewHolderEntity entity;
		if (convertView == null) {
			int layout = mLayoutIds[0];
			for (int i = 0; i < mItemTypes.length; i++) {
				if (mItemTypes[i] == viewType) {
					layout = mLayoutIds[i];
				}
			}
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
			entity = new ViewHolderEntity(convertView);
			convertView.setTag(entity);
		} else {
			entity = (ViewHolderEntity) convertView.getTag();
		}
		entity.mPosition = position;
		convert(entity, getItem(position), viewType);
		return convertView;
	}

	/**
	 * The views of one row, each looked up once.
	 */
	public class ViewHolderEntity {
		private final View mConvertView;
		private final SparseArray<View> mViews = new SparseArray<View>();
		private int mPosition;

		ViewHolderEntity(View convertView) {
			mConvertView = convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int viewId) {
			View view = mViews.get(viewId);
			if (view == null) {
				view = mConvertView.findViewById(viewId);
				mViews.put(viewId, view);
			}
			return (V) view;
		}

		public int getPosition() {
			return mPosition;
		}
	}
}

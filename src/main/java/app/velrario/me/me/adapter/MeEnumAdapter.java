/*
 * Lists status entries for a popup list. Each row shows the entry's status name and a divider
 * hidden under the last row. The row whose name equals the selected text is highlighted, and a tap
 * is reported to an optional listener. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package app.velrario.me.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.velrario.me.R;
import app.velrario.me.me.type.MeBooklistEnumList;

import java.util.List;

public class MeEnumAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MeBooklistEnumList> mDatas;
	private PopItemClickListener mItemClickLitener;
	private String mSelText;

	public MeEnumAdapter(Context context, List<MeBooklistEnumList> tempListDatas) {
		inflater = LayoutInflater.from(context);
		mDatas = tempListDatas;
	}

	@Override
	public int getCount() {
		// A null or empty list both count as zero rows.
		if (mDatas != null && !mDatas.isEmpty()) {
			return mDatas.size();
		}
		return 0;
	}

	/**
	 * Rebinds at once so the highlight moves to the entry whose status name equals the new text.
	 */
	public void setSelText(String selText) {
		mSelText = selText;
		notifyDataSetChanged();
	}
	
	@Override
	public MeBooklistEnumList getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflates without a parent; the holder is created once per new view and fetched from
			// the tag on reuse.
			convertView = inflater.inflate(R.layout.item_me_booklist_pop, null);
			holder = new ViewHolder();
			holder.tvTypeName = (TextView) convertView
					.findViewById(R.id.item_booklist_pop_type_tv);
			holder.lineView = convertView.findViewById(R.id.item_booklist_pop_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener created below for this bind reports this row's
		// entry, not one from a recycled view.
		final MeBooklistEnumList favoriteClassifyData = (MeBooklistEnumList) mDatas
				.get(position);
		holder.tvTypeName.setText(favoriteClassifyData.getStatusName());

		// With no selected text, no colour is set here and the row keeps its current text colour.
		if (!TextUtils.isEmpty(mSelText)) {
			if (mSelText.equals(favoriteClassifyData.getStatusName()))  {
				holder.tvTypeName.setTextColor(Color.parseColor("#32c980"));
			} else {
				holder.tvTypeName.setTextColor(Color.parseColor("#333333"));
			}
		}
		
		// Only the final row drops its divider. GONE also removes the divider's space.
		if (position == getCount() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until setPopItemListener supplies a listener.
				if (mItemClickLitener != null) {
					mItemClickLitener.popItemClick(favoriteClassifyData);
				}
			}
		});

		return convertView;
	}

	public void setPopItemListener(PopItemClickListener itemListener) {
		this.mItemClickLitener = itemListener;
	}

	class ViewHolder {
		public TextView tvTypeName;
		public View lineView;
	}

	public interface PopItemClickListener {
		public void popItemClick(MeBooklistEnumList typeData);
	}
}

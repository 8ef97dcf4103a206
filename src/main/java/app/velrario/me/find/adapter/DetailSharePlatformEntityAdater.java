/*
 * Binds a list of share platforms to list rows, each showing a platform label, a platform icon and
 * a selection mark. getView reuses rows through a ViewHolder kept as the view tag. It then picks
 * the label and icon by comparing the item by identity with the PlatformEntity constants. The
 * item's isSel flag chooses between the plain and the selected icon and shows or hides the mark.
 * The caller's list is held by reference, so a change to it, or to an entry's isSel, shows up on
 * the next getView.
 */
package app.velrario.me.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.velrario.me.R;

import com.rentalor.sharesdk.core.PlatformEntity;

import java.util.List;

public class DetailSharePlatformEntityAdater extends BaseAdapter {
	private Context mContext;
	/**
	 * This is the caller's list, not a copy, and getCount, getItem and getView all read it, so row
	 * positions are its indexes.
	 */
	private List<PlatformEntity> mList;

	public DetailSharePlatformEntityAdater(Context context,
			List<PlatformEntity> values) {
		mContext = context;
		mList = values;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PlatformEntity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id follows the slot and not the platform when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its three views are looked up once. A recycled row gets them
		// back from its tag, so the tag must be set before the row is returned.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.detail_share_item, null);
			holder = new ViewHolder();
			holder.text1 = (TextView) convertView
					.findViewById(R.id.detail_platform_name_tv);
			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.detail_iv_mylist);
			holder.selIcon = (ImageView) convertView
					.findViewById(R.id.detail_iv_sel_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlatformEntity item = mList.get(position);
		// A null entry leaves the row as it was inflated or recycled.
		if (null != item) {
			if (item.isSel) {
				holder.selIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selIcon.setVisibility(View.GONE);
			}
			// Platforms are matched by reference to these constants, not by equals, so only the
			// constant instances themselves get a label and icon.
			if (item == PlatformEntity.WECHAT_TIMELINE) {
				holder.text1.setText("朋友圈");
				if (item.isSel) {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_pegnyouquan_pic_sel);
				} else {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_pegnyouquan_pic);
				}
			}
			if (item == PlatformEntity.WECHAT) {
				holder.text1.setText("微信好友");
				if (item.isSel) {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_weixin_pic_sel);
				} else {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_weixin_pic);
				}
			}
			if (item == PlatformEntity.QQ) {
				holder.text1.setText("QQ好友");
				if (item.isSel) {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_qq_pic_sel);
				} else {
					holder.icon1.setImageResource(R.mipmap.detail_share_qq_pic);
				}
			}
			if (item == PlatformEntity.QZONE) {
				holder.text1.setText("QQ空间");
				if (item.isSel) {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_qqzone_pic_sel);
				} else {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_qqzone_pic);
				}
			}
			if (item == PlatformEntity.SINA_WEIBO) {
				holder.text1.setText("微博");
				if (item.isSel) {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_weibo_pic_sel);
				} else {
					holder.icon1
							.setImageResource(R.mipmap.detail_share_weibo_pic);
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		ImageView icon1;
		ImageView selIcon;
	}
}

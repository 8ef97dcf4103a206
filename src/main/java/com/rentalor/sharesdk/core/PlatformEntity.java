/*
 * Lists the open platforms with their Intent id, chooser title and icon. Lookup by id and the
 * enabled list both scan values() in declaration order. enable and isSel are mutable fields on
 * single shared constants.
 */
package com.rentalor.sharesdk.core;

import com.rentalor.sharesdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放平台。id 在 Intent 中代表平台（0 表示没有平台）；enable 决定平台是否出现在分享选择框中。
 */
public enum PlatformEntity {
	QQ(1, "QQ", R.drawable.logo_qq),
	QZONE(2, "QQ空间", R.drawable.logo_qzone),
	WECHAT(3, "微信", R.drawable.logo_wechat),
	WECHAT_TIMELINE(4, "朋友圈", R.drawable.logo_wechatfavorite),
	SINA_WEIBO(5, "新浪微博", R.drawable.logo_sinaweibo),
	MESSAGER(6, "短信", R.drawable.messager);

	public final int id;
	/** 选择框中显示的名称 */
	public final String title;
	/** 选择框中显示的图标 */
	public final int icon;
	/**
	 * A change here applies to every later getAllEnableEntity call in the process.
	 */
	public boolean enable = true;
	/** 是否被选中 */
	public boolean isSel;

	PlatformEntity(int id, String title, int icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	/** 没有这个 id 的平台时返回 null */
	public static PlatformEntity findPlatformById(int id) {
		// Ids run 1 to 6, so 0 from a missing "platform" extra gives null.
		for (PlatformEntity entity : values()) {
			if (entity.id == id) {
				return entity;
			}
		}
		return null;
	}

	/** 每次返回一个新的列表 */
	public static List<PlatformEntity> getAllEnableEntity() {
		List<PlatformEntity> list = new ArrayList<PlatformEntity>();
		for (PlatformEntity entity : values()) {
			if (entity.enable) {
				list.add(entity);
			}
		}
		return list;
	}
}

/*
 * Drawable version of BitmapCache, with the same choice between a soft-reference and a
 * size-weighted memory cache. Also builds cache keys for drawables made from several state and URL
 * pairs.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.drawable.Drawable;

public class DrawableBitmapCache extends AbsBitmapCache<Drawable> {

	public DrawableBitmapCache(ImageCacheParams cacheParams) {
		super(cacheParams);
	}

	@Override
	protected void initMemoryCache(ImageCacheParams cacheParams) {
		if (cacheParams.recycleImmediately) {
			mMemoryCache = new SoftMemoryDrawableCacheImpl(cacheParams.memCacheSize);
		} else {
			mMemoryCache = new BaseMemoryDrawableCacheImpl(cacheParams.memCacheSize);
		}
	}
	
	/**
	 * Pairs states[i] with urls[i] by index, so urls must be at least as long as states. For
	 * example, states {1,2} and urls {a,b} give "state:1,url:a;state:2,url:b", and an empty states
	 * array gives "".
	 */
	public static String getDrawableKey(int[] states, String[] urls){
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < states.length; i++) {
			res.append("state:")
			.append(states[i])
			.append(",")
			.append("url:")
			.append(urls[i]);
			if(i < states.length -1){
				res.append(";");
			}
		}
		return res.toString();
	}
}

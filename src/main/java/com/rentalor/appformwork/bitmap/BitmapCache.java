/*
 * Bitmap cache whose memory layer depends on the params: a soft-reference map when
 * recycleImmediately is set, otherwise a size-weighted LRU cache of memCacheSize.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.Bitmap;

public class BitmapCache extends AbsBitmapCache<Bitmap> {

	public BitmapCache(ImageCacheParams cacheParams) {
		super(cacheParams);
	}

	@Override
	protected void initMemoryCache(ImageCacheParams cacheParams) {
		if (cacheParams.recycleImmediately) {
			mMemoryCache = new SoftMemoryCacheImpl(cacheParams.memCacheSize);
		} else {
			mMemoryCache = new BaseMemoryCacheImpl(cacheParams.memCacheSize);
		}
	}
	
}

/*
 * Wraps an LruMemoryCache as an IMemoryCache for Drawables, and every method passes straight
 * through to it. Each entry is weighted by Utils.getDrawableSize instead of counting as one.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.drawable.Drawable;

import com.rentalor.appformwork.utils.Utils;

public class BaseMemoryDrawableCacheImpl implements IMemoryCache<Drawable> {
	private final LruMemoryCache<String, Drawable> mMemoryCache;
	
	public BaseMemoryDrawableCacheImpl(int mCacheSize) {
		mMemoryCache = new LruMemoryCache<String, Drawable>(mCacheSize) {
			
			// Each entry's weight counts against mCacheSize, so the constructor argument must use
			// the same unit as Utils.getDrawableSize.
			@Override
			protected int sizeOf(String key, Drawable value) {
				return Utils.getDrawableSize(value);
			}
		};
	}
	
	@Override
	public void put(String data, Drawable drawable) {
		mMemoryCache.put(data, drawable);
	}

	@Override
	public Drawable get(String data) {
		return mMemoryCache.get(data);
	}

	@Override
	public void evictAll() {
		mMemoryCache.evictAll();
	}

	@Override
	public void remove(String data) {
		mMemoryCache.remove(data);
	}
}

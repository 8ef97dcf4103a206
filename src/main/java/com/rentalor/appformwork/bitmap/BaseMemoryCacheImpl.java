/*
 * Stores bitmaps by string key in an LruMemoryCache whose entry size is the bitmap's byte count,
 * so cacheSize is a byte budget; the four cache methods pass straight through.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.Bitmap;

/**
 * Bitmap cache holding up to cacheSize bytes, least recently used out first.
 */
public class BaseMemoryCacheImpl implements IMemoryCache<Bitmap> {
	private final LruMemoryCache<String, Bitmap> mMemoryCache;

	public BaseMemoryCacheImpl(int cacheSize) {
		mMemoryCache = new LruMemoryCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// For example, a 100x100 ARGB_8888 bitmap weighs 40000 bytes against the budget.
				return value.getByteCount();
			}
		};
	}

	@Override
	public void put(String data, Bitmap bitmap) {
		mMemoryCache.put(data, bitmap);
	}

	@Override
	public Bitmap get(String data) {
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

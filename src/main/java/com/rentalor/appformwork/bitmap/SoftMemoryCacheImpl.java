/*
 * Keeps each bitmap behind a SoftReference in a HashMap keyed by string, with no size limit, so
 * the VM may clear a bitmap while its key stays in the map.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Bitmap cache of soft references: the VM frees the bitmaps when it needs the memory.
 */
public class SoftMemoryCacheImpl implements IMemoryCache<Bitmap> {

	private final HashMap<String, SoftReference<Bitmap>> mMemoryCache = new HashMap<String, SoftReference<Bitmap>>();

	public SoftMemoryCacheImpl(int cacheSize) {
	}

	@Override
	public void put(String data, Bitmap bitmap) {
		mMemoryCache.put(data, new SoftReference<Bitmap>(bitmap));
	}

	@Override
	public Bitmap get(String data) {
		SoftReference<Bitmap> ref = mMemoryCache.get(data);
		// Null means either no entry or one the VM has cleared; a cleared entry stays in the map
		// until remove or evictAll.
		return ref == null ? null : ref.get();
	}

	@Override
	public void evictAll() {
		mMemoryCache.clear();
	}

	@Override
	public void remove(String data) {
		mMemoryCache.remove(data);
	}
}

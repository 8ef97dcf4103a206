/*
 * Drawable cache backed by a HashMap of SoftReferences, so the garbage collector may reclaim a
 * drawable while its key is still mapped.
 */
package com.rentalor.appformwork.bitmap;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftMemoryDrawableCacheImpl implements IMemoryCache<Drawable>{

	private final HashMap<String, SoftReference<Drawable>> mMemoryCache;
	
	public SoftMemoryDrawableCacheImpl(int cacheSize){
		mMemoryCache = new HashMap<String, SoftReference<Drawable>>();
	}
	
	@Override
	public void put(String data, Drawable drawable) {
		// A put for a key already present replaces the earlier reference.
		mMemoryCache.put(data, new SoftReference<Drawable>(drawable));
	}

	@Override
	public Drawable get(String data) {
		// Returns null both for an unknown key and for a key whose drawable was reclaimed, so
		// callers cannot tell these cases apart.
		if(mMemoryCache.get(data) == null){
			return null;
		}
		SoftReference<Drawable> softReference = mMemoryCache.get(data);
		return softReference.get();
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

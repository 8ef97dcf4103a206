package com.rentalor.appformwork.bitmap;

/**
 * A memory cache of images of type T; the subclass picks the cache in initMemoryCache.
 */
public abstract class AbsBitmapCache<T> {

	protected IMemoryCache<T> mMemoryCache;

	public AbsBitmapCache(ImageCacheParams cacheParams) {
		initMemoryCache(cacheParams);
	}

	protected abstract void initMemoryCache(ImageCacheParams cacheParams);
}

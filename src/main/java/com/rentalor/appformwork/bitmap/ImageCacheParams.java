package com.rentalor.appformwork.bitmap;

/**
 * How an image memory cache is built: memCacheSize is its limit (in bytes for the LRU cache);
 * recycleImmediately picks a cache of soft references that the VM may clear at any time.
 */
public class ImageCacheParams {
	public int memCacheSize;
	public boolean recycleImmediately;
}

package com.rentalor.appformwork.bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds entries up to maxSize (as measured by sizeOf) and drops the least recently
 * used ones beyond it.
 */
public class LruMemoryCache<K, V> {

	private final LinkedHashMap<K, V> mMap = new LinkedHashMap<K, V>(0, 0.75f, true);
	private final int mMaxSize;
	private int mSize;

	public LruMemoryCache(int maxSize) {
		mMaxSize = maxSize;
	}

	/**
	 * Size of one entry, in the unit of maxSize; 1 by default (maxSize counts entries).
	 */
	protected int sizeOf(K key, V value) {
		return 1;
	}

	public synchronized V get(K key) {
		return mMap.get(key);
	}

	public synchronized V put(K key, V value) {
		mSize += sizeOf(key, value);
		V previous = mMap.put(key, value);
		if (previous != null) {
			mSize -= sizeOf(key, previous);
		}
		trimToSize(mMaxSize);
		return previous;
	}

	public synchronized V remove(K key) {
		V previous = mMap.remove(key);
		if (previous != null) {
			mSize -= sizeOf(key, previous);
		}
		return previous;
	}

	public synchronized void evictAll() {
		trimToSize(-1);
	}

	private void trimToSize(int maxSize) {
		Iterator<Map.Entry<K, V>> it = mMap.entrySet().iterator();
		while (mSize > maxSize && it.hasNext()) {
			Map.Entry<K, V> eldest = it.next();
			mSize -= sizeOf(eldest.getKey(), eldest.getValue());
			it.remove();
		}
	}
}

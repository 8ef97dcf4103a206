package com.rentalor.appformwork.bitmap;

public interface IMemoryCache<T> {
	/**
	 * Add the specified image to the memory cache
	 * 
	 * @param data
	 *            Unique identifier for the image(eg:URL,may key)
	 * @param value
	 *            value to store in the cache
	 */
	public void put(String data,T value);
	/**
	 * get the specified image from the cache
	 * 
	 * @param data
	 *            Unique identifier for the image
	 * @return The image was found in the cache, or <code>null</code>
	 */
	public T get(String data);
	
	/**
	 * Clear all entries in the cache.
	 */
	public void evictAll();
	
	/**
	 * Removes the entry for {@code key} if it exists.
	 */
	public void remove(String data);
}

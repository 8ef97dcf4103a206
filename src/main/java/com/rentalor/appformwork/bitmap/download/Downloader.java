/*
 * Contract for fetching the raw bytes behind a URL string.
 */
package com.rentalor.appformwork.bitmap.download;

public interface Downloader {
	byte[] download(String urlString);
}

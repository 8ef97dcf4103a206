/*
 * Receives transfer progress as total and current counts, flagged as an upload or not.
 */
package com.rentalor.appformwork.http.entityhandler;

public interface EntityCallBack {
    void callBack(long total, long current, boolean isUploading);
}

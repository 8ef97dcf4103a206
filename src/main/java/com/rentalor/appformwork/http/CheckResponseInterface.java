/*
 * Declares one check run on a finished HTTP exchange that returns a boolean or throws
 * SeverRequestException, together with bef_-prefixed string constants.
 */
package com.rentalor.appformwork.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 检测请求是否成功
 * */
public interface CheckResponseInterface {


	public boolean checkResponse(HttpUriRequest request, HttpResponse response) throws SeverRequestException ;

	/**
	 * Interface fields are implicitly public, static and final.
	 */
	public static final String BEF_CLIENT_BUILD = "bef_client_build";
	public static final String BEF_VERSION_BUILD = "bef_version_build";
	public static final String BEF_STATUS = "bef_status";
	public static final String BEF_MESSAGE = "bef_message";
	public static final String BEF_PLATFORM = "bef_platform";
	public static final String BEF_FORMAT = "bef_format";
}

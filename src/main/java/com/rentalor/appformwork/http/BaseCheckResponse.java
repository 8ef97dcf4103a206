/*
 * Checks an HttpClient reply by its status code. A 2xx status returns true. Any other status, for
 * example 404 or 302, throws SeverRequestException with the status in its message, so the method
 * never returns false.
 */
package com.rentalor.appformwork.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A reply is good when its status is 2xx.
 */
public class BaseCheckResponse implements CheckResponseInterface {

	@Override
	public boolean checkResponse(HttpUriRequest request, HttpResponse response) throws SeverRequestException {
		int status = response.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			throw new SeverRequestException("服务器异常(" + status + ")");
		}
		return true;
	}
}

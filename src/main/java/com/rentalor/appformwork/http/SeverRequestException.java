package com.rentalor.appformwork.http;

/**
 * The server answered, but not with a usable reply.
 */
public class SeverRequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public SeverRequestException(String message) {
		super(message);
	}
}

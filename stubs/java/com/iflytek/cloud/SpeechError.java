// Stand-in for the iFlytek speech SDK's error (com.iflytek.cloud.SpeechError).
package com.iflytek.cloud;

public class SpeechError {
	private final String mDescription;

	public SpeechError(String description) {
		mDescription = description;
	}

	public String getPlainDescription(boolean withCode) {
		return mDescription;
	}
}

// Stand-in for the iFlytek speech SDK's recognizer (com.iflytek.cloud.SpeechRecognizer). No speech
// engine is here: it listens to nothing and recognises nothing, so no listener call comes.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	/** initListener: the engine's start-up listener; callers pass null. */
	public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(RecognizerListener listener) {
		return 0;
	}

	public void cancel() {
	}

	public boolean destroy() {
		return true;
	}
}

/*
 * Shows a voice input panel that starts speech recognition as soon as the fragment is created. It
 * appends each recognised piece of text to a shared buffer, previews that text and drives the
 * voice animation from the input volume. The outcome goes to an optional VoiceInputListener,
 * either onInputText with the collected text or onFinish when there is nothing to hand over. The
 * recognizer is released on cancel, finish, the last result, an error or onDestroy, whichever
 * happens first, and any later release does nothing.
 */
package com.rentalor.appformwork.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentalor.appformwork.R;
import com.rentalor.appformwork.parsers.VoiceInputParser;
import com.rentalor.appformwork.view.VoiceInputView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class VoiceInputFragment extends BlurBackgroundFragment implements
		View.OnClickListener {
	private View cancel;
	private View finish;
	private VoiceInputView voice;
	private VoiceInputListener listener;
	private TextView tvTips;

	public void setListener(VoiceInputListener listener) {
		this.listener = listener;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.voice_input_layout,
				null);

		cancel = view.findViewById(R.id.cancel);
		finish = view.findViewById(R.id.finish);
		voice = (VoiceInputView) view.findViewById(R.id.voice);
		tvTips = (TextView) view.findViewById(R.id.textView3);

		cancel.setOnClickListener(this);
		finish.setOnClickListener(this);

		return view;
	}

	/**
	 * This is null once the recognizer has been released, and releaseVoiceInput checks it so that
	 * repeated calls return early.
	 */
	private SpeechRecognizer mIat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", "mandarin");
		mIat.setParameter("asr_ptt", "no");
		mIat.startListening(mRecoListener);
	}

	private void releaseVoiceInput() {
		if (mIat == null) {
			return;
		}
		mIat.cancel();
		mIat.destroy();
		mIat = null;
	}

	@Override
	public void onDestroy() {
		releaseVoiceInput();
		super.onDestroy();
	}

	/**
	 * Grows with every onResult call and is never cleared, so it holds all the text of the
	 * session.
	 */
	private StringBuilder input = new StringBuilder();

	@Override
	public void onClick(View v) {
		// Cancel reports onFinish and discards any text recognised so far.
		if (v == cancel) {
			if (listener != null) {
				listener.onFinish();
			}
			releaseVoiceInput();
			dismiss();
		} else if (v == finish) {
			// Finish hands over whatever has been collected so far, which may be an empty string.
			if (listener != null) {
				listener.onInputText(input.toString());
			}
			releaseVoiceInput();
			dismiss();
		}
	}

	private RecognizerListener mRecoListener = new RecognizerListener() {

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			input.append(VoiceInputParser.parseIatResult(results
					.getResultString()));
			
			// Show at most the first 10 characters as a preview
			if (input.length() > 10) {
				// With 13 collected characters, only characters 0 to 9 are shown.
				tvTips.setText(input.substring(0, 10));
			} else {
				tvTips.setText(input);
			}

			if (isLast) {
				if (listener != null) {
					// An empty final result is reported through onFinish instead of onInputText
					// with an empty string.
					if (!TextUtils.isEmpty(input.toString())) {
						listener.onInputText(input.toString());
					} else {
						listener.onFinish();
					}
				}

				// The last result may arrive after the fragment has been detached, so dismiss is
				// called only while the fragment is still added.
				if (isAdded()) {
					dismiss();
				}

				releaseVoiceInput();
			}
		}

		@Override
		public void onError(SpeechError error) {
			error.getPlainDescription(true);
			if (listener != null) {
				listener.onFinish();
			}
			if (isAdded()) {
				dismiss();
			}
			releaseVoiceInput();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		@Override
		public void onBeginOfSpeech() {
		}

		// Map the input volume level to the amplitude of the voice animation
		@Override
		public void onVolumeChanged(int volume) {
			// Integer division groups the volume into steps of five. A volume of 12 gives 2 and
			// amplitude 8, and a volume of 35 or more falls through to the default amplitude of
			// 11.
			switch (volume / 5) {
			case 0:
				voice.setAF(3);
				break;
			case 1:
				voice.setAF(5);
				break;
			case 2:
				voice.setAF(8);
				break;
			case 3:
				voice.setAF(10);
				break;
			case 4:
				voice.setAF(12);
				break;
			case 5:
				voice.setAF(15);
				break;
			case 6:
				voice.setAF(18);
				break;
			default:
				voice.setAF(11);
				break;
			}
		}

		@Override
		public void onEndOfSpeech() {
			// Text is handed over once the last result arrives in onResult.
		}
	};

	public interface VoiceInputListener {
		void onInputText(String input);

		void onFinish();
	}
}

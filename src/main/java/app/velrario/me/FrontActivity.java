/*
 * Asks the server for the find page's data, passing the saved timestamp, and moves on only when a
 * reply or a failure arrives. Both callbacks end in next(), which picks the guide or the home
 * screen from IS_GUIDE_SHOWN and then finishes, so this screen leaves the back stack.
 */
package app.velrario.me;

import android.os.Bundle;

import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.type.FindBookData;

import com.rentalor.appformwork.base.BaseActivity;

import org.apache.http.message.BasicNameValuePair;

/**
 * The launcher: loads the find page's data, then opens the guide on the very first start and the
 * home screen after that, handing the data on under "key_data".
 */
public class FrontActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_front_layout);
		EducateSettings settings = EducateApplication.getSettings(this);
		String url = EduUrls.getUrlAppendPath(EduUrls.FIND_BOOK_HOME_URL,
				new BasicNameValuePair("timestamp", settings.FIND_BOOK_HOME_TIME_STAMP.getValue()));
		getFinalHttp().get(url, new GsonCallBackHandler<FindBookData>() {
			@Override
			public void onResultSuccess(FindBookData result) {
				Bundle bundle = new Bundle();
				// Only result code 99 passes the data on; any other code, or a body that did not
				// parse, still goes on with an empty bundle, so home opens without data.
				if (result != null && result.getResult() == 99) {
					bundle.putParcelable("key_data", result.getData());
				}
				next(bundle);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failed request also goes on, without data.
				next(new Bundle());
			}
		});
	}

	private void next(Bundle bundle) {
		EducateSettings settings = EducateApplication.getSettings(this);
		if (settings.IS_GUIDE_SHOWN.getValue()) {
			startActivityByKey(IntentAction.ACTION_EDU_HOME_PAGE, bundle);
		} else {
			// Set before the guide opens, so every later start goes straight to home even if the
			// guide is left early.
			settings.IS_GUIDE_SHOWN.setValue(true);
			startActivityByKey(IntentAction.ACTION_GUIDE_PAGE, bundle);
		}
		finish();
	}
}

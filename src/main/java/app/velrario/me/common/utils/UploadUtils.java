package app.velrario.me.common.utils;

import android.util.Base64;

import com.rentalor.appformwork.core.FinalHttp;
import com.rentalor.appformwork.http.AjaxCallBack;
import com.rentalor.appformwork.http.AjaxParams;
import com.rentalor.appformwork.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads an image to the server, which answers with the address it serves the file at.
 */
public class UploadUtils {

	public interface UploadCallback {
		void onPrepare();

		/** localFileUri is the uploaded file's path, serverFilePath the address the server gave it. */
		void onSuccess(String localFileUri, String serverFilePath);

		void onFail(String error);
	}

	/**
	 * Posts the file to UPLOAD_IMAGE_URL as the form fields "file" (its bytes in Base64) and "name".
	 */
	public static void uploadBitmap(FinalHttp http, final File file, final UploadCallback callback) {
		callback.onPrepare();
		AjaxParams params = new AjaxParams();
		try {
			params.put("file", Base64.encodeToString(readAll(file), Base64.NO_WRAP));
		} catch (IOException e) {
			callback.onFail("读取图片失败");
			return;
		}
		params.put("name", file.getName());
		http.post(EduUrls.UPLOAD_IMAGE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				try {
					JSONObject obj = new JSONObject(body);
					if (obj.optInt("result") == 99) {
						callback.onSuccess(file.getAbsolutePath(), obj.optString("data"));
					} else {
						callback.onFail(obj.optString("message"));
					}
				} catch (JSONException e) {
					callback.onFail("上传图片失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				callback.onFail(strMsg);
			}
		});
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Utils.copy(in, bytes);
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}

package app.velrario.me.base;

import com.google.gson.Gson;
import com.rentalor.appformwork.http.AjaxCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the reply body as JSON into T, the type argument of the (anonymous) subclass. Every reply
 * reaches onResultSuccess, whatever its result code, so callers check getResult() themselves; a body
 * that is not such JSON arrives as null. A failed request reaches onFailure.
 */
public abstract class GsonCallBackHandler<T> extends AjaxCallBack<String> {

	public void onResultSuccess(T result) {
	}

	@Override
	public void onSuccess(String body) {
		super.onSuccess(body);
		T result = null;
		try {
			result = new Gson().fromJson(body, resultType());
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		onResultSuccess(result);
	}

	private Type resultType() {
		Class<?> clazz = getClass();
		while (clazz.getSuperclass() != GsonCallBackHandler.class) {
			clazz = clazz.getSuperclass();
		}
		return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
	}
}

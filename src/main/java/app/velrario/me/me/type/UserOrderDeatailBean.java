/*
 * Gson target for an order-detail response: the JSON keys "data", "message" and "result" fill the
 * three fields, which are read back through plain getters and setters.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserOrderDeatailBean {

	@SerializedName("data")
	private UserOrderDeatailData mData;
	@SerializedName("message")
	private String mMessage;
	/**
	 * This is a primitive int, so a response without "result" leaves it at 0.
	 */
	@SerializedName("result")
	private int mResult;

	public UserOrderDeatailData getData() {
		return mData;
	}

	public void setData(UserOrderDeatailData data) {
		this.mData = data;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public int getResult() {
		return mResult;
	}

	public void setResult(int result) {
		this.mResult = result;
	}
}

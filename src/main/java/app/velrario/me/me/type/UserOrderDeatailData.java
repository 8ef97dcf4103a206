/*
 * Gson wrapper whose "order" JSON key fills a UserBookCartList, exposed as data.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserOrderDeatailData {

	@SerializedName("order")
	private UserBookCartList mData;

	public UserBookCartList getData() {
		return mData;
	}

	public void setData(UserBookCartList data) {
		this.mData = data;
	}

}

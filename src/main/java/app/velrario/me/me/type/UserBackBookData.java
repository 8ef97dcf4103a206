/*
 * Holds the single order found under the "order" key, read as a UserBookCartList.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class UserBackBookData {

    @SerializedName("order")
    private UserBookCartList mOrder;

    public UserBookCartList getOrder() {
        return mOrder;
    }

    public void setOrder(UserBookCartList data) {
        this.mOrder = data;
    }

}

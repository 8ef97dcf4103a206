/*
 * Gson payload pairing the cart's "order", parsed into a ShoppingOrder, with the user's "balance",
 * parsed into UserBalance; either stays null if its key is absent.
 */
package app.velrario.me.booklist.type;

import app.velrario.me.me.type.UserBalance;

import com.google.gson.annotations.SerializedName;

public class ShoppingCarListData {
    @SerializedName("order")
    private ShoppingOrder mOrder;
    @SerializedName("balance")
    private UserBalance mBalance;

    public ShoppingOrder getOrder() {
        return mOrder;
    }

    public void setOrder(ShoppingOrder order) {
        mOrder = order;
    }

    public UserBalance getUserBalance() {
        return mBalance;
    }

    public void setUserBalance(UserBalance userBalance) {
        mBalance = userBalance;
    }


}

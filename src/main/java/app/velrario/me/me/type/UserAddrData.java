/*
 * Keeps the "list" array of addresses, each read as a ShoppingOrderAddress from the booklist
 * package; null when the key is absent.
 */
package app.velrario.me.me.type;

import app.velrario.me.booklist.type.ShoppingOrderAddress;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAddrData {
    @SerializedName("list")
    private List<ShoppingOrderAddress> mItems;

    public List<ShoppingOrderAddress> getItems() {
        return mItems;
    }

    public void setItems(List<ShoppingOrderAddress> items) {
        mItems = items;
    }
}

/*
 * Holds one volume's data as Gson reads it from the JSON keys id, name, index, price, pledge and
 * rental into the m-prefixed fields. It only stores and returns these values and checks none of
 * them.
 */
package app.velrario.me.find.type;

import com.google.gson.annotations.SerializedName;

public class DetailVolumes {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("index")
    private int mIndex;
    @SerializedName("price")
    private int mPrice;
    @SerializedName("pledge")
    private int mPledge;
    /**
     * Rental is the only fractional field, while price and pledge hold whole ints.
     */
    @SerializedName("rental")
    private double mRental;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int indext) {
        mIndex = indext;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getPledge() {
        return mPledge;
    }

    public void setPledge(int pledge) {
        mPledge = pledge;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public double getRental() {
        return mRental;
    }

    public void setRental(double rental) {
        mRental = rental;
    }

}

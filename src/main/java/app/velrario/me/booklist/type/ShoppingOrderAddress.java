/*
 * Holds one delivery address of an order: receiver, mobile, postcode, region ids named country,
 * province, city, area, street and village, two detail strings, a combined full-address string and
 * a default flag. Gson fills it from snake_case JSON keys, and as a Parcelable it travels nested
 * inside ShoppingOrder's parcel. Every field is a String except the int default flag, and
 * writeToParcel and the Parcel constructor move all fourteen fields in one fixed order.
 */
package app.velrario.me.booklist.type;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShoppingOrderAddress implements Parcelable{
    /**
     * Ids are kept as strings as the JSON delivers them, so comparing them needs equals rather
     * than ==.
     */
    @SerializedName("addr_id")
    private String mAddrId;
    @SerializedName("addr_mobile")
    private String mAddrMobile;
    @SerializedName("addr_postcode")
    private String mAddrPostcode;
    @SerializedName("addr_receiver")
    private String mAddrReceiver;
    @SerializedName("area_id")
    private String mAreaId;
    @SerializedName("city_id")
    private String mCityId;
    @SerializedName("country_id")
    private String mCountryId;
    /**
     * detail_input and detail_select are stored side by side; nothing here combines them into
     * full_addr_info, which is kept as received.
     */
    @SerializedName("detail_input")
    private String mDetailInput;
    @SerializedName("detail_select")
    private String mDetailSelect;
    @SerializedName("full_addr_info")
    private String mFullAddrInfo;
    /**
     * is_default stays an int as in the JSON; no code here maps it to a boolean.
     */
    @SerializedName("is_default")
    private int mIsDefault;
    @SerializedName("province_id")
    private String mProvinceId;
    @SerializedName("street_id")
    private String mStreetId;
    @SerializedName("village_id")
    private String mVillageId;

    public String getAddrId() {
        return mAddrId;
    }

    public void setAddrId(String addrId) {
        mAddrId = addrId;
    }

    public String getAddrMobile() {
        return mAddrMobile;
    }

    public void setAddrMobile(String addrMobile) {
        mAddrMobile = addrMobile;
    }

    public String getAddrPostcode() {
        return mAddrPostcode;
    }

    public void setAddrPostcode(String addrPostcode) {
        mAddrPostcode = addrPostcode;
    }

    public String getAddrReceiver() {
        return mAddrReceiver;
    }

    public void setAddrReceiver(String addrReceiver) {
        mAddrReceiver = addrReceiver;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public void setAreaId(String areaId) {
        mAreaId = areaId;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getDetailInput() {
        return mDetailInput;
    }

    public void setDetailInput(String detailInput) {
        mDetailInput = detailInput;
    }

    public String getDetailSelect() {
        return mDetailSelect;
    }

    public void setDetailSelect(String detailSelect) {
        mDetailSelect = detailSelect;
    }

    public String getFullAddrInfo() {
        return mFullAddrInfo;
    }

    public void setFullAddrInfo(String fullAddrInfo) {
        mFullAddrInfo = fullAddrInfo;
    }

    public int getIsDefault() {
        return mIsDefault;
    }

    public void setIsDefault(int isDefault) {
        mIsDefault = isDefault;
    }

    public String getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(String provinceId) {
        mProvinceId = provinceId;
    }

    public String getStreetId() {
        return mStreetId;
    }

    public void setStreetId(String streetId) {
        mStreetId = streetId;
    }

    public String getVillageId() {
        return mVillageId;
    }

    public void setVillageId(String villageId) {
        mVillageId = villageId;
    }

    /**
     * CREATOR lets ShoppingOrder's readParcelable, or any other reader, rebuild an address through
     * the Parcel constructor; newArray only sizes a typed array.
     */
    public static final Creator<ShoppingOrderAddress> CREATOR = new Creator<ShoppingOrderAddress>() {
        @Override
        public ShoppingOrderAddress createFromParcel(Parcel source) {
            return new ShoppingOrderAddress(source);
        }

        @Override
        public ShoppingOrderAddress[] newArray(int size) {
            return new ShoppingOrderAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen strings and one int in field declaration order; the is_default int sits
     * between full_addr_info and province_id, and the Parcel constructor must read it at the same
     * point or every later string shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAddrId);
        dest.writeString(this.mAddrMobile);
        dest.writeString(this.mAddrPostcode);
        dest.writeString(this.mAddrReceiver);
        dest.writeString(this.mAreaId);
        dest.writeString(this.mCityId);
        dest.writeString(this.mCountryId);
        dest.writeString(this.mDetailInput);
        dest.writeString(this.mDetailSelect);
        dest.writeString(this.mFullAddrInfo);
        dest.writeInt(this.mIsDefault);
        dest.writeString(this.mProvinceId);
        dest.writeString(this.mStreetId);
        dest.writeString(this.mVillageId);
    }

    /**
     * Gson can use this no-argument constructor to create an instance before setting its fields by
     * reflection; code can also build an address by hand with the setters.
     */
    public ShoppingOrderAddress() {
    }

    /**
     * Mirrors writeToParcel read for read; a field written as null comes back null because
     * readString keeps the null marker.
     */
    protected ShoppingOrderAddress(Parcel in) {
        this.mAddrId = in.readString();
        this.mAddrMobile = in.readString();
        this.mAddrPostcode = in.readString();
        this.mAddrReceiver = in.readString();
        this.mAreaId = in.readString();
        this.mCityId = in.readString();
        this.mCountryId = in.readString();
        this.mDetailInput = in.readString();
        this.mDetailSelect = in.readString();
        this.mFullAddrInfo = in.readString();
        this.mIsDefault = in.readInt();
        this.mProvinceId = in.readString();
        this.mStreetId = in.readString();
        this.mVillageId = in.readString();
    }
}

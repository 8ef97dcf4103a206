/*
 * Holds one share record summary as Gson maps it from JSON. Each @SerializedName key fills the
 * matching private field, and the accessors only return or replace that field. ShareRecordListData
 * carries a list of these in its list field, so each entry of a page response becomes one
 * ShareRecordItem. All values except pic_list are Strings, so counts, amounts, ids and times stay
 * as text. Any key absent from the JSON leaves its field null.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareRecordItem {

    @SerializedName("exchange_id")
    private String mExchangeId;
    @SerializedName("status_name")
    private String mStatusName;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("books_name")
    private String mBooksName;
    /**
     * books_count, point_amount and price_amount are text, so a JSON value of 3 arrives as "3";
     * callers doing arithmetic must parse them and handle null when the key is missing.
     */
    @SerializedName("books_count")
    private String mBooksCount;
    @SerializedName("point_amount")
    private String mPointAmount;
    @SerializedName("price_amount")
    private String mPriceAmount;
    /**
     * The contact and address fields from here through post_code are stored separately, with each
     * region kept as both an id and a name, and nothing here keeps an id consistent with its name.
     */
    @SerializedName("contacts")
    private String mContacts;
    @SerializedName("telphone")
    private String mTelphone;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("province_id")
    private String mProvinceId;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city_id")
    private String mCityId;
    @SerializedName("city")
    private String mCity;
    @SerializedName("area_id")
    private String mAreaId;
    @SerializedName("area")
    private String mArea;
    @SerializedName("address_detail")
    private String mAddressDetail;
    @SerializedName("post_code")
    private String mPostCode;
    /**
     * express_company_id and express_order_number are plain text with no format check, and either
     * is null if the JSON omits it.
     */
    @SerializedName("express_company_id")
    private String mExpressCompanyId;
    @SerializedName("express_order_number")
    private String mExpressOrderNumber;
    /**
     * user_id and receiver_id are separate id fields filled from their own keys, and receive_time
     * is likewise text with no date parsing.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("receive_time")
    private String mReceiveTime;
    @SerializedName("receiver_id")
    private String mReceiverId;
    @SerializedName("remark")
    private String mRemark;
    /**
     * status and status_name are filled independently from their own keys, so nothing keeps them
     * in step; calling the setter of one leaves the other unchanged.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("warehouse_id")
    private String mWarehouseId;
    @SerializedName("update_time")
    private String mUpdateTime;
    /**
     * pic_list is the only non-String field: a JSON array of strings becomes a List<String>, and a
     * missing key leaves it null rather than empty, so check it before iterating.
     */
    @SerializedName("pic_list")
    private List<String> mPicList;

    public String getExchangeId() {
        return mExchangeId;
    }

    public void setExchangeId(String exchangeId) {
        mExchangeId = exchangeId;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getBooksName() {
        return mBooksName;
    }

    public void setBooksName(String booksName) {
        mBooksName = booksName;
    }

    public String getBooksCount() {
        return mBooksCount;
    }

    public void setBooksCount(String booksCount) {
        mBooksCount = booksCount;
    }

    public String getPointAmount() {
        return mPointAmount;
    }

    public void setPointAmount(String pointAmount) {
        mPointAmount = pointAmount;
    }

    public String getPriceAmount() {
        return mPriceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        mPriceAmount = priceAmount;
    }

    public String getContacts() {
        return mContacts;
    }

    public void setContacts(String contacts) {
        mContacts = contacts;
    }

    public String getTelphone() {
        return mTelphone;
    }

    public void setTelphone(String telphone) {
        mTelphone = telphone;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(String provinceId) {
        mProvinceId = provinceId;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public void setAreaId(String areaId) {
        mAreaId = areaId;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public String getAddressDetail() {
        return mAddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        mAddressDetail = addressDetail;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String postCode) {
        mPostCode = postCode;
    }

    public String getExpressCompanyId() {
        return mExpressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        mExpressCompanyId = expressCompanyId;
    }

    public String getExpressOrderNumber() {
        return mExpressOrderNumber;
    }

    public void setExpressOrderNumber(String expressOrderNumber) {
        mExpressOrderNumber = expressOrderNumber;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getReceiveTime() {
        return mReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        mReceiveTime = receiveTime;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String receiverId) {
        mReceiverId = receiverId;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getWarehouseId() {
        return mWarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        mWarehouseId = warehouseId;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object and by anything else holding the same reference.
     */
    public List<String> getPicList() {
        return mPicList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getPicList.
     */
    public void setPicList(List<String> picList) {
        mPicList = picList;
    }
}

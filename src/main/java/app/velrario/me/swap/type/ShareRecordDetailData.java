/*
 * Holds one share record's detail as filled by Gson. This covers the address, split into province,
 * city, area and country names with their ids; contact and phone; express company and order
 * number; counts and amounts; status; timestamps; user, receiver and warehouse ids; and a list of
 * per-item entries. Every field except that list is a String, and no value is checked or converted
 * here.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享记录详情的数据
 *
 */
public class ShareRecordDetailData {

    /**
     * Stored apart from the province, city, area and country fields; joining them for display is
     * left to callers.
     */
    @SerializedName("address_detail")
    private String mAddressDetail;
    /**
     * Each region has a name and a separate id field, set independently, so nothing here keeps the
     * two in step.
     */
    @SerializedName("area")
    private String mArea;
    @SerializedName("area_id")
    private String mAreaId;
    /**
     * A String here, though CurrentUser holds its books_count as an int. Callers needing a number
     * must parse it and handle a null or non-numeric value.
     */
    @SerializedName("books_count")
    private String mBooksCount;
    @SerializedName("books_name")
    private String mBooksName;
    @SerializedName("city")
    private String mCity;
    @SerializedName("city_id")
    private String mCityId;
    @SerializedName("contacts")
    private String mContacts;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("country_id")
    private String mCountryId;
    /**
     * Times are kept as the raw strings from the reply; no parsing or time zone handling happens
     * in this class.
     */
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("exchange_id")
    private String mExchangeId;
    /**
     * Paired with express_order_number; both are plain strings from the reply.
     */
    @SerializedName("express_company_id")
    private String mExpressCompanyId;
    @SerializedName("express_order_number")
    private String mExpressOrderNumber;
    /**
     * One ShareRecordDetailItem per entry. It stays null if the reply has no list key, so check it
     * before iterating.
     */
    @SerializedName("list")
    private List<ShareRecordDetailItem> mList;
    /**
     * Like books_count, this and price_amount are text, unlike the int point_amount in
     * CurrentUser.
     */
    @SerializedName("point_amount")
    private String mPointAmount;
    @SerializedName("post_code")
    private String mPostCode;
    @SerializedName("price_amount")
    private String mPriceAmount;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("province_id")
    private String mProvinceId;
    @SerializedName("receive_time")
    private String mReceiveTime;
    @SerializedName("receiver_id")
    private String mReceiverId;
    @SerializedName("remark")
    private String mRemark;
    /**
     * status and status_name arrive as two separate strings; this class does not derive one from
     * the other.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("status_name")
    private String mStatusName;
    /**
     * Stored as text as received, with no format check.
     */
    @SerializedName("telphone")
    private String mTelphone;
    /**
     * update_time and create_time are separate raw strings; nothing here orders or compares them.
     */
    @SerializedName("update_time")
    private String mUpdateTime;
    /**
     * User, receiver and warehouse are referenced only by id strings; no nested objects are parsed
     * for them.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("warehouse_id")
    private String mWarehouseId;

    /**
     * Getters return fields as stored and may return null for keys missing from the reply.
     */
    public String getAddressDetail() {
        return mAddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.mAddressDetail = addressDetail;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public void setAreaId(String areaId) {
        this.mAreaId = areaId;
    }

    public String getBooksCount() {
        return mBooksCount;
    }

    public void setBooksCount(String booksCount) {
        this.mBooksCount = booksCount;
    }

    public String getBooksName() {
        return mBooksName;
    }

    public void setBooksName(String booksName) {
        this.mBooksName = booksName;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    public String getContacts() {
        return mContacts;
    }

    public void setContacts(String contacts) {
        this.mContacts = contacts;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        this.mCountryId = countryId;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public String getExchangeId() {
        return mExchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.mExchangeId = exchangeId;
    }

    public String getExpressCompanyId() {
        return mExpressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.mExpressCompanyId = expressCompanyId;
    }

    public String getExpressOrderNumber() {
        return mExpressOrderNumber;
    }

    public void setExpressOrderNumber(String expressOrderNumber) {
        this.mExpressOrderNumber = expressOrderNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this record.
     */
    public List<ShareRecordDetailItem> getList() {
        return mList;
    }

    /**
     * Stores the given reference; passing null clears the list.
     */
    public void setList(List<ShareRecordDetailItem> list) {
        this.mList = list;
    }

    public String getPointAmount() {
        return mPointAmount;
    }

    public void setPointAmount(String pointAmount) {
        this.mPointAmount = pointAmount;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public void setPostCode(String postCode) {
        this.mPostCode = postCode;
    }

    public String getPriceAmount() {
        return mPriceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.mPriceAmount = priceAmount;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getProvinceId() {
        return mProvinceId;
    }

    public void setProvinceId(String provinceId) {
        this.mProvinceId = provinceId;
    }

    public String getReceiveTime() {
        return mReceiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.mReceiveTime = receiveTime;
    }

    public String getReceiverId() {
        return mReceiverId;
    }

    public void setReceiverId(String receiverId) {
        this.mReceiverId = receiverId;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        this.mStatusName = statusName;
    }

    public String getTelphone() {
        return mTelphone;
    }

    public void setTelphone(String telphone) {
        this.mTelphone = telphone;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.mUpdateTime = updateTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getWarehouseId() {
        return mWarehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.mWarehouseId = warehouseId;
    }
}

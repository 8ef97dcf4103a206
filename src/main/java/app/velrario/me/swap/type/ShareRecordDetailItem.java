/*
 * Holds one detail row of a share record as Gson maps it from JSON. Each @SerializedName key fills
 * the matching private field, and the getters and setters only return or replace that field, with
 * no checks or conversion. Every field is a String, so numeric, flag and time values arrive as
 * text and callers must parse them. Any key absent from the JSON leaves its field null. The
 * exchange_id key also appears in ShareRecordItem, so both types carry that value under the same
 * key.
 */
package app.velrario.me.swap.type;

import com.google.gson.annotations.SerializedName;

public class ShareRecordDetailItem {

    /**
     * Gson fills these fields by reflection through the implicit no-argument constructor, so the
     * Java field names can change freely while each annotation string must match its JSON key
     * exactly.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("exchange_id")
    private String mExchangeId;
    @SerializedName("volume_id")
    private String mVolumeId;
    @SerializedName("user_depreciation_condition")
    private String mUserDepreciationCondition;
    @SerializedName("return_reason")
    private String mReturnReason;
    @SerializedName("operator_id")
    private String mOperatorId;
    /**
     * is_return is kept as raw text rather than a boolean, so any test of it must compare strings;
     * null here means the key was missing or explicitly null.
     */
    @SerializedName("is_return")
    private String mIsReturn;
    @SerializedName("remark")
    private String mRemark;
    /**
     * The qc_ fields from here through qc_time sit beside user_depreciation_condition and
     * operator_id above, and nothing in this class derives one set from the other.
     */
    @SerializedName("qc_result")
    private String mQcResult;
    @SerializedName("qc_operator_id")
    private String mQcOperatorId;
    @SerializedName("qc_depreciation_condition")
    private String mQcDepreciationCondition;
    @SerializedName("qc_describe")
    private String mQcDescribe;
    /**
     * qc_time, create_time and update_time hold whatever text the JSON carries, with no date
     * parsing, so a malformed value only shows up when a caller parses it.
     */
    @SerializedName("qc_time")
    private String mQcTime;
    @SerializedName("create_time")
    private String mCreateTime;
    @SerializedName("update_time")
    private String mUpdateTime;
    @SerializedName("books_id")
    private String mBooksId;
    @SerializedName("books_name")
    private String mBooksName;
    @SerializedName("cover")
    private String mCover;
    @SerializedName("publish_date")
    private String mPublishDate;
    @SerializedName("publish_isbn")
    private String mPublishIsbn;
    @SerializedName("book_barcode")
    private String mBookBarcode;
    /**
     * point and price are text, so a JSON number such as 12.5 is stored as the string "12.5";
     * summing them needs parsing, and a null or empty value makes Double.parseDouble throw.
     */
    @SerializedName("point")
    private String mPoint;
    @SerializedName("price")
    private String mPrice;

    /**
     * Each accessor pair returns or overwrites its field directly, so an instance can also be
     * built by hand with setters instead of through Gson.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getExchangeId() {
        return mExchangeId;
    }

    public void setExchangeId(String exchangeId) {
        mExchangeId = exchangeId;
    }

    public String getVolumeId() {
        return mVolumeId;
    }

    public void setVolumeId(String volumeId) {
        mVolumeId = volumeId;
    }

    public String getUserDepreciationCondition() {
        return mUserDepreciationCondition;
    }

    public void setUserDepreciationCondition(String userDepreciationCondition) {
        mUserDepreciationCondition = userDepreciationCondition;
    }

    public String getReturnReason() {
        return mReturnReason;
    }

    public void setReturnReason(String returnReason) {
        mReturnReason = returnReason;
    }

    public String getOperatorId() {
        return mOperatorId;
    }

    public void setOperatorId(String operatorId) {
        mOperatorId = operatorId;
    }

    public String getIsReturn() {
        return mIsReturn;
    }

    public void setIsReturn(String isReturn) {
        mIsReturn = isReturn;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getQcResult() {
        return mQcResult;
    }

    public void setQcResult(String qcResult) {
        mQcResult = qcResult;
    }

    public String getQcOperatorId() {
        return mQcOperatorId;
    }

    public void setQcOperatorId(String qcOperatorId) {
        mQcOperatorId = qcOperatorId;
    }

    public String getQcDepreciationCondition() {
        return mQcDepreciationCondition;
    }

    public void setQcDepreciationCondition(String qcDepreciationCondition) {
        mQcDepreciationCondition = qcDepreciationCondition;
    }

    public String getQcDescribe() {
        return mQcDescribe;
    }

    public void setQcDescribe(String qcDescribe) {
        mQcDescribe = qcDescribe;
    }

    public String getQcTime() {
        return mQcTime;
    }

    public void setQcTime(String qcTime) {
        mQcTime = qcTime;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getBooksId() {
        return mBooksId;
    }

    public void setBooksId(String booksId) {
        mBooksId = booksId;
    }

    public String getBooksName() {
        return mBooksName;
    }

    public void setBooksName(String booksName) {
        mBooksName = booksName;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public String getPublishDate() {
        return mPublishDate;
    }

    public void setPublishDate(String publishDate) {
        mPublishDate = publishDate;
    }

    public String getPublishIsbn() {
        return mPublishIsbn;
    }

    public void setPublishIsbn(String publishIsbn) {
        mPublishIsbn = publishIsbn;
    }

    public String getBookBarcode() {
        return mBookBarcode;
    }

    public void setBookBarcode(String bookBarcode) {
        mBookBarcode = bookBarcode;
    }

    public String getPoint() {
        return mPoint;
    }

    public void setPoint(String point) {
        mPoint = point;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }
}

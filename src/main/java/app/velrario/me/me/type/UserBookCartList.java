/*
 * Holds one record from a list response: order code and status, amounts, delivery fields, several
 * int flags and a list of ShoppinOrderItems. It travels between Android components as a
 * Parcelable. Gson fills the annotated private fields from JSON keys, while itemTypeFirst and
 * itemType are public, carry no SerializedName and are read and written directly. writeToParcel
 * and the Parcel constructor must walk the fields in exactly the same order and with the same
 * types, because a Parcel has no keys and each read simply takes the next value. Amounts, counts
 * and dates are kept as strings, except the express fee, which is a float.
 */
package app.velrario.me.me.type;

import android.os.Parcel;
import android.os.Parcelable;

import app.velrario.me.booklist.type.ShoppinOrderItems;
import app.velrario.me.booklist.type.ShoppingOrderAddress;
import app.velrario.me.platform.type.PayOrdeInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBookCartList implements Parcelable {


    /**
     * 是否有分型
     */
    public boolean itemTypeFirst;

    /**
     * 分型名称
     */
    public String itemType;

    /**
     * Written with writeParcelable, so ShoppingOrderAddress has to implement Parcelable. The
     * constructor reads it back with that class's own class loader.
     */
    @SerializedName("address")
    private ShoppingOrderAddress mAddress;
    /**
     * PayMoneyInfo lives in this same package and is parceled the same way as the address, as a
     * nested Parcelable that may be null.
     */
    @SerializedName("money")
    private PayMoneyInfo mMoney;
    @SerializedName("book_num")
    private String mBookNum;
    /**
     * The can_* ints are stored as received. No code here maps them to booleans, and a missing key
     * leaves 0.
     */
    @SerializedName("can_cancel")
    private int mCanCancel;
    @SerializedName("can_pay")
    private int mCanPay;
    
    @SerializedName("can_return")
    private int mCanReturn;
    @SerializedName("can_receive")
    private int mCanReceive;//是否可以确认收货
    
    public int getCanReturn() {
		return mCanReturn;
	}

	public void setCanReturn(int canReturn) {
		this.mCanReturn = canReturn;
	}

	
	
    public int getCanReceive() {
		return mCanReceive;
	}

	public void setCanReceive(int canReceive) {
		this.mCanReceive = canReceive;
	}

	/**
	 * Parceled right after the can_return and can_receive ints and before the frozen pledge
	 * credit. That slot must match in both writeToParcel and the Parcel constructor.
	 */
	@SerializedName("back_to_cash_pledge_credit")
    private String mBackToCashPledgeCredit;
    
    public String getBackToCashPledgeCredit() {
		return mBackToCashPledgeCredit;
	}

	public void setBackToCashPledgeCredit(String mBackToCashPledgeCredit) {
		this.mBackToCashPledgeCredit = mBackToCashPledgeCredit;
	}

	@SerializedName("back_to_rent_balance")
    private String mBackToRentBalance;
	
	
    public String getBackToRentBalance() {
		return mBackToRentBalance;
	}

	public void setBackToRentBalance(String mBackToRentBalance) {
		this.mBackToRentBalance = mBackToRentBalance;
	}

	/**
	 * Although this field and the next two are declared near the top, they are parceled after
	 * mRentDays. Go by the order in writeToParcel, not the declaration order, when editing.
	 */
	@SerializedName("lossed_damage_cash_pledge")
    private String mLossedDamageCashPledge; //丢损坏押金
	
	
	
	public String getLossedDamageCashPledge() {
		return mLossedDamageCashPledge;
	}

	public void setLossedDamageCashPledge(String lossedDamageCashPledge) {
		this.mLossedDamageCashPledge = lossedDamageCashPledge;
	}

	@SerializedName("rent_paid_pledge")
    private String mRentPaidPledge;//租赁费
	
	
	public String getRentPaidPledge() {
		return mRentPaidPledge;
	}

	public void setRentPaidPledge(String rentPaidPledge) {
		this.mRentPaidPledge = rentPaidPledge;
	}

	
	/**
	 * Kept as the raw string from user_edit_return_date; no date parsing happens in this class.
	 */
	@SerializedName("user_edit_return_date")
    private String mUserEditReturnDate;//归还时间
	
	public String getUserEditReturnDate() {
		return mUserEditReturnDate;
	}

	public void setUserEditReturnDate(String userEditReturnDate) {
		this.mUserEditReturnDate = userEditReturnDate;
	}


    /**
     * 冻结的押金额度
     */
    @SerializedName("cash_pledge_credit_freezed")
    private String mCashPledgeCreditFreezed;
    /**
     * 逾期费用
     */
    @SerializedName("delay_cost")
    private String mDelayCost;
    /**
     * Delay days is a string here, not a number, so callers that do arithmetic on it must parse it
     * themselves.
     */
    @SerializedName("delay_days")
    private String mDelayDays;
    /**
     * 快递公司编号
     */
    @SerializedName("express_company_id")
    private String mExpressCompanyId;
    /**
     * 快递费用
     */
    @SerializedName("express_fee")
    private float mExpressFee;
    /**
     * 快递支付方式
     */
    @SerializedName("express_fee_pay_method")
    private String mExpressFeePayMethod;
    @SerializedName("express_order_code")
    private String mExpressOrderCode;
    @SerializedName("express_time")
    private String mExpressTime;
    /**
     * Stored as the raw int. It is 0 when the key is absent, because Gson leaves a missing
     * primitive at its default.
     */
    @SerializedName("is_invalid")
    private int mIsInvalid;
    /**
     * Parceled as a typed list, which relies on ShoppinOrderItems exposing a CREATOR. A null list
     * is written as a marker and read back as null, while an empty list comes back empty.
     */
    @SerializedName("items")
    private List<ShoppinOrderItems> mItems;
    /**
     * 需要支付的金额
     */
    @SerializedName("need_pay_money")
    private String mNeedPayMoney;
    /**
     * 订单编号
     */
    @SerializedName("order_code")
    private String mOrderCode;
    /**
     * 订单状态
     */
    @SerializedName("order_status")
    private String mOrderStatus;
    /**
     * 订单状态名称
     */
    @SerializedName("order_status_name")
    private String mOrderStatusName;
    /**
     * 下单时间
     */
    @SerializedName("order_time")
    private String mOrderTime;
    /**
     * 订单类型
     */
    @SerializedName("order_type")
    private String mOrderType;
    /**
     * 已支付订单金额
     */
    @SerializedName("paid_money_total")
    private String mPaidMoneyTotal;
    /**
     * 支付订单信息
     */
    @SerializedName("pay_order_info")
    private PayOrdeInfo mPayOrderInfo;
    @SerializedName("remark")
    private String mRemark;
    /**
     * 租赁金额
     */
    @SerializedName("rent_balance_paid")
    private String mRentBalancePaid;
    /**
     * 需要租赁的天数
     */
    @SerializedName("rent_days")
    private String mRentDays;

    /**
     * 开始租赁日期
     */
    @SerializedName("start_rent_date")
    private String mStartRentDate;
    /**
     * 库存操作时间
     */
    @SerializedName("stock_oper_time")
    private String mStockOperTime;
    /**
     * 总共需要支付的质押费
     */
    @SerializedName("total_pledge")
    private String mTotalPledge;
    /**
     * total_rent, total_value and used_point_paid stay strings as the server sent them. This class
     * never sums or compares them.
     */
    @SerializedName("total_rent")
    private String mTotalRent;
    @SerializedName("total_value")
    private String mTotalValue;
    @SerializedName("used_point_paid")
    private String mUsedPointPaid;
    /**
     * Parceled last, so it is the final value the Parcel constructor reads.
     */
    @SerializedName("user_id")
    private String mUserId;

    /**
     * Needed as an explicit constructor because the Parcel constructor removes the implicit
     * default one. The public itemTypeFirst starts false, and every reference field starts null.
     */
    public UserBookCartList() {
    }

    /**
     * 获得地址
     * @return
     */
    public ShoppingOrderAddress getAddress() {
        // Returns the stored reference, not a copy. Changes made through it show in this record
        // and in anything later parceled from it.
        return mAddress;
    }

    /**
     * 设置地址
     * @param address
     */
    public void setAddress(ShoppingOrderAddress address) {
        mAddress = address;
    }

    /**
     * 获得金额
     * @return
     */
    public PayMoneyInfo getMoney() {
        return mMoney;
    }

    /**
     * 设置金额
     * @param money
     */
    public void setMoney(PayMoneyInfo money) {
        mMoney = money;
    }

    /**
     * 获得图书数量
     * @return
     */
    public String getBookNum() {
        return mBookNum;
    }

    /**
     * 设置图书数量
     * @param bookNum
     */
    public void setBookNum(String bookNum) {
        mBookNum = bookNum;
    }

    /**
     * 是否可以取消
     * @return
     */
    public int getCanCancel() {
        return mCanCancel;
    }

    /**
     * 设置取消
     * @param canCancel
     */
    public void setCanCancel(int canCancel) {
        mCanCancel = canCancel;
    }

    /**
     * 是否可以支付
     * @return
     */
    public int getCanPay() {
        return mCanPay;
    }

    /**
     * 设置支付
     * @param canPay
     */
    public void setCanPay(int canPay) {
        mCanPay = canPay;
    }

    /**
     * 获得冻结的押金额度
     * @return
     */
    public String getCashPledgeCreditFreezed() {
        return mCashPledgeCreditFreezed;
    }

    /**
     * 设置冻结的押金额度
     * @param cashPledgeCreditFreezed
     */
    public void setCashPledgeCreditFreezed(String cashPledgeCreditFreezed) {
        mCashPledgeCreditFreezed = cashPledgeCreditFreezed;
    }

    /**
     * 获得逾期费用
     * @return
     */
    public String getDelayCost() {
        return mDelayCost;
    }

    /**
     * 设置逾期费用
     * @param delayCost
     */
    public void setDelayCost(String delayCost) {
        mDelayCost = delayCost;
    }

    /**
     * 获得逾期天数
     * @return
     */
    public String getDelayDays() {
        return mDelayDays;
    }

    /**
     * 设置逾期天数
     * @param delayDays
     */
    public void setDelayDays(String delayDays) {
        mDelayDays = delayDays;
    }

    /**
     * 获得快递公司编号
     * @return
     */
    public String getExpressCompanyId() {
        return mExpressCompanyId;
    }

    /**
     * 设置快递公司编号
     * @param expressCompanyId
     */
    public void setExpressCompanyId(String expressCompanyId) {
        mExpressCompanyId = expressCompanyId;
    }

    /**
     * 获得快递费用
     * @return
     */
    public float getExpressFee() {
        // The only floating-point amount in the class. It is parceled with writeFloat and
        // readFloat, so a value like 8.5 round-trips as the same float.
        return mExpressFee;
    }

    /**
     * 设置快递费用
     * @param expressFee
     */
    public void setExpressFee(float expressFee) {
        mExpressFee = expressFee;
    }

    /**
     * 获得快递支付类型
     * @return
     */
    public String getExpressFeePayMethod() {
        return mExpressFeePayMethod;
    }

    /**
     * 设置快递支付类型
     * @param expressFeePayMethod
     */
    public void setExpressFeePayMethod(String expressFeePayMethod) {
        mExpressFeePayMethod = expressFeePayMethod;
    }

    /**
     * 获得快递编码
     * @return
     */
    public String getExpressOrderCode() {
        return mExpressOrderCode;
    }

    /**
     * 设置快递编码
     * @param expressOrderCode
     */
    public void setExpressOrderCode(String expressOrderCode) {
        mExpressOrderCode = expressOrderCode;
    }

    /**
     * 获得快递时间
     * @return
     */
    public String getExpressTime() {
        return mExpressTime;
    }

    /**
     * 设置快递时间
     * @param expressTime
     */
    public void setExpressTime(String expressTime) {
        mExpressTime = expressTime;
    }

    /**
     * 获得是否失效
     * @return
     */
    public int getIsInvalid() {
        return mIsInvalid;
    }

    /**
     * 设置是否失效
     * @param isInvalid
     */
    public void setIsInvalid(int isInvalid) {
        mIsInvalid = isInvalid;
    }

    /**
     * 获得items
     * @return
     */
    public List<ShoppinOrderItems> getItems() {
        // Returns the live list. Adding or removing items through it changes what writeToParcel
        // sends.
        return mItems;
    }

    /**
     * 设置items
     * @param items
     */
    public void setItems(List<ShoppinOrderItems> items) {
        // Keeps the given list itself, so later edits by the caller are seen here too.
        mItems = items;
    }

    /**
     * 获得需要支付的金额
     * @return
     */
    public String getNeedPayMoney() {
        return mNeedPayMoney;
    }

    /**
     * 设置需要支付的金额
     * @param needPayMoney
     */
    public void setNeedPayMoney(String needPayMoney) {
        // Stores the amount string unchanged; nothing here checks it against the other totals.
        mNeedPayMoney = needPayMoney;
    }

    /**
     * 获得订单编号
     * @return
     */
    public String getOrderCode() {
        return mOrderCode;
    }

    /**
     * 设置订单编号
     * @param orderCode
     */
    public void setOrderCode(String orderCode) {
        mOrderCode = orderCode;
    }

    /**
     * 获得订单状态
     * @return
     */
    public String getOrderStatus() {
        return mOrderStatus;
    }

    /**
     * 设置订单状态
     * @param orderStatus
     */
    public void setOrderStatus(String orderStatus) {
        mOrderStatus = orderStatus;
    }

    /**
     * 获得订单状态名称
     * @return
     */
    public String getOrderStatusName() {
        return mOrderStatusName;
    }

    /**
     * 设置状态名称
     * @param orderStatusName
     */
    public void setOrderStatusName(String orderStatusName) {
        mOrderStatusName = orderStatusName;
    }

    /**
     * 订单时间
     * @return
     */
    public String getOrderTime() {
        return mOrderTime;
    }

    /**
     * 设置订单时间
     * @param orderTime
     */
    public void setOrderTime(String orderTime) {
        mOrderTime = orderTime;
    }

    /**
     * 获得订单类型
     * @return
     */
    public String getOrderType() {
        return mOrderType;
    }

    /**
     * 设置订单类型
     * @param orderType
     */
    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    /**
     * 获得支付的订单金额
     * @return
     */
    public String getPaidMoneyTotal() {
        return mPaidMoneyTotal;
    }

    /**
     * 设置支付的订单金额
     * @param paidMoneyTotal
     */
    public void setPaidMoneyTotal(String paidMoneyTotal) {
        mPaidMoneyTotal = paidMoneyTotal;
    }

    /**
     * 获得支付订单信息
     * @return
     */
    public PayOrdeInfo getPayOrderInfo() {
        return mPayOrderInfo;
    }

    /**
     * 设置支付订单信息
     * @param payOrderInfo
     */
    public void setPayOrderInfo(PayOrdeInfo payOrderInfo) {
        mPayOrderInfo = payOrderInfo;
    }

    /**
     * 获得备注
     * @return
     */
    public String getRemark() {
        return mRemark;
    }

    /**
     * 设置备注
     * @param remark
     */
    public void setRemark(String remark) {
        mRemark = remark;
    }

    /**
     * 获得租赁费用
     * @return
     */
    public String getRentBalancePaid() {
        return mRentBalancePaid;
    }

    /**
     * 设置租赁费用
     * @param rentBalancePaid
     */
    public void setRentBalancePaid(String rentBalancePaid) {
        mRentBalancePaid = rentBalancePaid;
    }

    /**
     * 获得租赁天数
     * @return
     */
    public String getRentDays() {
        return mRentDays;
    }

    /**
     * 设置租赁天数
     * @param rentDays
     */
    public void setRentDays(String rentDays) {
        mRentDays = rentDays;
    }



    /**
     * 获得开始租赁时间
     * @return
     */
    public String getStartRentDate() {
        return mStartRentDate;
    }

    /**
     * 设置开始租赁时间
     * @param startRentDate
     */
    public void setStartRentDate(String startRentDate) {
        mStartRentDate = startRentDate;
    }

    /**
     * 获得库存操作时间
     * @return
     */
    public String getStockOperTime() {
        return mStockOperTime;
    }

    /**
     * 设置库存操作时间
     * @param stockOperTime
     */
    public void setStockOperTime(String stockOperTime) {
        mStockOperTime = stockOperTime;
    }

    /**
     * 获得总质押费
     * @return
     */
    public String getTotalPledge() {
        return mTotalPledge;
    }

    /**
     * 质押费
     * @param totalPledge
     */
    public void setTotalPledge(String totalPledge) {
        mTotalPledge = totalPledge;
    }

    /**
     * 总共租赁费
     * @return
     */
    public String getTotalRent() {
        return mTotalRent;
    }

    /**
     * 总共租赁费
     * @param totalRent
     */
    public void setTotalRent(String totalRent) {
        mTotalRent = totalRent;
    }

    /**
     * 总共的价格
     * @return
     */
    public String getTotalValue() {
        return mTotalValue;
    }

    /**
     * 设置总价格
     * @param totalValue
     */
    public void setTotalValue(String totalValue) {
        mTotalValue = totalValue;
    }

    /**
     * 使用获赠币抵扣的金额
     * @return
     */
    public String getUsedPointPaid() {
        return mUsedPointPaid;
    }

    /**
     * 设置获赠币抵扣的金额
     * @param usedPointPaid
     */
    public void setUsedPointPaid(String usedPointPaid) {
        mUsedPointPaid = usedPointPaid;
    }

    /**
     * 获得订单人
     * @return
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置人员id
     * @param userId
     */
    public void setUserId(String userId) {
        mUserId = userId;
    }


    /**
     * Android finds this CREATOR by name when unparceling. createFromParcel hands the Parcel to
     * the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<UserBookCartList> CREATOR = new Creator<UserBookCartList>() {
        @Override
        public UserBookCartList createFromParcel(Parcel source) {
            return new UserBookCartList(source);
        }

        @Override
        public UserBookCartList[] newArray(int size) {
            return new UserBookCartList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a single byte, true as 1 and false as 0. The reader turns any
        // nonzero byte back into true.
        dest.writeByte(itemTypeFirst ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemType);
        // Nested objects are written with flags 0 rather than the flags passed in. The constructor
        // reads each one back with a class loader from its own type.
        dest.writeParcelable(this.mAddress, 0);
        dest.writeParcelable(this.mMoney, 0);
        dest.writeString(this.mBookNum);
        dest.writeInt(this.mCanCancel);
        dest.writeInt(this.mCanPay);
        
        // These four values sit between mCanPay and mCashPledgeCreditFreezed. The constructor
        // reads them at the same point, so moving one here means moving it there.
        dest.writeInt(this.mCanReturn);
        dest.writeInt(this.mCanReceive);
        dest.writeString(this.mBackToCashPledgeCredit);
        dest.writeString(this.mBackToRentBalance);
        
        dest.writeString(this.mCashPledgeCreditFreezed);
        dest.writeString(this.mDelayCost);
        dest.writeString(this.mDelayDays);
        dest.writeString(this.mExpressCompanyId);
        // Written as a float, not a string, to match the float read in the constructor. Mixing the
        // two would misread everything after it.
        dest.writeFloat(this.mExpressFee);
        dest.writeString(this.mExpressFeePayMethod);
        dest.writeString(this.mExpressOrderCode);
        dest.writeString(this.mExpressTime);
        dest.writeInt(this.mIsInvalid);
        // Writes the list size and then each item, or a null marker when the list is null.
        dest.writeTypedList(this.mItems);
        dest.writeString(this.mNeedPayMoney);
        dest.writeString(this.mOrderCode);
        dest.writeString(this.mOrderStatus);
        dest.writeString(this.mOrderStatusName);
        dest.writeString(this.mOrderTime);
        dest.writeString(this.mOrderType);
        dest.writeString(this.mPaidMoneyTotal);
        dest.writeParcelable(this.mPayOrderInfo, 0);
        dest.writeString(this.mRemark);
        dest.writeString(this.mRentBalancePaid);
        dest.writeString(this.mRentDays);
        
        dest.writeString(this.mLossedDamageCashPledge);
        dest.writeString(this.mRentPaidPledge);
        dest.writeString(this.mUserEditReturnDate);
       
        dest.writeString(this.mStartRentDate);
        dest.writeString(this.mStockOperTime);
        dest.writeString(this.mTotalPledge);
        dest.writeString(this.mTotalRent);
        dest.writeString(this.mTotalValue);
        dest.writeString(this.mUsedPointPaid);
        dest.writeString(this.mUserId);
    }

    protected UserBookCartList(Parcel in) {
        // Any nonzero byte reads as true, so the byte 1 from writeToParcel restores itemTypeFirst
        // to true.
        this.itemTypeFirst = in.readByte() != 0;
        this.itemType = in.readString();
        // Passing this type's class loader lets readParcelable resolve the class name that
        // writeParcelable stored. With a null loader the framework's loader would be used instead.
        this.mAddress = in.readParcelable(ShoppingOrderAddress.class.getClassLoader());
        this.mMoney = in.readParcelable(PayMoneyInfo.class.getClassLoader());
        // The book count is read as a string because it was written as one.
        this.mBookNum = in.readString();
        this.mCanCancel = in.readInt();
        this.mCanPay = in.readInt();
        
        this.mCanReturn = in.readInt();
        this.mCanReceive = in.readInt();//是否可以确认收货
        this.mBackToCashPledgeCredit = in.readString();
        this.mBackToRentBalance = in.readString();
        
        this.mCashPledgeCreditFreezed = in.readString();
        this.mDelayCost = in.readString();
        this.mDelayDays = in.readString();
        this.mExpressCompanyId = in.readString();
        // Reads the single float written for the express fee, which sits between the company id
        // and the pay method strings.
        this.mExpressFee = in.readFloat();
        this.mExpressFeePayMethod = in.readString();
        this.mExpressOrderCode = in.readString();
        this.mExpressTime = in.readString();
        this.mIsInvalid = in.readInt();
        // Builds a new ArrayList from the typed entries using ShoppinOrderItems.CREATOR, or
        // returns null when a null list was written.
        this.mItems = in.createTypedArrayList(ShoppinOrderItems.CREATOR);
        this.mNeedPayMoney = in.readString();
        this.mOrderCode = in.readString();
        this.mOrderStatus = in.readString();
        this.mOrderStatusName = in.readString();
        this.mOrderTime = in.readString();
        this.mOrderType = in.readString();
        this.mPaidMoneyTotal = in.readString();
        // Restores the pay order info through its own class loader; a null written at the matching
        // step comes back null.
        this.mPayOrderInfo = in.readParcelable(PayOrdeInfo.class.getClassLoader());
        this.mRemark = in.readString();
        this.mRentBalancePaid = in.readString();
        this.mRentDays = in.readString();
        
        this.mLossedDamageCashPledge = in.readString();//丢损坏押金
        this.mRentPaidPledge = in.readString();//租赁费
        this.mUserEditReturnDate = in.readString();
        this.mStartRentDate = in.readString();
        this.mStockOperTime = in.readString();
        this.mTotalPledge = in.readString();
        this.mTotalRent = in.readString();
        this.mTotalValue = in.readString();
        this.mUsedPointPaid = in.readString();
        // This must stay the last read, matching the last write. Reading past it would take data
        // that belongs to whatever follows in the Parcel.
        this.mUserId = in.readString();
    }


}

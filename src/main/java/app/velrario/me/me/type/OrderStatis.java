/*
 * Carries four order counters read from one JSON object: finished, waiting for payment, waiting
 * for receipt and waiting for return.
 */
package app.velrario.me.me.type;

import com.google.gson.annotations.SerializedName;

public class OrderStatis {

    /**
     * Each counter is an int that stays 0 when its key is missing, so a missing count and a real
     * count of zero look the same to callers.
     */
    @SerializedName("finish_orders_num")
    private int mFinishOrdersNum;
    @SerializedName("wait_pay_orders_num")
    private int mWaitPayOrdersNum;
    @SerializedName("wait_receive_orders_num")
    private int mWaitReceiveOrdersNum;
    /**
     * The counters are independent, and nothing here keeps them summed or consistent with each
     * other.
     */
    @SerializedName("wait_return_orders_num")
    private int mWaitReturnOrdersNum;

    public int getFinishOrdersNum() {
        return mFinishOrdersNum;
    }

    public void setFinishOrdersNum(int finishOrdersNum) {
        mFinishOrdersNum = finishOrdersNum;
    }

    public int getWaitPayOrdersNum() {
        return mWaitPayOrdersNum;
    }

    public void setWaitPayOrdersNum(int waitPayOrdersNum) {
        mWaitPayOrdersNum = waitPayOrdersNum;
    }

    public int getWaitReceiveOrdersNum() {
        return mWaitReceiveOrdersNum;
    }

    public void setWaitReceiveOrdersNum(int waitReceiveOrdersNum) {
        mWaitReceiveOrdersNum = waitReceiveOrdersNum;
    }

    public int getWaitReturnOrdersNum() {
        return mWaitReturnOrdersNum;
    }

    public void setWaitReturnOrdersNum(int waitReturnOrdersNum) {
        mWaitReturnOrdersNum = waitReturnOrdersNum;
    }

}

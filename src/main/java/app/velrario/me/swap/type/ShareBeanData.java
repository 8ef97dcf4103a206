/*
 * Groups the body of that page reply: an ad banner, the current user's book count and points,
 * overall exchange totals and an exchange order phone number. Gson fills each one from its JSON
 * key.
 */
package app.velrario.me.swap.type;

import app.velrario.me.common.type.AppAdBanner;

import com.google.gson.annotations.SerializedName;

/**
 * 二手书页面解析的数据
 *
 */
public class ShareBeanData {

    @SerializedName("ad_banner")
    private AppAdBanner mAdBanner;
    /**
     * Null when the reply omits current_user, so callers check it before reading counts.
     */
    @SerializedName("current_user")
    private CurrentUser mCurrentUser;
    /**
     * Text as received; no format check is done here.
     */
    @SerializedName("exchange_order_telphone")
    private String mExchangeOrderTelphone;
    @SerializedName("exchange_total")
    private ExchangeTotal mExchangeTotal;

    public AppAdBanner getAdBanner() {
        return mAdBanner;
    }

    public void setAdBanner(AppAdBanner adBanner) {
        this.mAdBanner = adBanner;
    }

    public CurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(CurrentUser currentUser) {
        this.mCurrentUser = currentUser;
    }

    public String getExchangeOrderTelphone() {
        return mExchangeOrderTelphone;
    }

    public void setExchangeOrderTelphone(String exchangeOrderTelphone) {
        this.mExchangeOrderTelphone = exchangeOrderTelphone;
    }

    public ExchangeTotal getExchangeTotal() {
        return mExchangeTotal;
    }

    public void setExchangeTotal(ExchangeTotal exchangeTotal) {
        this.mExchangeTotal = exchangeTotal;
    }
}

/*
 * Holds the config's rates and prices, mostly as strings, stored as one JSON object under
 * PRICECACHE. The setters take the config's string values; only duihuan_bili is parsed, to a
 * float. canPay and getPayTip both read pay_manual.
 */
package com.bratetix.commonapp.cache.pay;

import android.app.Application;

import com.bratetix.commonapp.cache.JsonPrefs;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * Exchange rates and prices from the config. pay_manual holds the notice shown while in-app
 * payment is closed; while it is empty, payment is open.
 */
public class PriceCache implements Serializable {
    public String chongzhi_bili;//充值比例
    public String balance2_bili;
    public String gamebi_bili;
    public float duihuan_bili;//兑换比例
    public String flymsg_price;//飞屏价格
    public String announce_price;//公告价格
    public String quanfu_hongbao_price;//全服红包服务费
    public String pay_manual;
    public String reg_give;//注册赠送

    public static PriceCache getCache(Application application) {
        // Nothing stored, or text that does not parse, gives an object with every string null and
        // duihuan_bili 0.
        PriceCache cache = JsonPrefs.read(application, "PRICECACHE", PriceCache.class);
        return cache == null ? new PriceCache() : cache;
    }

    public static void saveCache(Application application, PriceCache cache) {
        JsonPrefs.write(application, "PRICECACHE", cache);
    }

    public boolean canPay() {
        // A null or empty pay_manual opens payment; any other text closes it and is what getPayTip
        // returns.
        return StringUtil.isEmptyOrNull(pay_manual);
    }

    public String getPayTip() {
        return pay_manual;
    }

    public void setChongzhi_bili(String chongzhi_bili) {
        this.chongzhi_bili = chongzhi_bili;
    }

    public void setBalance2_bili(String balance2_bili) {
        this.balance2_bili = balance2_bili;
    }

    public void setGamebi_bili(String gamebi_bili) {
        this.gamebi_bili = gamebi_bili;
    }

    /**
     * A value that is not a number leaves the rate unchanged.
     */
    public void setDuihuan_bili(String duihuan_bili) {
        try {
            // For example "1.5" sets 1.5, while null or "abc" throws, the exception is swallowed,
            // and the earlier value stays; it starts at 0.
            this.duihuan_bili = Float.parseFloat(duihuan_bili);
        } catch (Exception e) {
        }
    }

    public void setFlymsg_price(String flymsg_price) {
        this.flymsg_price = flymsg_price;
    }

    public void setAnnounce_price(String announce_price) {
        this.announce_price = announce_price;
    }

    public void setQuanfu_hongbao_price(String quanfu_hongbao_price) {
        this.quanfu_hongbao_price = quanfu_hongbao_price;
    }

    public void setPay_manual(String pay_manual) {
        this.pay_manual = pay_manual;
    }

    public void setReg_give(String reg_give) {
        this.reg_give = reg_give;
    }
}

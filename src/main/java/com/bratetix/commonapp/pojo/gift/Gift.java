package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

import lib.util.StringUtil;

public class Gift implements Serializable {
    /**
     * Category id given locally to the gifts of the user's bag (背包).
     */
    public static final String BAG_CATE_ID = "-2";

    public static final String PAYTYPE_RMB = "rmb";// 充值礼物，人民币购买
    public static final String PAYTYPE_BALANCE2 = "balance2";// 用红包余额购买
    public static final String PAYTYPE_BALANCE3 = "balance3";// 用万能汇余额购买

    public String id;
    public String name;
    public String icon;
    public String price;
    public String intr;// 礼物介绍
    public String giftcateid;// 分类id，空表示所有分类都显示
    public String tag;// 角标文字
    public String tag_bg_color;// 角标背景 1-10
    public String paytype;// 空为普通礼物
    public String tuya;// 1 涂鸦礼物
    public String is_show;// 0 不在礼物列表显示
    public String swf;// 豪华礼物动画包名
    public String uptime;// 动画包更新时间
    public String newpwd;// 1 动画包使用新密码

    // 用户收到的礼物
    public String giftname;
    public String giftimage;
    public String giftnum;

    /**
     * A number, unlike item_num in BagGiftData, which is text.
     */
    public long itemnum;// 背包数量
    public boolean selected;

    /**
     * An unparsable price counts as 0.
     */
    public long getPrice() {
        try {
            // Null, empty or "1.5" all throw and give 0.
            return Long.valueOf(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isBagGift() {
        return BAG_CATE_ID.equals(giftcateid);
    }

    /**
     * The red packet gift is told apart by its name.
     */
    public boolean isHongBao(String hongbaoName) {
        // A null name never matches.
        return name != null && name.equals(hongbaoName);
    }

    public boolean isRmbGift() {
        return PAYTYPE_RMB.equals(paytype);
    }

    public boolean isBalance2Gift() {
        return PAYTYPE_BALANCE2.equals(paytype);
    }

    public boolean isBalance3Gift() {
        return PAYTYPE_BALANCE3.equals(paytype);
    }

    public boolean isTuYaGift() {
        return "1".equals(tuya);
    }

    /**
     * Only "0" hides the gift; a missing value shows it.
     */
    public boolean canShowInList() {
        return !"0".equals(is_show);
    }

    /**
     * Name of the animation package (folder and zip) without its extension; the gift id when no
     * package is named.
     */
    public String getFileName() {
        if (StringUtil.isEmptyOrNull(swf)) {
            return id;
        }
        // Everything up to the last slash is dropped: "a/b/fire.zip" gives "fire.zip" here and
        // "fire" below.
        String name = swf.substring(swf.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole: ".zip" stays ".zip".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

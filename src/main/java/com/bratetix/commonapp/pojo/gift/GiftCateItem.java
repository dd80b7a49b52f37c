/*
 * A gift category tab. isBagGift is true only when giftcateid equals Gift.BAG_CATE_ID, so a null
 * id gives false.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

public class GiftCateItem implements Serializable {
    public String giftcateid;
    public String catename;

    public boolean selected;
    public int startindex;// 分类第一页的页码
    public int endindex;// 分类最后一页的页码

    public boolean isBagGift() {
        return Gift.BAG_CATE_ID.equals(giftcateid);
    }
}

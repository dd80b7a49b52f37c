package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.shop.ShopPriceItem;

import lib.util.StringUtil;

/**
 * A horse (entry effect). The type, typeid, typename, isInVisible, isfirstcolumn and p_position
 * fields are set by the shop grid when it flattens the groups, not read from the server.
 */
public class HorseItem extends ShopPriceItem {
    public String id;
    public String name;
    public String images;
    public String need_exp;//所需经验
    public String swf;// 动画包名
    public String uptime;// 动画包更新时间
    public String newpwd;// 1 动画包使用新密码

    public String type;
    public String typeid;
    public String typename;
    public boolean isInVisible;//分组头
    public boolean isfirstcolumn;
    public int p_position;

    /**
     * Name of the animation package (folder and zip) without its extension; the id when no
     * package is named.
     */
    public String getFileName() {
        if (StringUtil.isEmptyOrNull(swf)) {
            return id;
        }
        // lastIndexOf gives -1 when there is no slash, so the +1 keeps the whole string.
        String name = swf.substring(swf.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole; a/b/car.zip gives car.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

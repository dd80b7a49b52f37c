/*
 * Serializable room advertisement or overlay entry. Its string fields carry the image, a link or
 * tag in address, and placement and text sizing as received. The GAME_ constants name game kinds
 * and the TAG_ constants are values address may hold. The float fields ending in _real are
 * separate from the string fields and start at 0.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

public class RoomAdv implements Serializable {

    public static final String GAME_SHAIZI = "shaizi";//骰子
    public static final String GAME_ZADAN = "zadan";
    public static final String GAME_CHOUJIANG = "choujiang";//抽奖
    public static final String GAME_URL = "url";//Url

    public static final String TAG_OPENRANK = "ranklist";
    public static final String TAG_OPENGUIZU = "openguizu";
    public static final String TAG_OPENSHOUHU = "openshouhu";
    /**
     * Same strings as FunctionItem.TAG_LCWEB and FunctionItem.TAG_SYSWEB.
     */
    public static final String TAG_LCWEB = "webview";
    public static final String TAG_SYSWEB = "browser";
    public static final String TAG_OPENGAME = "opengame";
    public static final String TAG_GAME_CHOUJIANG = "game_choujiang";
    public static final String TAG_GAME_ZADAN = "game_zadan";
    public static final String TAG_GAME_SHAIZI = "game_shaizi";

    public static final String TAG_GAME_URL = "game_url";
    public static final String TAG_SVGA_EMOJI = "emoji_svga";

    public String img;//图片
    public String address;//链接或Tag
    public String x;
    public String y;
    public String web_h_w;//图片宽高比
    public String in_w;//轮询图图片宽px
    public String in_h;//轮询图图片高px
    public String in_x;//宽坐标
    public String in_y;//高坐标
    public String uimgh;
    public String app_open;//1浏览器打开，0app内打开


    public String in_txt;//    轮询图文字
    public String in_t_size;//    轮询图文字大小
    public String or_w;//  图片大小
    public String img_w_scale;// 图片宽度在直播间中的比例  0-1
    public String product_id;//商品ID

    /**
     * These floats start at 0, and nothing in this class parses the string fields into them.
     */
    public float w_real;
    public float h_real;
    public float in_x_real;
    public float in_y_real;
    public float in_w_real;
    public float in_h_real;
    public float in_t_size_real;
}

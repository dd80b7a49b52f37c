/*
 * Describes one tile of the room's function grid: function holds one of the codes below, name is
 * the label, and userrole is the key RoomFunctionDialog groups tiles by when it picks which tiles
 * to show. The dialog draws reson as the icon while ison is true and resno while it is false, so a
 * toggled tile changes its icon by changing ison alone.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import java.io.Serializable;

public class RoomFunction implements Serializable {
    public String name;
    public int function;
    //功能编号
    public static final int FUNCTION_ADMIN = 0;//管理
    public static final int FUNCTION_CAMERA = 1;//摄像头
    public static final int FUNCTION_BEAUTY = 2;//美颜
    public static final int FUNCTION_LIGHT = 3;//顶光
    public static final int FUNCTION_GIFTMUSIC = 4;//音效
    public static final int FUNCTION_ANIMATE = 5;//礼物动画
    public static final int FUNCTION_BEAUTYOP = 6;//美容美体
    public static final int FUNCTION_MIRROR = 7;//镜像
    public static final int FUNCTION_PAYMODE = 8;//私密付费
    public static final int FUNCTION_GAME = 9;//游戏
    public static final int FUNCTION_PK = 10;//PK
    public static final int FUNCTION_ANCHORMIC = 11;//禁/开麦
    public static final int FUNCTION_BEAUTYAR = 12;//美颜ar
    public static final int FUNCTION_ANCHORVIDEO = 13;//禁/开摄像头
    public static final int FUNCTION_LXGB = 14;//连线管理
    public static final int FUNCTION_SYSMSG = 15;//屏蔽系统消息
    public static final int FUNCTION_REDPACK = 16;//红包
    public static final int FUNCTION_TEAMPK = 17;//团队PK
    public static final int FUNCTION_PK_LUANDOU = 18;//PK乱斗
    public static final int FUNCTION_MARRY = 19;//结婚
    public static final int FUNCTION_MUSICBACK = 20;//背景音乐
    public static final int FUNCTION_WISH = 21;//倒计时
    public static final int FUNCTION_PASTER = 22;//贴纸
    public static final int FUNCTION_ZADAN = 23;//砸蛋
    public static final int FUNCTION_GZTJ = 24;//关注推荐
    public static final int FUNCTION_MSG_HISTORY = 25;//清楚聊天
    public static final int FUNCTION_PASSWORD = 26;//房间密码
    public static final int FUNCTION_FLY_MSG = 27;//飞屏
    public static final int FUNCTION_PK_PRODUCT = 28;//pk产品
    public static final int FUNCTION_SETTING = 29;//设置
    public int resno;
    public int reson;
    public int userrole;
    public boolean ison;


    /**
     * Only the code is set here; name, icons, role and ison keep their Java defaults (null, 0, 0,
     * false) until the creator fills them, so a tile left at role 0 lands in the group the dialog
     * always shows.
     */
    public RoomFunction(int function) {
        this.function = function;
    }
}

/*
 * Serializable room and user profile record whose public string fields hold values as received,
 * plus lists of guards and room ads. Its methods turn those strings into display values and flags.
 * They fall back between paired fields (room_title and showtitle, room_totalpoint and totalpoint,
 * guard_num and the guard_list size), check flags against exact strings, and build the background
 * image URL and local path. Fields declared after the methods, such as rank_show and rtcroom, are
 * still read by the methods above them.
 */
package com.bratetix.commonapp.pojo.room;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.Base64;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class RoomInfo implements Serializable {
    public String userid;
    public String roomnumber;

    public String gamemoney;
    public String point;//累计充值
    public String totalpoint;
    public String nickname;

    public String username;

    public String gender;
    public String avatar;

    public String balance;

    public String room_admin;//是否管理员

    public String qq;

    public String usertype;//*用户类型，0普通用户，1主播，2管理员，3权限用户
    public String endtime;

    /**
     * Only its size is used here, by allGuardNum when guard_num is empty.
     */
    public ArrayList<RoomUser> guard_list;

    public String room_price;//房间收费价格,0表示系统默认价，大于零为自定义价
    public String room_picture;//房间封面图

    public String room_intro;// 简介
    public String main_mic;//房主是否有连麦权限  1有 0无
    public String room_announce;//公告
    public String config_roomnumber;//直播间号

    public String bottom_url_height;//底部图高度
    public String bottom_url;//底部图

    public String viplevel;//VIP等级
    public String vip_vailddate;//VIP到期时间
    public String avatar_rb;//可以直接展示的头像地址

    public String isblock;// "isblock": "1",
    public String blocklevel;// "blocklevel": "1",
    public String isphone;// "isphone": "1",
    public String isshow;// "isshow": "1",
    public String canfindpassword;// "canfindpassword": "1",
    public String ishongren;// "ishongren": "1",
    public String isfav;// "isfav": "1",
    public String showid;// "showid": "1",
    public String is_big_room;//是否是聊天室,1是,2不是聊天室，显示文字
    public String medalname;// "medalname": "1",
    public String medalvalid;//medalvalid,
    public String showtitle;// "showtitle": "1",   房间标题
    public String room_title;//房间标题
    public String clanid;// "clanid": "1",        主播工会id
    public String clanname;// "clanname": "1",
    public String leaderid;// "leaderid": "1",
    public String clantype;// "clantype": "1",
    public String clanactor;//clanactor,
    public String background;

    public String isshowing;//是否是秀场，1是秀场，0不是
    public String colorid;// "colorid": "1",
    public String accountfrom;//会员编号
    public String bgtype;// bgtype": "1",
    public String showercateid;// "showercateid": "1",
    public String  usercate;

    public String shoufei;// "shoufei": "1",
    public String shoufei_type;// "shoufei_type": "1",0按时间，1按次数
    public String shoufei_price;//  "shoufei_price": "1",
    public String shoufei_time_price;// "shoufei_time_price": "1",

    /**
     * 消费
     */
    public String totalcost;///累计消费
    /**
     * This field shares its name with the method isPayMode(), which accepts only "1", "2" or "3".
     */
    public String isPayMode;// 是否收费房间，1拍卖房间，2按次计费房间，3计时计费

    public String update_avatar_time;// 最后一次更新头像时间
    public String usernumber;// 会员编号
    public String upload_cover;// 封面


    public String video_address_suffix;
    public String push_video_add;
    public String download_video_add;
    public String room_top;
    public String room_bottom;
    public String room_top_upload_cover;
    public String room_bottom_upload_cover;
    public String room_direct;//房间方向，0竖屏，1横屏
    public String userecord;
    public String islianghao;
    public String feiniao;
    public String first_order;
    public String totalshowtime;
    public String email;
    public String fangti;
    public String fangti_vailddate;
    public String feiniao_vailddate;
    public String secondleaders;
    public String guard_num;
    public String xinshoulibao;
    public String gxqm;
    public String mobile;
    public String xinren;
    public String xinren_vailddate;
    public String toupiaonum;
    public String max_giftstore1;
    public String max_online_people;
    public String sofa1num;
    public String sofa1userid;
    public String sofa1nickname;
    public String sofa2num;
    public String sofa2userid;
    public String sofa2nickname;
    public String sofa3num;
    public String sofa3userid;
    public String sofa3nickname;
    public String sofa4num;
    public String sofa4userid;
    public String sofa4nickname;
    public String sofa5num;
    public String sofa5userid;
    public String sofa5nickname;
    public String room_type;
    public String starttime;
    public String room_bg;
    public String room_totalpoint;
    public String unionid;


    /**
     * Room overlay entries (see RoomAdv); no method here reads the list.
     */
    public ArrayList<RoomAdv> img_list;

    public String lastloginip;//     	IP


    /**
     * Passes room_bg to ApiUrls.getImgUrl without checking it for empty.
     */
    public String getRoomBGURL() {
        return ApiUrls.getImgUrl(room_bg);
    }

    /**
     * Builds a local path: room_bg's bytes in the platform default charset are Base64-encoded to
     * form the file name under TEMP_DIR, so each distinct room_bg maps to its own file. Returns
     * null when room_bg is empty or null.
     */
    public String getRoomBGPath() {
        if (!StringUtil.isEmptyOrNull(room_bg)) {
            String str = Base64.encode(room_bg.getBytes());
            return AppConfig.TEMP_DIR + str;
        }
        return null;
    }

    /**
     * Falls back to totalpoint when room_totalpoint is empty or null. For example, room_totalpoint
     * "" with totalpoint "30" gives "30".
     */
    public String getRoom_totalpoint() {
        if (StringUtil.isEmptyOrNull(room_totalpoint)) {
            return totalpoint;
        }
        return room_totalpoint;
    }

    /**
     * guard_num wins whenever it is non-empty, even "0". Otherwise guard_list is counted: three
     * guards with an empty guard_num give "3", and a null or empty list gives "0".
     */
    public String allGuardNum() {
        if (!StringUtil.isEmptyOrNull(guard_num)) {
            return guard_num;
        }
        if (ListUtil.isEmptyOrNull(guard_list)) {
            return "0";
        } else {
            return String.valueOf(guard_list.size());
        }
    }

    /**
     * True when rtcroom, declared further down, is non-empty.
     */
    public boolean useOwt() {
        return !StringUtil.isEmptyOrNull(rtcroom);
    }

    public boolean isFav() {
        return "1".equals(isfav);
    }

    /**
     * Only "1", "2" and "3" count. "0", null or any other value means not a paid room.
     */
    public boolean isPayMode() {
        return "1".equals(isPayMode) || "2".equals(isPayMode) || "3".equals(isPayMode);
    }

    /**
     * room_title takes priority and showtitle is used when it is empty; setRoomTitle writes only
     * room_title.
     */
    public String getRoomTitle() {
        if (StringUtil.isEmptyOrNull(room_title)) {
            return showtitle;
        }
        return room_title;
    }

    /**
     * Always false, whatever the fields hold.
     */
    public boolean isAudioRoom() {
        return false;
    }


    public void setRoomTitle(String title) {
        this.room_title = title;

    }

    /**
     * Hidden only for the exact string "0"; a null or empty rank_show keeps the ranking shown.
     */
    public boolean isHideTotalRank() {
        return "0".equals(rank_show);
    }

    public String rank_show;// 是否显示排行榜 1是 0否
    public String starshenji;
    public String starshenjiB;
    public String starlevel;
    public String nextstar;//  升到下一星级（级别）需要星币
    public String nextstarJ;//  升到下一星级级别名字
    public String richshenji;// 用户等级
    public String richshenjiB;// 用户等级
    public String richlevel;//
    public String nextrich;//  升到下一贵族等级需要星币
    public String nextrichJ;
    public String lahei;// 是否拉黑

    /**
     * An empty or null endtime means still live. Any non-empty endtime, whatever its value, means
     * ended.
     */
    public boolean isLiving(){
        if(TextUtils.isEmpty(endtime)){
            return true;
        }else{
            return false;
        }
    }

    public String ordernum;
    public String fontsize;// 字体大小
    public String fontfamily;//字体
    public String fontweight;//字体粗细
    public String fontstyle;// 字体样式,如斜线
    public String fontcolor;// 字体颜色
    public String skin;// 房间皮肤
    public String lastlogin;//最后登录时间
    public String city;//城市
    public String province;//省份
    public String birthday;//生日
    public String public_link;
    public String public_announce;
    public String private_link;
    public String private_announce;
    public String continuou_login;// 登录几天
    public String shengao;// 身高
    public String tizhong;// 体重
    public String guizhu;// 贵族
    public String yinshen;// 隐身
    public String yinshen_vailddate;//隐身时限
    public String yinshen_use;// 使用隐身  1、使用  、0、未使用

    public String agentid;
    public String avatar_frame;
    public String dbzp;
    public String game_url;
    public String m1;
    public String m2;
    public String m3;
    public String pwd;
    public String regtime;
    public String rtcroom;
    public String snsid;
    public String touch_height;
    public String voice_type;
    /**
     * Starts true for every new instance, and nothing here changes it.
     */
    public boolean isGuard = true;

}

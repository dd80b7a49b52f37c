/*
 * Holds one entry of a live or video list parsed from a server reply. type separates live entries
 * from video entries. Pay mode, room type and call status arrive as coded strings that the helper
 * methods compare against fixed values, so null reads as false throughout. Getters substitute
 * defaults when data is missing: "0" viewers, a 0 time, the poster for a missing anchor, and full
 * images for missing thumbnails.
 */
package com.bratetix.commonapp.pojo.livelist;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class LiveItem implements Serializable {

    public String type;// 本地直播,游戏直播使用

    /**
     * 直播type=live
     * {
     * "id": "2873", // 直播 id
     * "user_id": "3045", // 用户 userid
     * "content": "", // 发布的动态内容
     * "created_at": "1545205923", // 发布时间
     * "comment_num": "0", // 评论数
     * "like_num": "0", // 赞数
     * "iszan": "0", // 是否赞过
     * "imgs": "", // 图片
     * "onetoone_open": "1", // 是否开启一对一 0 不开启 ，1开启
     * "isPayMode": "3", // 收费模式：0-不收费，1-门票，2-计时后付费模式，3-计时前付费模式
     * "shoufei_price": "0",// 门票价格
     * "showtitle": "内容",// 底部跑马灯 3-计时前付费模式有
     * "shoufei_time_price": "0", // 计时单价 3-计时前付费模式有
     * "endtime": "",// 直播结束时间
     * }
     */


    public String isPayMode;
    public String shoufei_price;
    public String shoufei_time_price;
    public String shoufei_type;

    public String showtitle;


    public String endtime;

    public String id;
    public String user_id;
    public String content;
    public String created_at;
    public String comment_num;
    public String view_num;
    public String vod_id;
    public String is_playlet;//是否短剧 1-短剧 ,

    public String photo_type;// video_record，录制视频，video_upload上传视频，text文字，

    public String like_num;
    public String iszan;// 是否赞了
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public String location;
    public String lat;
    public String lng;
    public String distance;

    public String viewer_source;// 观众来源
    public User user;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public GameShowListCate native_cate;

    public String showcatename;
    public String cate_bg_color;
    public String people_num;
    public String onetoone_open;
    public String haoma_top;// 上免费捧号服务数量
    public String haoma_bottom;// 下免费捧号服务数量
    public String post_top;// 用户是否使用上捧电影 0未捧 1已捧
    public String post_bottom;// 用户是否使用下捧电影 0未捧 1已捧
    public String post_top_img;// 上标
    public String post_bottom_img;// 下标
    public String post_share_name;
    public String post_share_desc;
    public String post_share_image;

    public String voice_type;//语音房类型  1-主持人,2-分享经验,3-三国杀,4-技巧分享,5-交友
    public User anchor;// 收费主播信息

    public String room_type;//语音类型 voice-正常 ，random-随机，game_call-游戏，
    public String oto_status;//连麦状态 0-在线可以，1-忙碌,2-忙线中

    public boolean native_isHead;
    public ArrayList<YingXiang> yinxiang;


    public User getAnchor() {
        // When no separate anchor is sent, the posting user is returned, and that user may also be
        // null.
        return anchor == null ? user : anchor;
    }


    public long getCreateTimeMS() {
        try {
            // Seconds become milliseconds, e.g. "1545205923" gives 1545205923000. Null or
            // non-numeric text gives 0.
            return Long.valueOf(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<String> getImgs_thumb() {
        // Falls back to the full-size images, which can themselves be null.
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    public String getPeople_num() {
        if (StringUtil.isEmptyOrNull(people_num)) {
            return "0";
        }
        return people_num;
    }

    public String getVideoCover() {
        if (imgs == null || imgs.size() == 0) {
            // With no images, the cover comes from user.live_banner, so user must be non-null on
            // this path.
            return ApiUrls.getImgUrl(user.live_banner);
        }
        return ApiUrls.getImgUrl(imgs.get(0));
    }

    public boolean isAudioItem() {
        if (StringUtil.isEmptyOrNull(room_type)) {
            return false;
        }
        // Only exactly "voice" counts; "random" and "game_call" rooms return false.
        if (room_type.equals("voice")) {
            return true;
        }
        return false;
    }

    public boolean isDuanJu() {
        return "1".equals(is_playlet);
    }

    /**
     * 是否按时计费模式
     */
    public boolean isJiShiMode() {
        // Only codes 1 and 2 count here; code 3 is checked separately by isShowMode, and isPayMode
        // covers all three.
        return "1".equals(isPayMode) || "2".equals(isPayMode);
    }

    public boolean isLiveItem() {
        return "live".equals(type);
    }

    public boolean isLiving() {
        // A null or empty endtime means the stream has not ended.
        if (StringUtil.isEmptyOrNull(endtime)) {
            return true;
        }
        return false;
    }

    public boolean isOtoFree() {
        // Only "0" is free. "1" busy, "2" in a call, or null all return false.
        return "0".equals(oto_status);
    }

    public boolean isOtoOffLine() {
        // Only an explicit "0" means one-to-one is off, so a null value does not read as offline.
        return "0".equals(this.onetoone_open);
    }

    /**
     * 是否收费模式
     */
    public boolean isPayMode() {
        // Code "0", null or any unknown code counts as free.
        return "1".equals(isPayMode) || "2".equals(isPayMode) || "3".equals(isPayMode);
    }

    public boolean isPic() {
        return TextUtils.isEmpty(vod_id);
    }

    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }


    /**
     * 是否计时前收费模式
     */
    public boolean isShowMode() {
        return "3".equals(isPayMode);
    }

    public boolean isText() {
        return "text".equals(photo_type);
    }

    public boolean isUpLoad() {
        return "video_upload".equals(photo_type);
    }

    public boolean isVideo() {
        // Needs both a vod_id and a post id. isVideoLiving is the case of a vod_id without an id,
        // and isPic only checks that vod_id is empty.
        return !TextUtils.isEmpty(vod_id) && !TextUtils.isEmpty(id);
    }

    public boolean isVideoItem() {
        // Reads the list type rather than the ids, so it can disagree with isVideo for the same
        // entry.
        return "video".equals(type);
    }

    public boolean isVideoLiving() {
        return TextUtils.isEmpty(id) && !TextUtils.isEmpty(vod_id);
    }

    public boolean isZan() {
        return "1".equals(iszan);
    }
}

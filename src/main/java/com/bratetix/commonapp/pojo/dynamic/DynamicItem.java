/*
 * Holds one feed post as parsed from a server reply, with nearly every field kept as a string and
 * interpreted by helper methods. Numeric getters parse on each call and fall back to 0 when a
 * value is missing or not a number. Flag checks compare against fixed strings, so null reads as
 * false. A few getters fill a missing field from the nested user and store the value back.
 * needShowLock combines the paid flag, the cached viewer id, and either VIP status or purchase
 * state.
 */
package com.bratetix.commonapp.pojo.dynamic;

import android.text.TextUtils;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.util.ArrayList;

import lib.util.StringUtil;

public class DynamicItem extends ResponseResult {
    public String id;// "26",
    public String user_id;// "194",
    public String content;
    public String created_at;// "1542938644",
    public String comment_num;// "0",
    public String like_num;// "0",
    public String view_num;
    public String iszan;// 是否赞了
    public String is_top;
    public String is_buy;
    public String is_collect;
    public String isliving;// 发动态的人是否直播中
    public String photo_cost;
    public String haoma_top;
    public String haoma_bottom;
    public String top_total;
    public User user;
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public String photoinfos;
    public AdvResponse adv;
    public String post_top;
    public String post_bottom;
    public String post_share_url;
    public String post_share_name;
    public String post_share_desc;
    public String post_share_image;
    public String post_top_img;
    public String post_bottom_img;
    public String vod_id;// 视频id
    public String video_play;// 是否正在播放视频
    public String photo_type;// video_record，录制视频，video_upload上传视频, text纯文字
    public String post_verify;// 审核状态，2-审核中，3-审核未通过
    public String price_unit;// 每个单位要支付的金额
    public String unit_num;// 小时/s
    public String viewer_source;// 观众来源
    public String product_id;// 商品id
    public String skill_name;// 绑定的技能名称
    public String skill_price;// 绑定的技能价格
    public ArrayList<YingXiang> yinxiang;
    public String notfree;//是否收费 1 付费

    /**
     * A transient field is skipped by Java serialization and by Gson by default, so it is never
     * filled from JSON.
     */
    public transient AdvManager advHelper;

    public boolean is_last_blur = false;// 是否是最后一个模糊的视频
    public boolean lockVip = false;// 是否按VIP锁定


    public long getCreateTimeMS() {
        try {
            // created_at is in seconds; "1542938644" gives 1542938644000 ms, while null or
            // non-numeric text gives 0.
            return Long.valueOf(created_at) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<String> getImgs_thumb() {
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    /**
     * Returns top_total minus is_top. For example, "5" and "2" give 3, and any value that does not
     * parse gives 0.
     */
    public long getTopUsing() {
        try {
            long total = Long.valueOf(top_total);
            long using = Long.valueOf(is_top);
            return total - using;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUser_id() {
        if (StringUtil.isEmptyOrNull(user_id)) {
            if (user != null) {
                // Stores the user's id back into user_id, so later calls skip this fallback.
                user_id = user.id;
            }
        }
        return user_id;
    }

    public String getVideoCover() {
        if (imgs == null || imgs.size() == 0) {
            // With no images, the cover comes from the user's live_banner, so user must be
            // non-null on this path.
            return ApiUrls.getImgUrl(user.live_banner);
        }
        return ApiUrls.getImgUrl(imgs.get(0));
    }

    public ArrayList<YingXiang> getYinxiang() {
        if (yinxiang == null) {
            if (user != null) {
                yinxiang = user.yinxiang;
            }
        }
        return yinxiang;
    }

    public boolean isAdv() {
        return adv != null;
    }

    public boolean isCollected() {
        return "1".equals(is_collect);
    }

    public boolean isFree() {
        return !"1".equals(notfree);
    }

    public boolean isInAudit() {
        if ("2".equals(this.post_verify)) {
            return true;
        }
        if ("3".equals(this.post_verify)) {
            return true;
        }
        return false;
    }

    public boolean isLiving() {
        // A live entry has a vod_id but no post id; isVideo covers the case where both are set.
        return TextUtils.isEmpty(id) && !TextUtils.isEmpty(this.vod_id);
    }

    public boolean isLivingStatus() {
        return "1".equals(isliving);
    }

    public boolean isPic() {
        return TextUtils.isEmpty(vod_id);
    }

    public boolean isRecord() {
        return "video_record".equals(photo_type);
    }

    public boolean isText() {
        return "text".equals(photo_type);
    }

    public boolean isUpLoad() {
        return "video_upload".equals(photo_type);
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(vod_id) && !TextUtils.isEmpty(id);
    }

    public boolean isVideoTopUsing() {
        // Null, empty, zero, negative or non-numeric is_top all mean no top placement is in use.
        if (StringUtil.isEmptyOrNull(this.is_top)) {
            return false;
        }
        try {
            long top = Long.valueOf(this.is_top);
            return top > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isZan() {
        return "1".equals(iszan);
    }

    // 是否显示锁图标
    public boolean needShowLock() {
        if (isFree()) {
            return false;
        }
        // user must be non-null here. The author viewing their own post never sees the lock.
        if (user.id.equals(UserCache.getInstance().getCache().userid)) {//自己查看自己
            return false;
        }
        if (lockVip) {
            // VIP-locked posts depend only on the viewer's VIP status and ignore is_buy.
            return !UserCache.getInstance().getCache().isVip();
        } else {
            if (is_buy == null) {
                return false;
            }

            // The literal text "null" is treated like a missing value. Any other value except "1"
            // shows the lock.
            if ("null".equals(is_buy)) {
                return false;
            }
            return !"1".equals(is_buy);
        }
    }
}

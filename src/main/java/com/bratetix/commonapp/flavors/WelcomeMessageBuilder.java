/*
 * Builds the colored welcome line shown when a user enters a room. The line is sysMsg, then "欢迎",
 * an optional source, an optional top-three rank label, the nickname, and either "进入房间" or a "乘坐"
 * car clause. The text is joined by concatenation, and the color spans sit at offsets made by
 * summing the lengths of the earlier pieces. Any change to the pieces or their order must be
 * mirrored in those offsets.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.TopInfo;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.StringUtil;

public class WelcomeMessageBuilder {

    /**
     * sysMsg, bean, its userinfo and car, and the nickname must be non-null, because their getters
     * or lengths are used directly.
     */
    public static SpannableString buildWelcomeMessage(String sysMsg,WelcomInfo bean, Resources resources){

        //样式处理
        String topNum = "";
        TopInfo topinfo = bean.getTopinfo();
        // Only top values "1", "2" and "3" produce a label. A null topinfo or any other value
        // leaves topNum empty, and the rank span then covers zero characters.
        if (topinfo != null) {
            if ("1".equals(topinfo.top)) {
                String topMsg = "榜一";
                topNum = topMsg + resources.getString(R.string.txt_halfspace_exact);
            } else if ("2".equals(topinfo.top)) {
                String topMsg = "榜二";
                topNum = topMsg + resources.getString(R.string.txt_halfspace_exact);
            } else if ("3".equals(topinfo.top)) {
                String topMsg = "榜三";
                topNum = topMsg + resources.getString(R.string.txt_halfspace_exact);
            }
        }

        //用户名
        String userName = bean.getUserinfo().getNickname();
        //座驾
        String guardMsg = bean.getCar().getGiftname();

        //来源
        String sourceStr = bean.source;
        // The half-space is added only after a source that StringUtil.isEmptyOrNull does not
        // report as empty or null; otherwise the source contributes nothing, so no stray space
        // appears.
        if (!StringUtil.isEmptyOrNull(sourceStr)) {
            sourceStr = sourceStr + resources.getString(R.string.txt_halfspace_exact);
        } else {
            sourceStr = "";
        }

        SpannableString spannableString;
        // An empty or null car gift name selects the plain entry text; otherwise the car clause is
        // added and the car name gets a third color.
        if (StringUtil.isEmptyOrNull(guardMsg)) {
            //欢迎来源用户名进入房间
            String part1 = "欢迎" + sourceStr;
            String part2 = resources.getString(R.string.txt_halfspace_exact) + "进入房间";

            String allMsg = sysMsg + part1 + topNum + userName + part2;

            spannableString = new SpannableString(allMsg);
            // Worked offsets with sysMsg "", no source, top "1" and nickname "Ann", where h is the
            // length of the half-space string: part1 "欢迎" has length 2 and topNum has length 2+h,
            // so room_message_5 covers 2 to 4+h and room_message_1 covers 4+h to 7+h.
            spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_5)), sysMsg.length() + part1.length(),
                    sysMsg.length() + part1.length() + topNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_1)),
                    sysMsg.length() + part1.length() + topNum.length(),
                    sysMsg.length() + part1.length() + topNum.length() + userName.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            //欢迎来源用户名乘坐座驾进入房间
            String part1 = "欢迎" + sourceStr;
            String part2 = resources.getString(R.string.txt_halfspace_exact) + "乘坐" + resources.getString(R.string.txt_halfspace_exact);
            String part3 = resources.getString(R.string.txt_halfspace_exact) + "进入房间";

            String allMsg = sysMsg + part1 + topNum + userName + part2 + guardMsg + part3;

            spannableString = new SpannableString(allMsg);
            spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_5)), sysMsg.length() + part1.length(),
                    sysMsg.length() + part1.length() + topNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_1)), sysMsg.length() + part1.length() + topNum.length(),
                    sysMsg.length() + part1.length() + topNum.length() + userName.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The car span starts past the nickname by part2's full length, which holds a
            // half-space on each side of "乘坐".
            spannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_2)),
                    sysMsg.length() + part1.length() + topNum.length() + userName.length() + part2.length(),
                    sysMsg.length() + part1.length() + topNum.length() + userName.length() + part2.length() + guardMsg.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}

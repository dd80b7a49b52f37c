/*
 * Reads and updates a verification status reply. The is* and canEdit* checks compare fields with
 * the pass code constants. The set*Authing methods mark one invite part as under review in this
 * object only. getAuth_Txt turns any code into a display string.
 */
package com.bratetix.commonapp.pojo.iden;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Status of the merged anchor and invite verification. Each *_pass value uses the same codes as
 * the user's verify fields: "2" under review, "3" passed, "4" rejected, anything else not
 * submitted.
 */
public class AuthStatusResponse extends ResponseResult {
    public static final String PASS_AUTHING = "2";
    public static final String PASS_OK = "3";
    public static final String PASS_FAIL = "4";

    public String is_submit;// 1 已提交申请
    public String anchor_progress;// 主播认证进度
    public String anchor_pass;// 主播认证
    public String invite_radio_pass;// 邀请语音
    public String invite_text_pass;// 邀请文字
    public String invite_video_pass;// 邀请视频

    public String getAnchorProgress() {
        return anchor_progress;
    }

    public boolean hasSubmit() {
        return "1".equals(is_submit);
    }

    public boolean isAuthAnchorOk() {
        return PASS_OK.equals(anchor_pass);
    }

    /**
     * All three invite parts must have passed.
     */
    public boolean isAuthInviteOk() {
        // Null or any code other than "3" in any one part makes this false; for example "3", "3",
        // "2" gives false.
        return PASS_OK.equals(invite_radio_pass) && PASS_OK.equals(invite_text_pass) && PASS_OK.equals(invite_video_pass);
    }

    // 审核中不能修改
    public boolean canEditInviteRadio() {
        // A null, passed "3" or rejected "4" value all allow editing; only "2" blocks it.
        return !PASS_AUTHING.equals(invite_radio_pass);
    }

    public boolean canEditInviteText() {
        return !PASS_AUTHING.equals(invite_text_pass);
    }

    public boolean canEditInviteVideo() {
        return !PASS_AUTHING.equals(invite_video_pass);
    }

    /**
     * Changes only this object, so canEditInviteRadio then returns false and isAuthInviteOk turns
     * false too.
     */
    public void setInviteRatioAuthing() {
        invite_radio_pass = PASS_AUTHING;
    }

    public void setInviteTextAuthing() {
        invite_text_pass = PASS_AUTHING;
    }

    public void setInviteVideoAuthing() {
        invite_video_pass = PASS_AUTHING;
    }

    /**
     * Checks the three known codes in turn; a null, empty or unknown code falls through to the
     * not-submitted text.
     */
    public String getAuth_Txt(Resources resources, String pass) {
        if (PASS_AUTHING.equals(pass)) {
            return resources.getString(R.string.auth_status_authing);
        }
        if (PASS_OK.equals(pass)) {
            return resources.getString(R.string.auth_status_pass);
        }
        if (PASS_FAIL.equals(pass)) {
            return resources.getString(R.string.auth_status_fail);
        }
        return resources.getString(R.string.auth_status_none);
    }
}

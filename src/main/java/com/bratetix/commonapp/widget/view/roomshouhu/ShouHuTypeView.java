package com.bratetix.commonapp.widget.view.roomshouhu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import lib.util.StringUtil;

/**
 * The badge of a guard's kind: angel guard (tianshi) or knight guard (jianxi); hidden for
 * someone who is no guard.
 */
public class ShouHuTypeView extends AppCompatImageView {
    public ShouHuTypeView(Context context) {
        super(context);
    }

    public ShouHuTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouHu(RoomUser user) {
        // No user, or a null or empty guard type, means no guard, so the badge hides.
        if (user == null || StringUtil.isEmptyOrNull(user.guard_type)) {
            setVisibility(GONE);
            return;
        }
        // Any guard kind other than angel gets the knight badge.
        setImageResource(user.isTianShiShouHu() ? R.drawable.ic_shouhu_tianshi : R.drawable.ic_shouhu_jianxi);
        setVisibility(VISIBLE);
    }
}

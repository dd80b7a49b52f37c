/*
 * Compound view that shows the anchor's avatar with a follow button. Every constructor inflates
 * the same layout and makes this view the click listener of both children. onClick dispatches by
 * view id to an optional AvatarListener. Two setUserInfo overloads fill the avatar from either a
 * User or a RoomInfo, and they hide the follow button once the viewer already follows.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class VideoAnchorAvatar extends RelativeLayout implements View.OnClickListener {

    /**
     * Null until setListener is called, so taps made before then are ignored.
     */
    private AvatarListener listener;
    private View contentView;
    private AvatarView avatarView;
    private ImageView followView;

    public VideoAnchorAvatar(Context context) {
        super(context);
        initViews();
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = 21)
    public VideoAnchorAvatar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // view's only child.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_anchoravatar, this, false);
        addView(contentView);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        followView = (ImageView) contentView.findViewById(R.id.iv_follow);
        avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        followView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avatarView) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        } else if (id == R.id.iv_follow) {
            if (listener != null) {
                listener.onFollowClick();
            }
        }
    }

    /**
     * Base listener with empty methods, so subclasses override only the taps they need.
     */
    public static class AvatarListener {
        public void onFollowClick() {
        }

        public void onAvatarClick() {
        }
    }

    public void setListener(AvatarListener listener) {
        this.listener = listener;
    }

    /**
     * This overload clears the VIP info with nulls, while the RoomInfo overload passes
     * vip_vailddate and viplevel.
     */
    public void setUserInfo(User info) {
        // The follow button shows only while the user is not followed; for example, isFollow()
        // returning true sets it to GONE so it takes no space.
        if (info.isFollow()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(info.getUserId(), info.update_avatar_time));
        avatarView.setGuiZuLevel(info.guizhu);
        avatarView.setVipInfo(null, null);
    }

    public void setUserInfo(RoomInfo info) {
        // Same rule, with RoomInfo.isFav() as the follow state.
        if (info.isFav()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(info.userid, info.update_avatar_time));
        avatarView.setGuiZuLevel(info.guizhu);
        avatarView.setVipInfo(info.vip_vailddate, info.viplevel);
    }
}

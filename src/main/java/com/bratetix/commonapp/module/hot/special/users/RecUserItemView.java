/*
 * Shows a recommended user as a tile from item_recuser: setRecData loads the avatar and nickname
 * and refreshes the follow label. Tapping the follow label sends a follow or unfollow through a
 * lazily created UserManager and flips the cached is_follow at once, so the label updates without
 * waiting for a result. Tapping anywhere else opens the user's profile. Both paths use the
 * Activity given by setActivity, which is cast to BaseActivity for following.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.shapeview.xfer.XfermodeImageView;

/**
 * 推荐方格
 */
public class RecUserItemView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Bound by setRecData and changed by toggleFollow; clicks are ignored while it is null.
     */
    private User user;
    private Activity activity;

    private TextView nameText;
    private XfermodeImageView avatarImage;

    private TextView followText;
    /**
     * Created on the first toggle from the activity's Application and reused afterwards.
     */
    private UserManager followManager;

    public RecUserItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_recuser, this, true);
        followText = (TextView) v.findViewById(R.id.tv_follow);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        avatarImage = (XfermodeImageView) v.findViewById(R.id.iv_avatar);
        setOnClickListener(this);
        // The tile and its follow label share this listener; onClick tells them apart by view id.
        followText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (user == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_follow:
                toggleFollow();
                break;
            default:
                UserListLoader.openUserInfo(activity, user);
                break;
        }
    }

    /**
     * An is_follow of "1" counts as followed: that case calls unfollow and stores "0". Any other
     * value, including null, calls followUser and stores "1". The local flag changes right after
     * the request call, not on its result.
     */
    private void toggleFollow() {
        String follow = user.is_follow;
        String to_user_id = user.getUserId();
        if (followManager == null) {
            followManager = new UserManager(activity.getApplication());
        }
        if ("1".equals(follow)) {
            followManager.unfollow((BaseActivity) activity, to_user_id);
            user.is_follow = "0";
        } else {
            followManager.followUser((BaseActivity) activity, to_user_id);
            user.is_follow = "1";
        }
        updateFollowText();
    }

    /**
     * Picks the label from user.isFollow(), so user must be non-null; both callers ensure this.
     */
    private void updateFollowText() {
        if (followText != null) {
            if (user.isFollow()) {
                followText.setText(getResources().getString(R.string.followview_status_follow));
            } else {
                followText.setText(getResources().getString(R.string.followview_status_unfollow));
            }
        }
    }

    public RecUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null user hides the avatar and name but leaves the follow label's text unchanged; a
     * non-null user also refreshes that label.
     */
    public void setRecData(User item) {
        user = item;
        if (item == null) {
            if (avatarImage != null) {
                avatarImage.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
        } else {
            if (avatarImage != null) {
                ImageLoader.loadImage(activity, avatarImage, ApiUrls.getAvatarUrl(item.getUserId(), item.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }
            if (nameText != null) {
                nameText.setText(item.nickname);
                nameText.setVisibility(VISIBLE);
            }
            updateFollowText();
        }
    }
}

package com.bratetix.commonapp.widget.view.followtip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

/**
 * Bottom tip card for a room: shows the host's avatar, nickname and signature with a follow
 * button, and reports follow and dismiss to a FollowTipListener.
 */
public class FollowTipView extends RelativeLayout implements View.OnClickListener {

    private TextView followView;
    private RoomInfo info;
    private FollowTipListener listener;
    private AvatarView avatarView;
    private TextView nickView;
    private SummaryView summaryView;

    public FollowTipView(Context context) {
        super(context);
        initViews();
    }

    public FollowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FollowTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FollowTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_followtip, this, true);
        // These params are built with an ALIGN_PARENT_BOTTOM rule but never applied to any view,
        // so they have no effect on layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        avatarView = view.findViewById(R.id.avatarView);
        nickView = view.findViewById(R.id.tv_nick);
        summaryView = view.findViewById(R.id.tv_sumary);
        followView = view.findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);
        // Clicking anywhere on the card, not only the follow button, reaches onClick and therefore
        // dismisses the tip.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A follow click fires onFollow first and then also falls through to dismiss, so the
        // listener always sees onDismiss after onFollow.
        if (v.getId() == R.id.tv_follow) {
            if (this.listener != null) {
                this.listener.onFollow();
            }
        }
        dismiss();
    }

    public void setInfo(RoomInfo info) {
        this.info = info;
        // The fields are only filled in once initViews has run; info itself must be non-null
        // because its fields are read without a check.
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(this.info.userid, this.info.update_avatar_time));
            avatarView.setVipInfo(this.info.vip_vailddate, this.info.viplevel);
            avatarView.setGuiZuLevel(this.info.guizhu);
            nickView.setText(this.info.nickname);
            // An empty or null signature hides the summary with INVISIBLE rather than GONE, so the
            // row keeps its height and the layout does not shift.
            if (TextUtils.isEmpty(info.gxqm)) {
                summaryView.setVisibility(INVISIBLE);
            } else {
                summaryView.setVisibility(VISIBLE);
                summaryView.setSummary(info.gxqm);
            }
        }
    }

    public void setListener(FollowTipListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks are empty by default, so callers override only the ones they need.
     */
    public static class FollowTipListener {
        public void onFollow() {

        }

        public void onDismiss() {

        }
    }

}

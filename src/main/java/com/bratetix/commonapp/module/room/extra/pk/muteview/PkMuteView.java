/*
 * Shows a PK participant's name with an optional mute icon and follow button, set up by two styled
 * attributes that are read before the child views are configured. setTarget stores the target user
 * and, when the follow button is enabled, clears the cached follow record and starts a
 * FollowCheckThread. setActivity registers the view on the default EventBus so onFollowChange can
 * update that record, and unregister releases it. Clicking the follow icon asks UserManager to
 * follow the target through the stored activity. The whole view starts invisible.
 */
package com.bratetix.commonapp.module.room.extra.pk.muteview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.db.table.FollowTable;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkMuteView extends ConstraintLayout implements View.OnClickListener {
    private static final int STATUS_SHOW = 0;
    private static final int STATUS_HIDE = 1;

    private View rootView;
    private ImageView muteIcon;
    private TextView nameText;
    private int muteStyle;
    private ImageView followIcon;

    private boolean showFollow; // 是否显示follow ,默认不显示
    FollowTable followTable; // 我的关注中是否关注了targetUserId
    String targetUserId;// 用于判断是否关注对方
    MessageController followRequest;
    private BaseActivity activity;
    private UserManager followHelper;

    public PkMuteView(Context context) {
        super(context);
        initView();
    }

    /**
     * Does nothing for a null or empty target. The UserManager is made once and reused, and the
     * activity it receives is whatever setActivity stored.
     */
    private void follow() {
        if (StringUtil.isEmptyOrNull(targetUserId)) {
            return;
        }
        if (followHelper == null) {
            followHelper = new UserManager(App.getApp());
        }
        followHelper.followUser(activity, targetUserId);
    }

    /**
     * Reads muteStyle and showFollow, so every constructor that loads attributes must do so before
     * this runs. The bare Context constructor skips loading, which leaves style 0 with the mute
     * icon shown and the follow icon hidden.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_mute, this, true);
        muteIcon = rootView.findViewById(R.id.iv_status_mute);
        nameText = rootView.findViewById(R.id.tv_pk_name);
        followIcon = rootView.findViewById(R.id.iv_follow_status);
        setVisibility(View.INVISIBLE);
        // Style 0 shows the mute icon and is the only style setMuted acts on. Style 1 hides it,
        // and any other value leaves the layout's own visibility.
        if (muteStyle == 0) {
            if (muteIcon != null) {
                muteIcon.setVisibility(View.VISIBLE);
            }
        } else if (muteStyle == 1) {
            if (muteIcon != null) {
                muteIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (followIcon != null) {
            followIcon.setVisibility(showFollow ? VISIBLE : INVISIBLE);
            followIcon.setOnClickListener(this);
        }
    }

    /**
     * Acts only when follow is enabled. A non-null followTable means the target is already
     * followed, so the icon is hidden; null shows it.
     */
    final void updateFollowIcon() {
        if (!showFollow) {
            return;
        }
        if (followIcon != null) {
            if (followTable != null) {
                followIcon.setVisibility(View.INVISIBLE);
            } else {
                followIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_follow_status) {
            follow();
        }
    }

    /**
     * Events arrive on the main thread, and only after setActivity has registered the view. An
     * event counts only when checkUserid matches the current target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(FollowUserData data) {
        if (!showFollow) {
            return;
        }
        if (data.checkUserid(targetUserId)) {
            // For isfollow "1" an existing record is kept rather than replaced, so repeated follow
            // events leave followTable unchanged. Any other value clears it.
            if ("1".equals(data.isfollow)) {
                if (followTable == null) {
                    followTable = new FollowTable();
                    followTable.userid = data.userid;
                }
            } else {
                followTable = null;
            }
            updateFollowIcon();
        }
    }

    /**
     * Runs only while no activity is stored, so once a non-null activity is set, later calls do
     * nothing. Any exception from registering is swallowed.
     */
    public void setActivity(BaseActivity activity) {
        if (this.activity == null) {
            this.activity = activity;
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns early when follow is disabled or the target is null; an empty id still proceeds.
     * followTable is cleared before the thread starts so no record from an earlier target remains.
     */
    private void requestFollowState() {
        if (!showFollow) {
            return;
        }
        if (targetUserId == null) {
            return;
        }
        if (followRequest == null) {
            followRequest = new MessageController(App.getApp());
        }
        followTable = null;
        FollowCheckThread thread = new FollowCheckThread(this);
        thread.start();
    }

    /**
     * Pairs with setActivity: the default EventBus keeps a reference to this view until this runs.
     * Exceptions are swallowed here as well.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    public PkMuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
        initView();
    }

    /**
     * TypedArray index 0 is muteStyle (default 0) and index 1 is showFollow (default false). The
     * array is recycled right after reading.
     */
    public void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PkMuteView, defStyleAttr, 0);
        muteStyle = ta.getInteger(0, 0);
        showFollow = ta.getBoolean(1, false);
        ta.recycle();
    }

    public PkMuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    /**
     * May be called again for a new target; each call updates the name and restarts the follow
     * check for the new id.
     */
    public void setTarget(String targetid, String name) {
        this.targetUserId = targetid;
        if (nameText != null) {
            nameText.setText(name);
        }
        requestFollowState();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PkMuteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }


    /**
     * With style 1 the call has no effect and the icon stays hidden. Style 0 swaps between the on
     * and off drawables.
     */
    public void setMuted(boolean muted) {
        if (muteStyle == 0) {
            if (muted) {
                muteIcon.setImageResource(R.drawable.ic_pk_mute_on);
            } else {
                muteIcon.setImageResource(R.drawable.ic_pk_mute_no);
            }
        }
    }

    /**
     * 1 is muted, anything else not.
     */
    public void setMuteState(int state) {
        setMuted(state == 1);
    }
}

/*
 * Shows a room's top three contributors as three avatar images. Setting a room id starts a rank
 * load through a RankListLoader that is created once and tagged with this view's hashCode. The
 * result comes back as a UserContributionData event on the default EventBus. onRankListResult
 * drops any event whose tag differs, so several instances can share the bus. The view receives
 * results only after bindActivity has registered it, and unregister detaches it again.
 */
package com.bratetix.commonapp.module.rank.room.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomRankMiniView extends ConstraintLayout {
    /**
     * Created on the first loadRank and reused for every later room id.
     */
    private RankListLoader rankRequest;
    private String roomId;
    private Activity activity;

    private ImageView avatarView1;
    private ImageView avatarView2;
    private ImageView avatarView3;

    public RoomRankMiniView(Context context) {
        super(context);
        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs, 0, 0);
        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public RoomRankMiniView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initStyle(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Obtains the MiniRankView attributes and recycles them at once; no attribute value is read in
     * between, and defStyleRes is not passed on.
     */
    private void initStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);

        a.recycle();
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout's views become children of this ConstraintLayout, and
        // the returned view is this view itself.
        View sc = inflater.inflate(R.layout.layout_room_minirank, this, true);

        avatarView1 = sc.findViewById(R.id.iv_avatar1);
        avatarView2 = sc.findViewById(R.id.iv_avatar2);
        avatarView3 = sc.findViewById(R.id.iv_avatar3);
    }

    /**
     * EventBus throws when a subscriber is registered twice, so the empty catch makes a repeated
     * call do nothing.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        loadRank();
    }

    private void loadRank() {
        if (rankRequest == null) {
            rankRequest = new RankListLoader(App.getApp());
        }
        // The hashCode doubles as a request tag, and onRankListResult compares the event's
        // hashCode field against it to keep only this view's results.
        rankRequest.setRankType(hashCode());
        // The count of 3 matches the three avatar slots.
        rankRequest.loadRoomPersonTotalRank(0, 3, roomId);
    }

    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread because it updates ImageViews. Slots are filled in order: with two
     * items, avatars 1 and 2 get URLs built from the user's id and update_avatar_time, and avatar
     * 3 gets the place_loading drawable. A null list resets all three to the placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        if (hashCode() != data.hashCode) {
            return;
        }
        ArrayList<RankItem> datas = data.list;
        int size = datas != null ? datas.size() : 0;
        for (int i = 0; i < 3; i++) {
            ImageView imageView = null;
            if (i == 0) {
                imageView = avatarView1;
            } else if (i == 1) {
                imageView = avatarView2;
            } else if (i == 2) {
                imageView = avatarView3;
            }
            if (i < size) {
                RankItem rankItem = datas.get(i);
                User user = rankItem.getUser();
                if (imageView != null) {
                    ImageLoader.loadImage(getContext(), imageView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                }
            } else {
                if (imageView != null) {
                    ImageLoader.loadResource(getContext(), imageView, R.drawable.place_loading);
                }
            }
        }
    }
}

/*
 * Shows a room's guards in a grid that is fed by EventBus results. show stores the room number,
 * registers once and calls refresh. On first use refresh builds the grid manager over the shared
 * users list, and on every call it asks the repository to reload the guard list. The answer
 * arrives in onGuardList, which fills the grid and sets the count and the button text. hide and
 * release unregister and empty the grid, so the next show starts blank.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel with the anchor's guards (守护) as a grid. Viewers also get the button to become a guard,
 * which says "renew" for those who are one already. It listens for results only while shown; a
 * tap outside the panel closes it.
 */
public class ShouHuListView extends RelativeLayout implements View.OnClickListener {
    private Activity activity;
    private String roomNumber;
    private boolean anchor;
    /**
     * Set while subscribed to the EventBus; it keeps register and unregister paired and stops
     * refresh and onGuardList from acting once the panel is hidden.
     */
    private boolean registered;
    private OnlineUserListener listener;
    private TextView countText;
    private TextView openText;
    private MyRecyclerView recyclerView;
    private RoomShouhuManager manager;
    private RoomUserRepository loader;
    /**
     * The same list is handed to the manager, so clearing it here empties the grid once
     * manager.refresh runs.
     */
    private final ArrayList<RoomUser> users = new ArrayList<>();

    public ShouHuListView(Context context) {
        super(context);
        initViews();
    }

    public ShouHuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_shouhulist, this, false);
        addView(container);
        countText = (TextView) container.findViewById(R.id.tv_count);
        openText = (TextView) container.findViewById(R.id.tv_kaishouhu);
        recyclerView = (MyRecyclerView) container.findViewById(R.id.rv_list_shouhu);
        container.setOnClickListener(this);
        openText.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The anchor cannot guard his own room, so the button is hidden for him.
     */
    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
        openText.setVisibility(anchor ? GONE : VISIBLE);
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
        // Before the first refresh the manager does not exist yet; it takes the listener when it
        // is built.
        if (manager != null) {
            manager.setOnlineUserListener(listener);
        }
    }

    public void show(String roomNumber) {
        this.roomNumber = roomNumber;
        setVisibility(VISIBLE);
        // Showing again while already shown does not register a second time.
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    /**
     * Reloads the guards while the panel is shown.
     */
    public void refresh() {
        // Does nothing unless the panel is shown and has an activity, because both the manager and
        // the repository are built from it.
        if (!registered || activity == null) {
            return;
        }
        if (manager == null) {
            manager = new RoomShouhuManager(activity);
            // The grid holds at most 25 guards.
            manager.setMaxCount(25);
            manager.setUsers(users);
            manager.setOnlineUserListener(listener);
            manager.setRecyclerView(recyclerView);
            manager.initAdapters();
        }
        if (loader == null) {
            loader = new RoomUserRepository(activity.getApplication());
        }
        loader.refreshGuardList(roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardList(GuardListData data) {
        // Drops answers for any other room, e.g. a late result for the previous room after the
        // panel was reopened on a new one.
        if (!registered || data.roomnumber == null || !data.roomnumber.equals(roomNumber)) {
            return;
        }
        // The new list replaces the old entries in the shared users list.
        manager.replaceUsers(users, data.list);
        countText.setText(getResources().getString(R.string.room_shouhu_count, data.listNum()));
        // A viewer who is already a guard sees the renew text; everyone else sees the open text.
        openText.setText(data.isGuard ? R.string.room_mixuserlist_shouhu_xu : R.string.room_mixuserlist_shouhu_kai);
    }

    /**
     * Returns false when the back press closed the panel, true when it should be passed on.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    public void hide() {
        release();
        setVisibility(GONE);
    }

    public void release() {
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }
        users.clear();
        // Redraws the now empty grid; before the first refresh has built the manager there is
        // nothing to redraw.
        if (manager != null) {
            manager.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the button goes to the listener and leaves the panel open; a tap on the
        // container closes it.
        if (v == openText) {
            if (listener != null) {
                listener.onShouHuClick();
            }
        } else {
            hide();
        }
    }
}

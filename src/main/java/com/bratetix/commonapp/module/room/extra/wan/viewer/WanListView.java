/*
 * Builds a bottom-half panel in code and fills it from the server. show or loadList records the
 * mode and room, registers with EventBus once and asks WanListManager for the items. onWanList
 * then rebuilds the rows when the reply arrives on the main thread. Row taps and the add button go
 * out through Listener, and anchor long-presses delete through the manager. The view stays
 * registered until release is called, so the owner must call release when done.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.extra.wan.RoomWanListStatus;
import com.bratetix.commonapp.module.room.extra.wan.WanListManager;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The room's paid play ("wan") items, shown over the room. A viewer taps an item to ask the
 * anchor for it; the anchor taps one to edit it, long-presses it to delete it, and can add one.
 */
public class WanListView extends RelativeLayout {
    private final LinearLayout itemsLayout;
    private final TextView addView;
    /**
     * Created on the first load with the application context, then reused for later requests and
     * deletes.
     */
    private WanListManager manager;
    private Listener listener;
    /**
     * Mode and room of the last load: onWanList drops replies for any other room, and row taps
     * read anchor at tap time.
     */
    private boolean anchor;
    private String roomNumber;

    public WanListView(Context context) {
        this(context, null);
    }

    public WanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps inside the panel are consumed there and never reach this view's own
        // click listener, which would hide it.
        panel.setClickable(true);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.wan_list_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        panel.addView(titleView);
        ScrollView scrollView = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemsLayout);
        // Height 0 with weight 1 gives the scroll area whatever room the title and add button
        // leave.
        panel.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView = new TextView(context);
        addView.setText(R.string.wan_add);
        addView.setGravity(Gravity.CENTER);
        addView.setPadding(0, 24, 0, 24);
        addView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(null);
            }
        });
        panel.addView(addView);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The panel starts halfway down: on a 1920-pixel-high screen the top margin is 960, which
        // leaves the upper half as the tap-to-close area.
        lp.topMargin = context.getResources().getDisplayMetrics().heightPixels / 2;
        addView(panel, lp);
        // a tap above the panel closes it
        setOnClickListener(v -> hide());
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(boolean anchor, String roomNumber) {
        loadList(anchor, roomNumber);
        setVisibility(VISIBLE);
    }

    /**
     * Asks for the room's items again; anchor mode lets the items be edited.
     */
    public void loadList(boolean anchor, String roomNumber) {
        this.anchor = anchor;
        this.roomNumber = roomNumber;
        addView.setVisibility(anchor ? VISIBLE : GONE);
        // Guarded so that repeated loads register only once, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (manager == null) {
            manager = new WanListManager(App.getApp());
        }
        manager.requestRoomWan(roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWanList(RoomWanListStatus status) {
        // A reply with no room number, or for a room other than the last one loaded, leaves the
        // list as it is.
        if (status.roomnumber == null || !status.roomnumber.equals(roomNumber)) {
            return;
        }
        // Rows are rebuilt from scratch on each reply, and a null list leaves the panel empty.
        itemsLayout.removeAllViews();
        ArrayList<WanItem> list = status.list == null ? new ArrayList<>() : status.list;
        for (WanItem item : list) {
            TextView row = new TextView(getContext());
            row.setText(getContext().getString(R.string.wan_item, item.title, item.money, item.introduce));
            row.setPadding(32, 20, 32, 20);
            row.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                // Reads the field at tap time, so after a load in the other mode an existing row
                // already acts in that mode.
                if (anchor) {
                    listener.onEdit(item);
                } else {
                    listener.onApply(item);
                }
            });
            if (anchor) {
                row.setOnLongClickListener(v -> {
                    // Casts the view's context, so the view must live in a BaseActivity; returning
                    // true consumes the long press so no click follows it.
                    manager.deleteWan((BaseActivity) getContext(), item.id);
                    return true;
                });
            }
            itemsLayout.addView(row);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Back closes the list first: false while it was showing, true when back may go on.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * onApply: a viewer asks for the item; onEdit: the anchor edits it (null for a new one).
     */
    public static class Listener {
        public void onApply(WanItem item) {
        }

        public void onEdit(WanItem item) {
        }
    }
}

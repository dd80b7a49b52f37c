/*
 * Overlay that lists an anchor's room adverts. show registers this view on the EventBus once,
 * makes the list controller and the loader on first use, and asks the loader for the anchor's
 * adverts. The RoomLQAdvListData event then refills the advs list and tells the controller to
 * redraw. hide and release unregister the view, and setActivity must be called before show, which
 * does nothing without it.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.lequan_adv.adv.AdvListManager;
import com.bratetix.commonapp.module.lequan_adv.adv.AdvViewController;
import com.bratetix.commonapp.module.lequan_adv.adv.RoomLQAdvListData;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel with the adverts (乐圈广告) running in an anchor's room. Viewers get a button to place one;
 * a tap outside the panel closes it.
 */
public class RoomLQAdvListView extends RelativeLayout implements View.OnClickListener {
    /**
     * Needed to build the controller and the loader; show returns early while this is null.
     */
    private Activity activity;
    private boolean anchor;
    private String anchorUserId;
    /**
     * Keeps the view from registering twice, which EventBus refuses with an exception, and from
     * unregistering when it is not registered.
     */
    private boolean registered;
    private Listener listener;
    private TextView buyText;
    private MyRecyclerView recyclerView;
    private AdvViewController controller;
    private AdvListManager loader;
    /**
     * Handed to the controller once and then refilled in place, never replaced.
     */
    private final ArrayList<LQAdvItem> advs = new ArrayList<>();

    public RoomLQAdvListView(Context context) {
        super(context);
        initViews();
    }

    public RoomLQAdvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching and then added by hand as this layout's only child.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_lqadvlist, this, false);
        addView(container);
        buyText = (TextView) container.findViewById(R.id.tv_buy);
        recyclerView = (MyRecyclerView) container.findViewById(R.id.rv_list);
        // Taps that reach the container hide the panel in onClick; the buy text is told apart
        // there by identity.
        container.setOnClickListener(this);
        buyText.setOnClickListener(this);
        // The panel starts hidden until show is called.
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
        // Anchors cannot buy an advert in their own room, so the button is hidden for them and
        // onClick checks the flag again.
        buyText.setVisibility(anchor ? GONE : VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(String anchorUserId) {
        if (activity == null) {
            return;
        }
        this.anchorUserId = anchorUserId;
        setVisibility(VISIBLE);
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
        // The controller is built once and kept across hide and show, bound to the same advs list.
        if (controller == null) {
            controller = new AdvViewController(activity);
            controller.setRecyclerView(recyclerView);
            controller.setAdvList(advs);
            controller.toggleType();
            controller.initAdapters();
        }
        if (loader == null) {
            loader = new AdvListManager(activity.getApplication());
        }
        // Each show reloads the list, so reopening the panel fetches the anchor's adverts again.
        loader.loadRoomAdv(anchorUserId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomAdvList(RoomLQAdvListData data) {
        // Drops an event that arrives while the view is not registered.
        if (!registered) {
            return;
        }
        // The list is cleared even when the event carries none, so a null list shows an empty
        // panel.
        advs.clear();
        if (data.list != null) {
            advs.addAll(data.list);
        }
        controller.notifyDataChanged();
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

    /**
     * Only unregisters and leaves visibility as it is. Hosts call it when the view goes away,
     * since EventBus keeps a reference to each registered subscriber.
     */
    public void release() {
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == buyText) {
            if (listener != null && !anchor) {
                listener.onBuyClick(anchorUserId);
            }
        } else {
            hide();
        }
    }

    public static class Listener {
        public void onBuyClick(String anchorUserId) {
        }
    }
}

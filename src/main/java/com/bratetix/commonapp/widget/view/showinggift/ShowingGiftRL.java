/*
 * Spreads incoming gift banners over two lanes, with a queue for the rest. init builds the lanes
 * and registers this layout and each lane with EventBus. showGift chooses a lane for each SGGInfo.
 * onLaneFree runs on the main thread and hands the oldest waiting gift to the lane that posted
 * GiftHideData after sliding out. release empties the queue, unregisters and releases the lanes.
 * showGift ignores gifts until init has run.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.live.entity.SGGInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two lanes where sent gifts slide in above the room chat. A combo of the same sender and
 * gift goes to the lane already showing it; with both lanes busy a gift waits for a free lane.
 */
public class ShowingGiftRL extends RelativeLayout {
    private static final int LANES = 2;
    private final ArrayList<SGGInfo> waiting = new ArrayList<>();
    private ShowingGiftView[] lanes;
    private LinearLayout laneLayout;
    private boolean registered;

    public ShowingGiftRL(Context context) {
        super(context);
    }

    public ShowingGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // The lanes are built only on the first call, so init can run again after release to
        // re-register without adding a second set of lanes.
        if (lanes == null) {
            laneLayout = new LinearLayout(getContext());
            laneLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(laneLayout, lp);
            lanes = new ShowingGiftView[LANES];
            // Each lane is 56 dp tall, which is 168 pixels at a density of 3.0.
            int laneHeight = (int) (56 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < LANES; i++) {
                lanes[i] = new ShowingGiftView(getContext());
                lanes[i].setId(View.generateViewId());
                lanes[i].setVisibility(INVISIBLE);
                laneLayout.addView(lanes[i], new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, laneHeight));
            }
        }
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
            for (ShowingGiftView lane : lanes) {
                lane.registerBus();
            }
        }
    }

    /**
     * The lanes sit this many pixels above the bottom, clear of the chat or the gift panel.
     */
    public void setGiftHeight(int height) {
        if (laneLayout != null) {
            LayoutParams lp = (LayoutParams) laneLayout.getLayoutParams();
            lp.bottomMargin = height;
            laneLayout.setLayoutParams(lp);
        }
    }

    public void showGift(SGGInfo info) {
        if (lanes == null || info == null) {
            return;
        }
        // A combo comes first: a visible lane whose bitmapData names the same sender and gift
        // takes the update, so a repeat does not use up the other lane.
        for (ShowingGiftView lane : lanes) {
            if (lane.getVisibility() == VISIBLE && isSameCombo(lane, info)) {
                lane.setSgginfo(info);
                return;
            }
        }
        // Otherwise the first hidden lane shows the gift. With both lanes visible, the gift goes
        // to the back of the queue.
        for (ShowingGiftView lane : lanes) {
            if (lane.getVisibility() != VISIBLE) {
                lane.showGift(info);
                return;
            }
        }
        waiting.add(info);
    }

    /**
     * A null sender or gift id never matches, so such a gift takes a free lane or waits.
     */
    static boolean isSameCombo(ShowingGiftView lane, SGGInfo info) {
        return info.getFromid() != null && info.getFromid().equals(lane.bitmapData.userid)
                && info.getGiftid() != null && info.getGiftid().equals(lane.bitmapData.giftid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaneFree(GiftHideData data) {
        // Nothing happens when no gift waits. Otherwise the lane that just slid out takes the
        // oldest waiting gift, first in, first out.
        if (lanes == null || waiting.isEmpty()) {
            return;
        }
        for (ShowingGiftView lane : lanes) {
            if (lane.getId() == data.viewId) {
                lane.showGift(waiting.remove(0));
                return;
            }
        }
    }

    public void release() {
        waiting.clear();
        // Unregisters only what init registered, so a second release, or one before init, makes no
        // unregister call on EventBus.
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
            for (ShowingGiftView lane : lanes) {
                lane.unregisterBus();
            }
        }
        if (lanes != null) {
            for (ShowingGiftView lane : lanes) {
                lane.release();
            }
        }
    }
}

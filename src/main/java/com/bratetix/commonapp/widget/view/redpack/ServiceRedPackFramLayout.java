/*
 * Queues HBFInfo entries in waiting and shows one inflated card at a time; a non-null card means
 * one is on screen. addRedPack hops to the main thread through a main-looper Handler, then either
 * queues the entry behind the current card or starts showNext. The open and close buttons each
 * remove their card and call showNext, which takes the next entry or clears card. Nothing is
 * accepted before init, and release stops the chain, drops pending posts and clears the views.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.HBFInfo;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * Password red packs (口令红包) of a room, one card at a time under the top bar; the others wait
 * in line. Grabbing a card hands its uuid to the listener.
 */
public class ServiceRedPackFramLayout extends FrameLayout {
    /**
     * Runs queue and view changes on the UI thread. release removes its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Touched only inside handler posts and click callbacks, both on the main thread. Entries are
     * taken from index 0, oldest first.
     */
    private final ArrayList<HBFInfo> waiting = new ArrayList<>();
    private ServiceRedPackListener listener;
    private View topView;
    private int topY;
    private View card;
    /**
     * False until init and again after release; addRedPack and showNext both check it.
     */
    private boolean active;

    public ServiceRedPackFramLayout(Context context) {
        super(context);
    }

    public ServiceRedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        active = true;
    }

    public void release() {
        active = false;
        // Drops any addRedPack post still pending, so no card appears after release.
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        removeAllViews();
        card = null;
    }

    public void setListener(ServiceRedPackListener listener) {
        this.listener = listener;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    /**
     * May be called from any thread; the card is put up on the main thread.
     */
    public void addRedPack(final HBFInfo info) {
        // Checked on the caller's thread before posting. A post already queued when release runs
        // is removed by removeCallbacksAndMessages.
        if (!active || info == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                waiting.add(info);
                // While a card is up the entry only waits; that card's open or close later calls
                // showNext.
                if (card == null) {
                    showNext();
                }
            }
        });
    }

    public void showRedPack(HBFInfo info) {
        addRedPack(info);
    }

    final void showNext() {
        // Cleared first, so an empty queue leaves the layout idle and the next addRedPack shows
        // its card at once.
        card = null;
        if (!active || waiting.isEmpty()) {
            return;
        }
        // Example: three packs A, B and C added quickly show A, then B once A is opened or closed,
        // then C.
        final HBFInfo info = waiting.remove(0);
        card = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpack, this, false);
        ImageView avatar = card.findViewById(R.id.iv_avatar);
        // The avatar is optional in the layout; the name, content and both buttons are looked up
        // without a check.
        if (avatar != null) {
            ImageLoader.loadImage(getContext(), avatar, ApiUrls.getAvatarUrl(info.getFromid(), info.getAvatartime()));
        }
        ((TextView) card.findViewById(R.id.tv_name)).setText(info.getFromname());
        ((TextView) card.findViewById(R.id.tv_content)).setText(info.getWord());
        card.findViewById(R.id.tv_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the card field, which still points at this card at click time because only
                // showNext changes it.
                removeView(card);
                if (listener != null) {
                    // The card is removed before the listener gets the uuid, and the next card is
                    // shown after it.
                    listener.onResult(info.getUuid());
                }
                showNext();
            }
        });
        card.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(card);
                showNext();
            }
        });
        // A fixed card of 251 by 359 dp, centred horizontally.
        LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(251, getContext()), DisplayUtil.dip2px(359, getContext()));
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Placed below whichever is lower, topY or topView's bottom, and at the very top when
        // neither is set. topView's bottom is read as the card is shown, so topView needs to be
        // laid out by then.
        lp.topMargin = Math.max(topY, topView == null ? 0 : topView.getBottom());
        addView(card, lp);
    }

    /**
     * An empty base class, so a caller overrides only onResult.
     */
    public static class ServiceRedPackListener {
        public void onResult(String id) {
        }
    }
}

/*
 * Stacks a full-size background picture and a vertical chat list in one layout, and moves the
 * whole layout sideways through its translationX. Drags call setOffsetX, which moves it at once
 * and reports each offset to the listener. animOffsetX glides to a target and, when the glide
 * ends, records whether it stopped at 0; onMsgShow or onMsgHide fires only when that state
 * changes. checkBack reads the same state to slide the page out on a back press.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonbase.widget.view.MyRecyclerView;

/**
 * The full-page chat of a voice room, to the left of the room page: it follows the finger by its
 * x offset (0 shown, its width hidden) and tells the listener when it comes in or goes out.
 */
public class RoomMsgFullRL extends RelativeLayout {
    private final ImageView bgView;
    private final MyRecyclerView recyclerView;
    private MsgFullCallback listener;
    /**
     * True only after an animation ended at exactly 0; dragging with setOffsetX never changes it.
     */
    private boolean shown;

    public RoomMsgFullRL(Context context) {
        this(context, null);
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = new MyRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout (old width 0), a page not yet shown is parked off to the side at its
        // own width, e.g. 1080 for a 1080-pixel width, so it starts hidden.
        if (oldw == 0 && !shown) {
            setTranslationX(w);
        }
    }

    public void setListener(MsgFullCallback listener) {
        this.listener = listener;
    }

    public MyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setBgBm(Bitmap bitmap) {
        bgView.setImageBitmap(bitmap);
    }

    public void setOffsetX(float x) {
        setTranslationX(x);
        // Reported on every drag step, without touching the shown state.
        if (listener != null) {
            listener.onMsgScroll(x);
        }
    }

    public void animOffsetX(final float x, long duration) {
        animate().translationX(x).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Any end other than exactly 0 counts as hidden, so a glide that stops at 500 ends
                // as not shown.
                setShown(x == 0);
            }
        }).start();
    }

    private void setShown(boolean nowShown) {
        // A second glide ending in the same state fires no second callback.
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (listener != null) {
            if (shown) {
                listener.onMsgShow();
            } else {
                listener.onMsgHide();
            }
        }
    }

    /**
     * Returns false when the back press slid the page out, true when it should be passed on.
     */
    public boolean checkBack() {
        if (shown) {
            // Slides out to its own width over 200 ms; onMsgHide fires when that glide ends.
            animOffsetX(getWidth(), 200);
            return false;
        }
        return true;
    }

    /**
     * The methods are empty, so a caller overrides only the ones it needs.
     */
    public static class MsgFullCallback {
        public void onMsgScroll(float offsetX) {
        }

        public void onMsgShow() {
        }

        public void onMsgHide() {
        }
    }
}

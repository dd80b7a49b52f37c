/*
 * Holds one single-line TextView made in init and a queue of FlyMsgItem, and drives one
 * ObjectAnimator at a time. addMsg fills the item, then posts to the view's thread to queue it and
 * start showNext when nothing is running. Each animation's end calls showNext again, which chains
 * through the queue. init must run before addMsg, since a null textView drops messages; release
 * cancels the chain and empties the queue.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

/**
 * The top strip of the room: fly messages whose text scrolls ("1") run through it one after
 * another, right to left; the strip hides when the queue is empty.
 */
public class FirstMarqueeFlyView extends FrameLayout {
    private final ArrayList<FlyMsgItem> queue = new ArrayList<>();
    private TextView textView;
    private ObjectAnimator animator;
    private boolean released;

    public FirstMarqueeFlyView(Context context) {
        super(context);
    }

    public FirstMarqueeFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Can run again after release: it clears released and reuses the existing text view
        // instead of adding a second one.
        released = false;
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setTextColor(Color.WHITE);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }
        setVisibility(INVISIBLE);
    }

    public void addMsg(CostumFlyMsgExtra extra, FlyMsgItem item) {
        // Messages whose textscroll is not exactly "1" are dropped; extra must not be null.
        if (released || textView == null || !"1".equals(extra.getTextscroll())) {
            return;
        }
        FlyMsgItemFiller.fillItem(extra, item);
        post(() -> {// lines come from the room's worker threads: the animator runs only on the view's thread
            queue.add(item);
            // animator doubles as the busy flag; null means nothing is scrolling.
            if (animator == null) {
                showNext();
            }
        });
    }

    final void showNext() {
        // Cleared before the checks, so an empty queue leaves the view idle for the next addMsg.
        animator = null;
        if (released || queue.isEmpty()) {
            setVisibility(INVISIBLE);
            return;
        }
        FlyMsgItem item = queue.remove(0);
        textView.setText(FlyMsgItemView.buildText(item));
        textView.setTextColor(FlyMsgItemView.parseColor(item.txtcolor, Color.WHITE));
        setVisibility(VISIBLE);
        // The text's pixel width with the current paint, measured after setText so the travel
        // covers the whole message.
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        float speed = 120 * getResources().getDisplayMetrics().density; // pixels a second
        // Starts just past the right edge and ends once the text's right end has passed the left
        // edge.
        animator = ObjectAnimator.ofFloat(textView, "translationX", getWidth(), -textWidth);
        animator.setInterpolator(new LinearInterpolator());
        // Duration is travel divided by speed plus staytime. Width 1080 and text 500 at density 3
        // (360 px a second) give 1580 * 1000 / 360 = 4388 ms, and a staytime of 1000 makes 5388
        // ms. Because the interpolator is linear, staytime slows the whole scroll rather than
        // adding a pause; a negative staytime adds nothing.
        animator.setDuration((long) ((getWidth() + textWidth) * 1000 / speed) + Math.max(item.staytime, 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showNext();
            }
        });
        animator.start();
    }

    public void release() {
        released = true;
        queue.clear();
        if (animator != null) {
            // Listeners are removed before cancel, because cancel fires onAnimationEnd and would
            // otherwise call showNext again.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        setVisibility(INVISIBLE);
    }
}

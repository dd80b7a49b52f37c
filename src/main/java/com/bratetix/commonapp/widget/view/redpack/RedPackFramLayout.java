/*
 * Stacks red packet cards centred in this frame and fans them out horizontally across the screen.
 * A packet travels through the default EventBus: postRedPack wraps it in a NewRedPackData event,
 * and every registered instance, including the poster, inflates a card for it on the main thread.
 * New cards are inserted at child index 0, so they draw beneath the existing ones, and
 * spreadChildren then recomputes the horizontal offset of every card. register and unregister
 * bracket the view's use; after unregister, postRedPack drops packets.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.HBFInfo;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackFramLayout extends FrameLayout {
    public RedPackFramLayout(Context context) {
        super(context);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPackFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    RedPackListener listener;
    /**
     * False until unregister; register clears it again. Only postRedPack reads it.
     */
    private boolean unregistered = false;
    private int unusedCount;
    private View topView;
    private int pendingIndex;

    public void register() {
        // EventBus throws when the same object registers twice, so each register must be paired
        // with an unregister.
        EventBus.getDefault().register(this);
        unregistered = false;
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        unregistered = true;
    }

    final void spreadChildren() {//先绘制的子view在底部
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());
        // The fan of card centres spans the screen width minus one 251 dp card: a 1080 px screen
        // at 3x density gives 1080 - 753 = 327 px.
        float totalwidth = displayMetrics.widthPixels - DisplayUtil.dip2px(251, getContext());//留出一个item显示的空间
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        if (childCount == 1) {
            View childAt = getChildAt(0);
            // A single card sits at the centre with no offset.
            childAt.setTranslationX(0f);
            return;
        }
        float splitWidth = totalwidth / (float) (childCount - 1);//两个子view间的间距
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // With 327 px and four cards, splitWidth is 109 and the offsets are 163.5, 54.5, -54.5
            // and -163.5, so index 0, the newest and bottom card, ends furthest right and the
            // oldest top card furthest left.
            float translationX = totalwidth / 2f - i * splitWidth;
            child.setTranslationX(translationX);
        }
    }

    /**
     * Each packet is posted in its own NewRedPackData, so every subscriber gets the packet of
     * that post. Dropped silently after unregister.
     */
    public void postRedPack(HBFInfo packinfo) {
        if (unregistered) {
            return;
        }
        NewRedPackData redPackData = new NewRedPackData();
        redPackData.hbfInfo = packinfo;
        EventBus.getDefault().post(redPackData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPack(NewRedPackData redPackData) {
        // Runs on the main thread because it inflates and adds views; no per-card listener is
        // passed.
        addRedPackView(redPackData.hbfInfo, null);
    }

    private void addRedPackView(HBFInfo hbfInfo, RedPackListener redPackListener) {
        View childview = LayoutInflater.from(getContext()).inflate(R.layout.layout_redpack, this, false);
        TextView tv_open = childview.findViewById(R.id.tv_open);
        TextView tv_name = childview.findViewById(R.id.tv_name);
        TextView tv_content = childview.findViewById(R.id.tv_content);
        ImageView iv_bg = childview.findViewById(R.id.iv_bg);
        ImageView iv_avatar = childview.findViewById(R.id.iv_avatar);
        ImageView iv_close = childview.findViewById(R.id.iv_close);

        iv_bg.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.redpackbg));
        // Avatar, name and content views are null-checked, while the background, close and open
        // views are used without a check.
        if (iv_avatar != null) {
            ImageLoader.loadUrl(getContext(), iv_avatar, ApiUrls.getAvatarUrl(hbfInfo.getFromid(), hbfInfo.getAvatartime()));
        }
        if (tv_name != null) {
            tv_name.setText(hbfInfo.getFromname());
        }
        if (tv_content != null) {
            tv_content.setText(hbfInfo.getWord());
        }
        // Each close and open handler is given this frame and its own card, so it acts on that
        // card alone; the open handler also gets the packet info.
        iv_close.setOnClickListener(new CloseClickListener(this, childview));
        tv_open.setOnClickListener(new OpenClickListener(this, childview, hbfInfo));
        // Each card is a fixed 251 by 359 dp and centred; the top padding from setTopY moves that
        // centre down.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(DisplayUtil.dip2px(251, getContext()), DisplayUtil.dip2px(359, getContext()));
        layoutParams.gravity = Gravity.CENTER;
        childview.setLayoutParams(layoutParams);
        // Index 0 puts the new card under all existing ones; spreadChildren then moves every card,
        // not just the new one.
        addView(childview, 0);
        spreadChildren();
    }

    public void setCount(int count) {
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setListener(RedPackListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public static class RedPackListener {
        public void onResult(String id) {

        }
    }

    void shake(View childview, HBFInfo hbfInfo) {
        float translationX = childview.getTranslationX();
        int shakeValue = 20;
        // The card swings 20 px either side of its current offset and ends on it, over one second;
        // an offset of 54.5 swings between 34.5 and 74.5.
        ObjectAnimator animator = ObjectAnimator.ofFloat(childview, "translationX", translationX - shakeValue, translationX + 0, translationX + shakeValue, translationX + 0, translationX - shakeValue, translationX + 0, translationX + shakeValue, translationX + 0, translationX - shakeValue, translationX + 0, translationX + shakeValue, translationX + 0, translationX - shakeValue, translationX + 0, translationX + shakeValue, translationX + 0).setDuration(1000);
        // ShakeAnimListener is given this frame, the packet info and the card.
        animator.addListener(new ShakeAnimListener(this, hbfInfo, childview));
        animator.start();
    }

    /**
     * Keeps the cards below topY: they are centred in the area under it.
     */
    public void setTopY(int topY) {
        // Only the top padding changes; left, right and bottom padding are kept.
        setPadding(getPaddingLeft(), topY, getPaddingRight(), getPaddingBottom());
    }
}

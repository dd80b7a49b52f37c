/*
 * Shows a clickable strip of LaBaItemData entries. They are requested through LaBaListManager and
 * arrive back as LabaListData on an EventBus subscription. In loop mode the received list is
 * repeated into a long RecyclerView, which is smooth-scrolled toward its end. Otherwise
 * LaBaFlyItemView rows are placed in turn on three FrameLayout lanes and animated from right to
 * left. The running and paused flags decide whether startScroll may begin. Callers use
 * attachActivity to register for events and enable clicks, loadList to fetch data, pause and
 * resume to control motion, and release to unregister.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListManager;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaBaFlyView extends ConstraintLayout implements View.OnClickListener {

    /**
     * initView builds the recycler only when this is true, and startScroll, stopScroll and
     * onLabaListResult also branch on it.
     */
    private boolean loopMode = true;//循环的loop. 或者 只飞一次,flyOnce
    private FrameLayout flTop;
    private FrameLayout flMiddle;
    private FrameLayout flBottom;

    private LaBaAdapter adapter;
    private NoTouchRecyclerView recyclerView;

    private ArrayList<LaBaItemData> items;
    /**
     * True from a successful startScroll until stopScroll. While it is true, startScroll does
     * nothing and addItemToLane keeps going.
     */
    private boolean running = false;
    /**
     * Set by stopScroll and cleared only by resume, so list results that arrive while paused do
     * not start scrolling.
     */
    private boolean paused = false;

    private LaBaListManager labaHallRequester;
    /**
     * The three lanes fl1, fl2 and fl3, used in turn by laneIndex. itemIndex walks through items
     * and wraps back to 0.
     */
    private FrameLayout[] lanes;
    private int laneIndex = 0;
    private int itemIndex = 0;

    /**
     * Created once and reused, so stopScroll can cancel the pending post with removeCallbacks.
     */
    private Runnable scrollTask;

    private Activity activity;

    public LaBaFlyView(Context context) {
        super(context);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LaBaFlyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly, this, true);
        ImageView ivBg = root.findViewById(R.id.iv_bg);
        ImageLoader.load(getContext(), ivBg, R.drawable.laba_fly_bg);

        lanes = new FrameLayout[]{root.findViewById(R.id.fl1), root.findViewById(R.id.fl2), root.findViewById(R.id.fl3)};
        if (loopMode) {
            recyclerView = new NoTouchRecyclerView(getContext());
            // A size of 0 with all four sides constrained to root stretches the recycler to fill
            // this layout. root is this view, because the inflate above attaches to it.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.leftToLeft =root.getId();
            layoutParams.topToTop =root.getId();
            layoutParams.rightToRight =root.getId();
            layoutParams.bottomToBottom =root.getId();
            addView(recyclerView, layoutParams);

            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 0));
        }
        setOnClickListener(this);
    }

    /**
     * Picks the next lane in round-robin order. If the lane has room, it adds the next item and
     * starts its animation. It then either schedules the next step after a delay or moves straight
     * on to the following lane.
     */
    final void addItemToLane() {
        if (!running) {
            return;
        }
        // laneIndex can reach 3 after the increment below, so it wraps here before use.
        if (laneIndex >= lanes.length) {
            laneIndex = 0;
        }
        FrameLayout fl = lanes[laneIndex];
        laneIndex++;
        int childCount = fl.getChildCount();
        boolean addItem = true;
        if (childCount != 0) {
            View lastChildAt = fl.getChildAt(childCount - 1);
            // The lane is skipped when DisplayUtil.getViewRightX of the lane minus that of its
            // newest child is under 70.
            if (DisplayUtil.getViewRightX(fl) - DisplayUtil.getViewRightX(lastChildAt) < 70) {
                addItem = false;
            }
        }
        if (addItem) {
            LaBaFlyItemView itemView = new LaBaFlyItemView(getContext());
            if (itemIndex >= items.size()) {
                itemIndex = 0;
            }
            LaBaItemData itemData = items.get(itemIndex);
            itemView.setData(itemData);
            // The item starts at a translationX equal to the lane width and animates to minus
            // twice the width over 30000 ms at a constant speed. For a width of 500 it moves from
            // 500 to -1000.
            itemView.setTranslationX(fl.getWidth());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            fl.addView(itemView, layoutParams);
            itemView.animate().translationX(-fl.getWidth() * 2).setListener(new LaBaFlyItemAnimListener(this, itemView)).setInterpolator(new LinearInterpolator()).setDuration(30000).start();
            itemIndex++;
        }
        // laneIndex is a multiple of three only right after the third lane was used. So a full
        // pass always ends in a delay, and this ends the recursion below even when every lane is
        // crowded.
        if (laneIndex % lanes.length == 0) {//说明刚才一轮都飞过去了
            addItem = true;
        }
        if (addItem) {
            if (scrollTask == null) {
                scrollTask = new LaBaFlyTask(this);
            }
            // A placed item, or a finished pass, waits 2000 ms before the posted task runs.
            postDelayed(scrollTask, 2000);
        } else {
            // A crowded lane is passed over at once. For example, if lane 1 is crowded, lane 2 is
            // tried within the same call.
            addItemToLane();
        }
    }


    /**
     * Starts only when not already running, not paused and items is non-empty. Loop mode scrolls
     * the recycler toward the last repeated item. Lane mode places the first item, and
     * addItemToLane schedules the rest.
     */
    private void startScroll() {
        if (running || paused) {
            return;
        }
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        running = true;
        if (loopMode) {
            recyclerView.smoothScrollToPosition(items.size() - 1, 6500.0F);
        } else {
            addItemToLane();
        }
    }

    /**
     * Clearing running makes a pending addItemToLane return early. Setting paused blocks any
     * startScroll until resume, and the posted task is cancelled.
     */
    private void stopScroll() {
        running = false;
        paused = true;
        removeCallbacks(scrollTask);
        if (loopMode) {
            recyclerView.stopScroll();
        }
    }

    public void pause() {
        stopScroll();
    }

    public void resume() {
        paused = false;
        startScroll();
    }

    /**
     * The manager is created once with the application instance and then reused. Results only
     * reach onLabaListResult while this view is registered through attachActivity.
     */
    public void loadList() {
        if (labaHallRequester == null) {
            labaHallRequester = new LaBaListManager(App.getInstance());
        }
        labaHallRequester.loadList();
    }

    /**
     * Dropping the activity also turns onClick into a no-op. Any exception from unregistering is
     * ignored.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        activity = null;
    }

    @Override
    public void onClick(View view) {
        // Clicks before attachActivity or after release do nothing.
        if (activity == null) {
            return;
        }
        PageRouter.getActivity("LABALISTACTIVITY").open(activity, null);
    }

    /**
     * Runs on the main thread. A null data.list keeps the previous items. In loop mode the
     * received list is appended repeatedly until items holds at least 10000 entries: a list of 3
     * is added 3334 times, giving 10002. The isEmpty check keeps an empty list from looping
     * forever. The adapter is created on the first non-empty result and only notified after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabaListResult(LabaListData data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (data.list != null) {
            items.clear();
            if (loopMode) {
                while (!data.list.isEmpty() && items.size() < 10000) {
                    items.addAll(data.list);
                }
            } else {
                items.addAll(data.list);
            }
        }
        if (loopMode && !ListUtil.isEmptyOrNull(items)) {
            if (adapter == null) {
                adapter = new LaBaAdapter(getContext(), items);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        // This returns early if the view is already running, paused or has no items, so new data
        // does not restart a scroll in progress.
        startScroll();

    }

    /**
     * Keeps the activity for onClick and subscribes to LabaListData. An EventBus exception, such
     * as one from registering twice, is ignored.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Binds each repeated entry into an item_layout_laba_fly row, using the same
     * nickname-and-content text and avatar as LaBaFlyItemView.
     */
    private class LaBaAdapter extends BaseRecyclerAdapter<ItemViewHolder, LaBaItemData> {

        public LaBaAdapter(Context context, ArrayList<LaBaItemData> items) {
            super(context, items);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_laba_fly, parent, false);
            return root;
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup root, View view, int viewType) {
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            LaBaItemData itemData = getItem(position);
            User user = itemData.user;
            String txt = String.format(LaBaFlyView.this.getResources().getString(R.string.laba_txt_format), user.nickname, itemData.content);
            holder.textView.setText(txt);
            ImageLoader.display(getContext(), holder.avatarView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        }
    }

    /**
     * Rejects every touch. With onFilterTouchEventForSecurity returning false the view discards
     * events during dispatch, and the other two handlers consume nothing. Taps therefore reach
     * LaBaFlyView's own click handling, and the list cannot be dragged by hand.
     */
    private class NoTouchRecyclerView extends MyRecyclerView {

        public NoTouchRecyclerView(Context context) {
            super(context);
        }

        public NoTouchRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NoTouchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public boolean onFilterTouchEventForSecurity(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            return false;
        }

    }

    /**
     * Holds the text and avatar views of one recycled row, so binding does not look them up again.
     */
    private class ItemViewHolder extends BaseViewHolder {
        public TextView textView;
        public ImageView avatarView;

        public ItemViewHolder(final View view) {
            super(view);
            this.textView = view.findViewById(R.id.tv_txt);
            this.avatarView = view.findViewById(R.id.iv_avatar);
        }
    }
}

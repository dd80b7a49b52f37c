/*
 * Shows a horizontally scrolling strip of recommended live items that seems to loop and moves on
 * by itself on a timer. setActivity registers the view on the default EventBus, and loadData asks
 * a LiveListLoader tagged with this view's hashCode for results. onListResult runs on the main
 * thread and keeps only results that carry that same tag. It pads them with null placeholders,
 * repeats them into the items list given to HotRecAdapter, and calls scheduleScroll, which posts
 * the delayed scroll task only after startAutoScroll. setActivity must come before loadData, and
 * unregisterBus ends event delivery.
 */
package com.bratetix.commonapp.module.hot.recommendview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotRecScrollView extends ConstraintLayout implements View.OnClickListener {
    private TextView moreView;
    MyRecyclerView recyclerView;

    private HotRecAdapter adapter;
    /**
     * Created once in initRecycler and handed to the adapter; onListResult later clears and
     * refills this same list object instead of replacing it.
     */
    ArrayList<LiveItem> items;
    private Activity activity;
    private LiveListLoader liveListHelper;
    /**
     * Placeholder drawables for adapter positions whose index mod 5 is 0 to 4. A value of 0 means
     * no drawable is set on the item; 0 is the default when the attribute is absent or the
     * one-argument constructor is used.
     */
    private int emptyDrawableRes0;
    private int emptyDrawableRes1;
    private int emptyDrawableRes2;
    private int emptyDrawableRes3;
    private int emptyDrawableRes4;
    /**
     * When true, an empty or null result still shows the strip, filled with five null
     * placeholders. When false, such a result hides the whole view with GONE.
     */
    private boolean showWhenEmpty;

    /**
     * Skips readAttributes, so showWhenEmpty stays false and every placeholder drawable stays 0.
     */
    public HotRecScrollView(Context context) {
        super(context);
        initView();
    }

    public HotRecScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public HotRecScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle, 0);
        initView();
    }

    public HotRecScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readAttributes(context, attrs, defStyle, defStyleRes);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:// 点击更多，发送首页顶部栏选中事件
                HomeTopItem topItem = new HomeTopItem();
                topItem.type = "guizu_tuijian";
                ItemSelectData itemSelectData = new ItemSelectData();
                itemSelectData.item = topItem;
                itemSelectData.position = -1;
                EventBus.getDefault().post(itemSelectData);
                break;

        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. Every registered instance receives
     * every GuiZuRecListData, hence the check against the tag set in loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(GuiZuRecListData listResult) {
        if (listResult.hashCode != hashCode()) {
            return;
        }
        if (ListUtil.isEmptyOrNull(listResult.livelist) && !showWhenEmpty) {
            setVisibility(View.GONE);
        } else {
            // Reached with null only when showWhenEmpty is true; the event's own list is replaced
            // and then padded in place.
            if (listResult.livelist == null) {
                listResult.livelist = new ArrayList<>();
            }
            // Pads to at least five entries so that each of the five placeholder slots can appear.
            // For example, three items become three items plus two nulls; lists of five or more
            // are left as they are.
            while (listResult.livelist.size() < 5) {
                listResult.livelist.add(null);
            }
            setVisibility(View.VISIBLE);
            items.clear();
            // Repeats the whole list until at least 10000 entries exist, giving the strip a long
            // run before it reaches an end. With 5 entries this takes 2000 passes and ends at
            // exactly 10000; with 7 entries, 1428 passes give 9996, so one more pass ends at
            // 10003.
            while (items.size() < 10000) {
                items.addAll(listResult.livelist);
            }
            adapter.notifyDataSetChanged();

            // Restarts the timer for the new data; it does nothing unless auto-scroll is enabled.
            scheduleScroll();
        }

    }

    public void setActivity(Activity activity) {
        // Only the first call takes effect: the activity is kept and the bus registration happens
        // once, so later calls neither replace the activity nor register again. Any exception from
        // register is ignored.
        if (this.activity == null) {
            this.activity = activity;
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * srv_empty0 to srv_empty4 are the placeholder drawables for slots 0 to 4, and srv_show_empty
     * is showWhenEmpty. defStyleRes is not passed on; 0 is used
     * instead.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollRecView, defStyle, 0);
        showWhenEmpty = a.getBoolean(R.styleable.ScrollRecView_srv_show_empty, false);
        emptyDrawableRes0 = a.getResourceId(R.styleable.ScrollRecView_srv_empty0, 0);
        emptyDrawableRes1 = a.getResourceId(R.styleable.ScrollRecView_srv_empty1, 0);
        emptyDrawableRes2 = a.getResourceId(R.styleable.ScrollRecView_srv_empty2, 0);
        emptyDrawableRes3 = a.getResourceId(R.styleable.ScrollRecView_srv_empty3, 0);
        emptyDrawableRes4 = a.getResourceId(R.styleable.ScrollRecView_srv_empty4, 0);
        // Values must be read before recycle, because the TypedArray is given back and may not be
        // used afterwards.
        a.recycle();
    }

    private void initView() {
        // attachToRoot is true, so the returned view is this view and the lookups below search its
        // own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_scroll, this, true);

        moreView = (TextView) view.findViewById(R.id.tv_more);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.rv_users);

        initRecycler();
        recyclerView.addOnScrollListener(new HotRecScrollListener(this));

        moreView.setOnClickListener(this);
    }

    /**
     * The list and adapter are created only when absent; a second call reuses both and only
     * attaches a new horizontal LinearLayoutManager.
     */
    private void initRecycler() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HotRecAdapter(getContext(), items);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }

    private class HotRecAdapter extends BaseRecyclerAdapter<HotRecViewHolder, LiveItem> {

        public HotRecAdapter(Context context, ArrayList<LiveItem> mItems) {
            super(context, mItems);
        }

        @Override
        protected HotRecViewHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new HotRecViewHolder(contentView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_scroll_recview, parent, false);
        }

        @Override
        protected void afterBindViewHolder(HotRecViewHolder holder, int position) {
            // Null at placeholder positions added by onListResult, and passed to the item view as
            // null.
            LiveItem recData = getItem(position);
            if (holder.recItemView != null) {
                int emptyDrawable = 0;
                // The placeholder follows the position, not the item. Position 12 gives 12 % 5 =
                // 2, so emptyDrawableRes2 is used whatever item sits there.
                switch (position % 5) {
                    case 0:
                        emptyDrawable = emptyDrawableRes0;
                        break;
                    case 1:
                        emptyDrawable = emptyDrawableRes1;
                        break;
                    case 2:
                        emptyDrawable = emptyDrawableRes2;
                        break;
                    case 3:
                        emptyDrawable = emptyDrawableRes3;
                        break;
                    case 4:
                        emptyDrawable = emptyDrawableRes4;
                        break;
                }
                // With a 0 id, setEmptyDrawable is not called, so a recycled item keeps any
                // drawable set on an earlier bind.
                if (emptyDrawable != 0) {
                    holder.recItemView.setEmptyDrawable(emptyDrawable);
                }
                holder.recItemView.setActivity(activity);
                holder.recItemView.setRecData(recData);
            }
        }
    }

    private class HotRecViewHolder extends RecyclerView.ViewHolder {
        public HotRecItemView recItemView;

        public HotRecViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder; it is null if the item layout has no view with this id,
            // which afterBindViewHolder checks.
            recItemView = (HotRecItemView) itemView.findViewById(R.id.hriv);
        }
    }

    private boolean autoScrollEnabled = false;// 标记外界是否允许自动滚动
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the task that was posted.
     */
    private Runnable scrollTask = new AutoScrollRunnable(this);

    /**
     * Leaves at most one task pending: any earlier one is removed before a new one is posted 1500
     * ms later. Nothing is posted while there is no data or auto-scroll is off.
     */
    final void scheduleScroll() {
        if (recyclerView == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (!autoScrollEnabled) {// 需要因为外界需要停止的才不在滚动
            return;
        }
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, 1500);
    }

    public void stopAutoScroll() {
        // The flag is cleared first, so a later onListResult cannot restart scrolling through
        // scheduleScroll.
        autoScrollEnabled = false;
        if (recyclerView == null) {
            return;
        }
        removeCallbacks(scrollTask);
        // Also halts a scroll that is already moving, not just the pending timer.
        recyclerView.stopScroll();
    }

    public void startAutoScroll() {
        // Set before scheduleScroll, which returns early while the flag is false.
        autoScrollEnabled = true;
        scheduleScroll();
    }

    public void loadData() {
        // Nothing is requested until setActivity has supplied an activity.
        if (activity == null) {
            return;
        }
        // The loader is created once and tagged with hashCode, the value onListResult compares
        // against. This keeps results for this view apart from those of other instances.
        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(activity.getApplication());
            liveListHelper.setRequestTag(hashCode());
        }
        liveListHelper.loadGuiZuRecommend(0, 10);
    }

    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}

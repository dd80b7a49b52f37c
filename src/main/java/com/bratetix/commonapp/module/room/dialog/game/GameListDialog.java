/*
 * Bottom dialog that shows the games for a room in a paged grid of two spans, with one dot
 * indicator per 8-item page. On show it registers with EventBus and requests the list with the
 * current room number; GameListCallback refills gameItems and posts gameListEvent.
 * onGameListChanged handles that event on the main thread by refreshing the adapter and rebuilding
 * the dots. Tapping a game reports it to the select listener and dismisses, and dismissing
 * unregisters from EventBus. setRoomNumber must come before show, because the request reads
 * roomNumber at that moment.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private MyRecyclerView recyclerView;
    private LinearLayout indicatorLayout;

    private String roomNumber;
    private GameItemSelectListener listener;

    /**
     * Cell size in pixels, set in onInitViews: a quarter of the screen width, with the height 1.2
     * times that.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Package-visible so GameListCallback can fill it; the adapter is built from this same
     * reference in initAdapter.
     */
    ArrayList<GameItem> gameItems;
    private GameItemAdapter adapter;

    /**
     * One click listener per game id, created lazily by getClickListener.
     */
    private HashMap<String, GameItemClickListener> clickListeners;


    /**
     * Created on the first list event and kept for later refreshes.
     */
    private PagingScrollHelper pagingHelper;

    /**
     * One dot per page, rebuilt on every list event; it stays null until the first event arrives,
     * which selectPage checks for.
     */
    private View[] indicators;

    /**
     * -1 means no dot is highlighted yet.
     */
    private int currentPage = -1;
    /**
     * Created once in requestGameList and posted by GameListCallback, so each later request reuses
     * the same event object.
     */
    GameListEvent gameListEvent;

    public GameListDialog(@NonNull Context context) {
        super(context);
    }

    public GameListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GameListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
    }


    /**
     * The listener is notified before dismiss, so it receives the item while the dialog is still
     * showing.
     */
    private void onItemSelected(GameItem gameItem) {
        if (listener != null) {
            listener.onGameSelected(gameItem);
        }
        dismiss();
    }

    /**
     * 设置房间号
     */
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * 设置监听器
     */
    public void setSelectListener(GameItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the register call in onShow, so the dialog stops receiving list events once
        // hidden.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_gamelist);
        indicatorLayout = (LinearLayout) findViewById(R.id.indeLL);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameListChanged(GameListEvent event) {
        if (gameItems != null) {
            adapter.notifyDataSetChanged();
            // Page count is size / 8 with no rounding up, which is exact because the callback pads
            // to a multiple of 8. For example, 16 items give 2 dots; an empty list gives 0 dots,
            // and selectPage(0) then returns early.
            int length = gameItems.size() / 8;
            if (pagingHelper == null) {
                pagingHelper = new PagingScrollHelper();
                pagingHelper.setUpRecycleView(recyclerView);
            }
            indicators = new View[length];
            indicatorLayout.removeAllViews();
            int indicatorSize = DisplayUtil.dip2px(8, getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            // Margins in LayoutParams are raw pixels, so these 5 px gaps are not scaled by
            // density, unlike the 8dp dot size.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            for (int i = 0; i < length; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.drawable.shape_indicator_no);
                indicatorLayout.addView(view, layoutParams);
                indicators[i] = view;
            }

            // The page listener is replaced on every event, so only one stays active.
            pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    selectPage(index);
                }
            });
            // The first page is highlighted after each refresh.
            selectPage(0);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Four cells fit across the screen width. For example, a width of 1080 px gives 270 x 324
        // px cells, and a window height of 648 px plus 20dp, passed as a fraction of the screen
        // height.
        itemWidth = (DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4);
        itemHeight = (int) (itemWidth * 1.2f);
        int height = itemHeight * 2 + DisplayUtil.dip2px(20, getContext());
        initWindow(1, height / (float) DisplayUtil.getScreenHeight(getContext()), Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_startshow_gamelist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registration happens before the request, so the result event cannot arrive while the
        // dialog is unregistered.
        EventBus.getDefault().register(this);

        requestGameList();
    }

    private void requestGameList() {
        if (gameListEvent == null) {
            gameListEvent = new GameListEvent();
        }
        RequestParam param = new HttpClient.ActionParam();
        // A null roomNumber is sent as-is when setRoomNumber was not called first.
        param.add("roomnumber2", roomNumber);
        HttpHelper.getInstance(getActivity().getApplication()).get(ApiUrls.WEB_HOST + "v5/game?", param, new GameListCallback(this));
    }

    private void initAdapter() {
        gameItems = new ArrayList<>();
        adapter = new GameItemAdapter(getContext(), gameItems);
        // Span count 2 with orientation argument 0; the callback's reorder assumes this two-span
        // layout with 8 cells per page.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, 0, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选择指定页面
     */
    private void selectPage(int index) {
        if (indicators == null) {
            return;
        }
        // Ignores an index past the last dot, and any index while the dot array is empty.
        if (indicators.length <= index) {
            return;
        }

        // Un-highlights the previous dot only if it still exists in the current, possibly shorter,
        // dot array.
        if (currentPage != -1 && currentPage < indicators.length) {
            indicators[currentPage].setBackgroundResource(R.drawable.shape_indicator_no);
        }
        if (indicators.length == 0) {//避免0
        } else {
            indicators[index].setBackgroundResource(R.drawable.shape_indicator_on);
        }

        currentPage = index;
    }

    private class GameItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_ico);
        }
    }


    private class GameItemAdapter extends BaseRecyclerAdapter<GameItemViewHolder, GameItem> {

        public GameItemAdapter(Context context, ArrayList<GameItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(GameItemViewHolder holder, int position) {
            GameItem gameItem = getItem(position);
            // Every cell, padding included, gets the fixed size, so each page holds exactly 8
            // slots.
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
            if (gameItem == null) {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.nameView.setVisibility(View.INVISIBLE);
                // Clearing the listener matters because recycled views may still carry the
                // listener from a real game.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                // The icon is a square 65% of the cell width; for a 270 px cell that is 175 px.
                holder.iconView.getLayoutParams().width = (int) (itemWidth * 0.65f);
                holder.iconView.getLayoutParams().height = (int) (itemWidth * 0.65f);

                holder.nameView.setText(gameItem.name);
                ImageLoader.loadImage(getContext(), holder.iconView, gameItem.icon);
                holder.itemView.setOnClickListener(getClickListener(gameItem.gameid, gameItem));
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_startshow_gamelist, parent, false);
        }

        @Override
        protected GameItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new GameItemViewHolder(itemView);
        }

    }

    /**
     * Returns the listener cached for id, which keeps the GameItem it was created with. A later
     * item with the same id therefore reports that first item when tapped.
     */
    private GameItemClickListener getClickListener(String id, GameItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        GameItemClickListener listener = clickListeners.get(id);
        if (listener == null) {
            listener = new GameItemClickListener(item);
            clickListeners.put(id, listener);
        }
        return listener;
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    private class GameItemClickListener implements View.OnClickListener {

        private GameItem item;

        public GameItemClickListener(GameItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onItemSelected(item);
        }
    }
}

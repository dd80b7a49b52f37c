/*
 * Recycler adapter for the game room list that shows advertising items as a banner row and all
 * other items as game rows. getItemViewType picks the type from isAdv, createItemView inflates the
 * matching layout, and afterBindViewHolder fills it: a banner gets the item's ad data, and a game
 * row gets its icon and a click listener. Clicks open the web activity through PageRouter, so
 * setActivity must be called first; until then clicks do nothing and banners get no activity.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GameRoomListAdapter extends BaseRecyclerAdapter<GameRoomViewHolder, GameItem> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_BANNER = 1;
    /**
     * Set through setActivity; used for the banner's display metrics and as the starting point for
     * opened pages.
     */
    private Activity activity;
    private HotBannerView bannerView;

    public GameRoomListAdapter(Context context, ArrayList<GameItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list_banner, parent,
                    false);
            return convertView;
        }
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gameroom_list, parent,
                false);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        GameItem item = getItem(position);
        if (item.isAdv()) {
            return TYPE_BANNER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(GameRoomViewHolder viewHolder, int i) {
        GameItem item = getItem(i);
        if (item.isAdv()) {
            // If the holder has no banner view the ad item is left unfilled; either way an ad item
            // returns before the game-row code runs.
            if(viewHolder.banner!=null) {
                bannerView = viewHolder.banner;
                bannerView.setActivity(activity);
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(activity);
                // Banner height is derived from the screen width in pixels, so it keeps the same
                // proportion on any screen.
                viewHolder.banner.applyHeightRatio(metrics.widthPixels);
                bannerView.setAdvHelper(item.advHelper);
                bannerView.setAdv(item.adv);
            }
            return;
        }
        ImageLoader.load(getContext(), viewHolder.icon, ApiUrls.getImgUrl(item.icon));
        // One listener serves both views and tells them apart by view id in onClick.
        ItemClickListener listener = new ItemClickListener(item);
        viewHolder.itemLayout.setOnClickListener(listener);
        viewHolder.rankView.setOnClickListener(listener);
    }

    @Override
    protected GameRoomViewHolder createViewHolder(ViewGroup parent, View convertView, int i) {
        return new GameRoomViewHolder(convertView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private class ItemClickListener implements View.OnClickListener {

        private GameItem item;

        public ItemClickListener(GameItem gameItem) {
            this.item = gameItem;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until setActivity has supplied an activity to start pages from.
            if (activity == null) {
                return;
            }
            // The rank icon opens the item's ranklist URL. Any other click builds the game URL
            // from the cached user's token, user id and user number, with null as the last
            // argument, and opens it in the web activity.
            if (v.getId() == R.id.iv_rank) {
                Intent intent = new Intent();
                intent.putExtra("URL", item.ranklist);
                PageRouter.getActivity("WEBACTIVITY").open(activity, intent);
            } else {
                UserCache userCache = UserCache.getInstance().getCache();
                String url = item.getRealGameUrl(userCache.token, userCache.userid, userCache.usernumber, null);
                Intent intent = new Intent();
                intent.putExtra("URL", url);
                PageRouter.getActivity("WEBACTIVITY").open(activity, intent);
            }
        }
    }
}

/*
 * Shows a vertically turning banner of short user messages with two messages per page. setAdv
 * pairs up the entries, keeping at most five pages, builds a new adapter and starts turning when
 * there is more than one entry. An empty or null list hides the view. The view is hidden from
 * initView until setAdv receives data. startLoop and stopLoop are guarded by the same conditions,
 * so they can be called at any time and do nothing without data. The adapter takes the activity
 * field as its context, so setActivity should come before setAdv.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;
import lib.viewpager.transformer.BannerPageTransformer;

public class HotLaBaView extends LinearLayout {


    private ConvenientBanner banner;
    private View bannerAboveView;
    private FrameLayout bannerContainer;
    /**
     * True only while the list passed to the last setAdv call is non-empty.
     */
    private boolean hasAdv = false;
    private ArrayList<VBannerItem> bannerItems;
    private BannerAdapter adapter;
    Activity activity;
    private ArrayList<LaBaItemData> dataList;
    /**
     * Interval passed to startTurning whenever looping starts.
     */
    private long loopInterval = 3000;

    public HotLaBaView(Context context) {
        super(context);
        initView();

    }

    public HotLaBaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotLaBaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotLaBaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_vertical_banner, this, true);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        bannerContainer = (FrameLayout) findViewById(R.id.cbFL);
        bannerAboveView = findViewById(R.id.bannerAbove);
        bannerAboveView.setOnClickListener(new BannerAboveClickListener(this));
        // Hidden until setAdv provides at least one entry.
        setVisibility(View.GONE);
    }

    public void stopLoop() {
        // Turning is only controlled when there is more than one entry, which matches the case in
        // which setAdv starts it.
        if (hasAdv && !ListUtil.isEmptyOrNull(dataList) && dataList.size() > 1) {
            banner.stopTurning();
        }
    }

    public void startLoop() {
        if (hasAdv && !ListUtil.isEmptyOrNull(dataList) && dataList.size() > 1) {
            banner.startTurning(loopInterval);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdv(ArrayList<LaBaItemData> list) {
        hasAdv = true;
        this.dataList = list;
        if (ListUtil.isEmptyOrNull(dataList)) {
            hasAdv = false;
        }
        if (hasAdv) {
            if (bannerItems == null) {
                bannerItems = new ArrayList<>();
            }
            bannerItems.clear();
            // Two entries make one page. For example, 7 entries give ceil(3.5) = 4 pages, while 13
            // entries give 7 pages, which is capped to 5, so entries past the tenth are never
            // shown.
            int size = (int) Math.ceil(dataList.size() / 2f);
            //最多显示5个
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                // Page i holds entries 2i and 2i+1. With an odd count the last page has no right
                // entry, because getDataAt returns null past the end.
                int index = i * 2;

                LaBaItemData left = getDataAt(index);
                LaBaItemData right = getDataAt(index + 1);
                VBannerItem item = new VBannerItem();
                if (left != null) {
                    item.content1 = left.content;
                    item.user1 = left.user;
                }
                if (right != null) {
                    item.content2 = right.content;
                    item.user2 = right.user;//有可能为null
                }
                bannerItems.add(item);
            }

            setVisibility(View.VISIBLE);


            // A new adapter is built on each call over the reused bannerItems list, with the
            // activity as its context.
            adapter = new BannerAdapter(activity, bannerItems);

            banner.setAdapter(adapter);
            // Looping is decided by the number of entries, not pages. With two entries there is
            // one page, yet looping and turning are still switched on.
            if (dataList.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.startTurning(loopInterval);
                banner.setPageTransformer(new BannerPageTransformer());
            }

        } else {
            setVisibility(View.GONE);

        }

    }

    private LaBaItemData getDataAt(int index) {
        // Only the upper bound is checked, because the index is never negative here.
        if (index >= dataList.size()) {
            return null;
        }
        return dataList.get(index);
    }


    public boolean isHasAdv() {
        return hasAdv;
    }

    private class BannerAdapter extends BaseListAdapter<BannerViewHolder, VBannerItem> {


        public BannerAdapter(Context context, ArrayList<VBannerItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_v_banner, parent, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new BannerViewHolder(convertView);
        }

        @Override
        public void bindViewHolder(BannerViewHolder holder, int position) {
            // The left slot always comes from a real entry, but its user may still be null. Only
            // the first slot shows an avatar.
            VBannerItem item = getItem(position);
            User user1 = item.user1;
            // Either slot falls back to "--" when it has no user.
            if (user1 != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user1.id, user1.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user1.guizhu);
                holder.avatarView.setVipInfo(user1.vip_util, user1.viplevel);
                // The left content is shown as stored even when there is no user, whereas the
                // right content is replaced below.
                holder.nameText1.setText(user1.nickname + ":");
            } else {
                holder.nameText1.setText("--:");
            }
            holder.contentText1.setText(item.content1);
            User user2 = item.user2;
            // A page with no right entry, or with a right entry that has no user, shows "--" for
            // both the name and the content.
            if (user2 != null) {
                holder.nameText2.setText(user2.nickname + ":");
                holder.contentText2.setText(item.content2);
            } else {
                holder.nameText2.setText("--:");
                holder.contentText2.setText("--");
            }


        }
    }

    /**
     * Holds the avatar plus name and content texts for both slots, looked up once from
     * item_hot_v_banner.
     */
    private class BannerViewHolder extends BaseBannerViewHolder {

        public AvatarView avatarView;
        public TextView nameText1;
        public TextView nameText2;
        public TextView contentText1;
        public TextView contentText2;

        public BannerViewHolder(View  convertView) {
            super(convertView);
            avatarView = (AvatarView) convertView.findViewById(R.id.avatarView);
            nameText1 = (TextView) convertView.findViewById(R.id.tv_name1);
            nameText2 = (TextView) convertView.findViewById(R.id.tv_name2);
            contentText1 = (TextView) convertView.findViewById(R.id.tv_content1);
            contentText2 = (TextView) convertView.findViewById(R.id.tv_content2);
        }
    }

}

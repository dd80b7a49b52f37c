/*
 * Shows system notices in a banner that hides itself when there are none. setNotice copies the
 * given list into the view's own notices list, which NoticeAdapter also holds, so later calls only
 * refresh the adapter. The first non-empty call builds the adapter and starts turning pages when
 * there are two or more notices. startAutoPlay and pauseAutoPlay act only in that multi-notice
 * case, and tapping the content area opens the system message list while notices are present.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.sys.SysListSingleActivity;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;
import lib.viewpager.transformer.BannerPageTransformer;

public class CardNoticeView extends RelativeLayout implements View.OnClickListener {


    private Activity activity;
    /**
     * Mirrors whether the last setNotice call got any items; it gates auto-play and the click.
     */
    private boolean hasData = false;
    private ConvenientBanner banner;

    public boolean isHasData() {
        return hasData;
    }

    private RelativeLayout contentLayout;


    public CardNoticeView(Context context) {
        super(context);
        initView();
    }

    public CardNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CardNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Runs from every constructor, so banner and contentLayout are set before any other method can
     * use them.
     */
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cardnotice_view, this, true);
        banner = (ConvenientBanner) view.findViewById(R.id.cb_banner);
        contentLayout = (RelativeLayout) view.findViewById(R.id.contentRL);
        contentLayout.setOnClickListener(this);
    }

    public void pauseAutoPlay() {
        // A single notice never started turning, so there is nothing to stop.
        if (hasData && !ListUtil.isEmptyOrNull(notices) && notices.size() > 1) {
            banner.stopTurning();
        }
    }

    public void startAutoPlay() {
        if (hasData && !ListUtil.isEmptyOrNull(notices) && notices.size() > 1) {
            banner.startTurning(interval);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contentRL:
                if (hasData) {
                    // Needs the activity from setActivity; with no notices the tap does nothing.
                    activity.startActivity(new Intent(activity, SysListSingleActivity.class));
                }
                break;
        }
    }

    /**
     * Set this before the first non-empty setNotice, because the adapter is built with this
     * activity as its context.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<SysNewItem> notices = new ArrayList<>();

    public void setNotice(ArrayList<SysNewItem> notices) {
        // Clearing and refilling keeps the same list object that the adapter holds; a null
        // argument leaves the list empty.
        this.notices.clear();
        if (notices != null) {
            this.notices.addAll(notices);
        }
        if (ListUtil.isEmptyOrNull(notices)) {
            hasData = false;
            setVisibility(GONE);
        } else {
            hasData = true;
            setVisibility(VISIBLE);
            if (adapter == null) {
                adapter = new NoticeAdapter(activity, this.notices);
                banner.setAdapter(adapter);
                banner.setCanScroll(false);
                // One notice gets neither looping nor turning; two or more loop and turn every
                // interval with the page transformer.
                if (this.notices.size() == 1) {
                    banner.setCanLoop(false);
                } else {
                    banner.setCanLoop(true);
                    banner.startTurning(interval);
                    banner.setPageTransformer(new BannerPageTransformer());
                }
            } else {
                // Later calls reuse the adapter, and the loop and turning settings from the first
                // call stay as they were: a first call with 1 notice followed by one with 3 still
                // has looping off.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Time between page turns in milliseconds, 3 seconds here.
     */
    private long interval = 3000;
    private NoticeAdapter adapter;

    private class NoticeViewHolder extends BaseBannerViewHolder {
        public TextView titleView;
        public TextView contentView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }

    private class NoticeAdapter extends BaseListAdapter<NoticeViewHolder, SysNewItem> {

        public NoticeAdapter(Context context, ArrayList<SysNewItem> mList) {
            super(context, mList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_card_notice, parent, false);
        }

        @Override
        public NoticeViewHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new NoticeViewHolder(contentView);
        }

        @Override
        public void bindViewHolder(NoticeViewHolder holder, int realPosition) {
            // Every entry in the list must be non-null, since title and content are read without a
            // check.
            SysNewItem item = getItem(realPosition);
            holder.titleView.setText(item.title);
            holder.contentView.setText(item.content);
        }
    }
}

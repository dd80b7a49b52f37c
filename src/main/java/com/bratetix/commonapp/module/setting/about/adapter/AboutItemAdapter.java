/*
 * RecyclerView adapter for the about rows. It inflates item_about, binds each row's title and
 * attaches a click handler. The handler sends the row's url and title to the page registered as
 * "WEBACTIVITY" through PageRouter, and the launch uses the activity set by setActivity.
 */
package com.bratetix.commonapp.module.setting.about.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.setting.about.AboutItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Rows of the about page; a tap opens the row's page in the in-app web page.
 */
public class AboutItemAdapter extends BaseRecyclerAdapter<AboutItemAdapter.AboutViewHolder, AboutItem> {
    /**
     * This is the activity the web page is launched from; it is set separately from the
     * constructor's context.
     */
    private Activity activity;

    public AboutItemAdapter(Context context, ArrayList<AboutItem> data) {
        super(context, data);
    }

    /**
     * Call this before rows can be tapped, since the click handler reads this field when it fires.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_about, parent, false);
    }

    @Override
    protected AboutViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new AboutViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(AboutViewHolder holder, int position) {
        // item is final so the click handler keeps the row bound here, not the position, which may
        // change later.
        final AboutItem item = getItem(position);
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The keys "URL" and "TITLE" are the extras the web page reads.
                intent.putExtra("URL", item.url);
                intent.putExtra("TITLE", item.title);
                PageRouter.getActivity("WEBACTIVITY").launch(activity, intent);
            }
        });
    }

    /**
     * Each holder looks up only the title view; the whole itemView takes the tap.
     */
    public static class AboutViewHolder extends BaseViewHolder {
        TextView titleView;

        public AboutViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

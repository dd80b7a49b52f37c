/*
 * A read-only summary of one video's top-up state: cover, title, view and like counts, the
 * top_total value and getTopUsing(). The buy button passes the same DynamicItem on to the purchase
 * page under the "DYNAMIC" extra, and the page closes itself if the item is missing from the
 * intent.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;

public class VideoTopDetailActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView buyButton;
    private DynamicItem dynamicItem;
    private ImageView coverImage;
    private TextView titleText;
    private TextView descText;
    private TextView totalText;
    private TextView usingText;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        dynamicItem = (DynamicItem) intent.getSerializableExtra("DYNAMIC");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        titleText = (TextView) findViewById(R.id.tv_videotitle);
        descText = (TextView) findViewById(R.id.tv_videodes);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        totalText = (TextView) findViewById(R.id.tv_total);
        usingText = (TextView) findViewById(R.id.tv_using);

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videotop_detail);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_buy) {
            Intent intent = new Intent();
            // VideoTopBuyActivity reads this same "DYNAMIC" key in parseIntent, so the two pages
            // must keep it in step.
            intent.putExtra("DYNAMIC", dynamicItem);
            PageRouter.getActivity("VIDEOTOPBUYACTIVITY").open(VideoTopDetailActivity.this, intent);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Finishing here, before showVideoInfo, keeps the field reads below from running on a null
        // item.
        if (dynamicItem == null) {
            finish();
            return;
        }
        showVideoInfo();
    }

    private void showVideoInfo() {
        ImageLoader.displayImage(this, coverImage, ApiUrls.getImgUrl(dynamicItem.getVideoCover()));
        titleText.setText(dynamicItem.content);
        descText.setText(String.format(getResources().getString(R.string.videotop_item_desformat), dynamicItem.view_num, "  ", dynamicItem.like_num));
        totalText.setText(dynamicItem.top_total);
        // getTopUsing() is turned into text with String.valueOf, so its value is shown as text
        // rather than passed to setText directly.
        usingText.setText(String.valueOf(dynamicItem.getTopUsing()));
    }
}

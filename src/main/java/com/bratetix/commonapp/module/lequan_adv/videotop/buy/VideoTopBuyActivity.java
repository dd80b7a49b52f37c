/*
 * Shows one video's cover, title and view and like counts, loads the purchasable top-up price
 * options into a three-column grid, and opens the payment chooser with the chosen option. The
 * DynamicItem arrives through the "DYNAMIC" extra in parseIntent. initContent then builds the list
 * and asks DynamicListLoader for the options. The result comes back later as a
 * VideoTopPayListStatus on the EventBus, where it is stored and drives both the grid and the buy
 * check. The buy button does nothing until that result has arrived and a price is set.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.pay.VideoTopPayInfo;
import com.bratetix.commonapp.widget.activity.pay.adapter.PayItemAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTopBuyActivity extends BaseTitleActivity {

    private ImageView backButton;
    private ImageView helpButton;
    private TextView buyButton;
    private DynamicListLoader dynamicHelper;
    private DynamicItem dynamicItem;
    private ImageView coverImage;
    private TextView titleText;
    private TextView descText;
    private MyRecyclerView payList;
    private ArrayList<VideoTopPayItem> payItems;
    private PayItemAdapter payAdapter;
    /**
     * Passed to both the grid layout manager and the adapter in initPayList, so the two agree on
     * the column count.
     */
    private int spanCount = 3;
    /**
     * Null until onPayListResult runs. The buy button treats it as the "options loaded" check, and
     * startPay reads the Alipay and WeChat pay types from it.
     */
    private VideoTopPayListStatus payListStatus;
    TextView priceText;
    String price;
    String payId;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        dynamicItem = (DynamicItem) intent.getSerializableExtra("DYNAMIC");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        helpButton = (ImageView) findViewById(R.id.iv_help);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        titleText = (TextView) findViewById(R.id.tv_videotitle);
        descText = (TextView) findViewById(R.id.tv_videodes);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        payList = (MyRecyclerView) findViewById(R.id.rv_paylist);
        priceText = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videotop_buy);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_help) {
            Intent intent = new Intent();
            intent.putExtra("URL", "");
            PageRouter.getActivity("WEBACTIVITY").open(VideoTopBuyActivity.this, intent);
        } else if (i == R.id.tv_buy) {
            // A tap on buy before the option list has come back from the loader is ignored.
            if (payListStatus == null) {
                return;
            }
            // price is set when a price option is tapped (PayItemClickListener).
            if (StringUtil.isEmptyOrNull(price)) {
                return;
            }
            startPay();
        }
    }

    /**
     * Packs the video id, the stored payId and price, and the two pay types from the loaded status
     * into a VideoTopPayInfo. It sends this with pay type code 5 to the page routed as
     * "PAYCHOOSEACTIVITY". dynamicItem is non-null here because initContent finishes the page when
     * it is missing.
     */
    private void startPay() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 5);
        VideoTopPayInfo payInfo = new VideoTopPayInfo();
        payInfo.alipaytype = payListStatus.androidalitype;
        payInfo.wxpaytype = payListStatus.androidwxtype;
        payInfo.videoid = dynamicItem.id;
        payInfo.payid = payId;
        payInfo.price = price;
        intent.putExtra("VIDEOTOPPAYINFO", payInfo);
        PageRouter.getActivity("PAYCHOOSEACTIVITY").open(this, intent);

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without the item there is nothing to show or buy, so the page closes before any view or
        // loader call could dereference it.
        if (dynamicItem == null) {
            finish();
            return;
        }
        initData();
        showVideoInfo();
    }

    /**
     * Creates the list and adapter only once. onPayListResult later refills this same list and
     * notifies the adapter, so this must run before the load is started.
     */
    private void initPayList() {
        if (payItems == null) {
            payItems = new ArrayList<>();
        }
        if (payAdapter == null) {
            payAdapter = new PayItemAdapter(this, payItems);
            payList.setLayoutManager(new AutoMeasureGrideLayoutManager(this, spanCount, RecyclerView.VERTICAL, false));
            payList.setAdapter(payAdapter);
            payAdapter.setSpanCount(spanCount);
            payAdapter.setRecyclerView(payList);
            payAdapter.setItemClickListener(new PayItemClickListener(this));
        }
    }

    private void initData() {
        // initPayList comes first so that payItems and payAdapter exist before any result can
        // reach onPayListResult.
        initPayList();
        if (dynamicHelper == null) {
            dynamicHelper = new DynamicListLoader(getApplication());
        }
        dynamicHelper.loadVideoTopPayList(this);
    }

    private void showVideoInfo() {
        ImageLoader.displayImage(this, coverImage, ApiUrls.getImgUrl(dynamicItem.getVideoCover()));
        titleText.setText(dynamicItem.content);
        // The format string receives the view count, a two-space separator and the like count, in
        // that order.
        descText.setText(String.format(getResources().getString(R.string.videotop_item_desformat), dynamicItem.view_num, "  ", dynamicItem.like_num));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before the base setup
        // runs; onDestroy removes it again.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayListResult(VideoTopPayListStatus status) {
        payListStatus = status;
        payItems.clear();
        if (!ListUtil.isEmptyOrNull(status.list)) {
            status.list.get(0).isSelected = true;
            payItems.addAll(status.list);
        }
        payAdapter.notifyDataSetChanged();
    }
}

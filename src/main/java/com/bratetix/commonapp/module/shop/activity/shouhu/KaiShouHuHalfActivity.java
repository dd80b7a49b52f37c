/*
 * Shows a bottom-sheet version of the guard purchase screen over a see-through activity. The panel
 * slides in once the window is ready and slides out before closing. Background images are decoded
 * on a thread pool and arrive as a BitmapData event. The guard list arrives as a ShouHuBuyListData
 * event and fills a two-column grid. The user's details arrive as an OtherUserData event. Buying
 * sends the selected item without a tab type.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuHalfAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemListener;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuHalfActivity extends BaseTransActivity {


    private String userNumber;
    private User user;
    private ShouHuRequester requester;
    private MyRecyclerView recyclerView;
    private ArrayList<ShouHuItem> items;
    private ShouHuHalfAdapter adapter;
    private ShouHuItemListener itemListener;
    private ImageView kaitongImage;
    private TextView validityText;
    private UserManager userInfoHelper;
    private ImageView bgImage;
    private String roomNumber;
    /**
     * Pool that runs the bitmap loading task. onDestroy stops it.
     */
    private ExecutorService executor;
    private RelativeLayout parentLayout;
    private RelativeLayout contentLayout;
    /**
     * Duration in milliseconds shared by the show and hide animations.
     */
    private long animDuration = 250L;
    /**
     * Holds three decoded bitmaps: bitmap1 is the background, and bitmap3 and bitmap2 go to the
     * adapter. All three are recycled in onDestroy.
     */
    BitmapData bitmapData;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        userNumber = intent.getStringExtra("USERNUMBER");
        if (StringUtil.isEmptyOrNull(userNumber)) {
            userNumber = roomNumber;
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        contentLayout = (RelativeLayout) findViewById(R.id.contentRL);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        kaitongImage = (ImageView) findViewById(R.id.iv_kaitong);
        validityText = (TextView) findViewById(R.id.tv_viptime);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_viplist);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The panel stays hidden until showAnimated can place it below its own laid-out height.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kaishouhu_new);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        kaitongImage.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadUserInfo();
    }

    @Override
    protected void onWindowReady() {
        super.onWindowReady();
        showAnimated();
    }

    // Slides the content panel up from below its own height while fading in.
    private void showAnimated() {
        // The panel starts one full panel height lower, for example 600px down for a 600px panel,
        // and half transparent.
        contentLayout.setTranslationY(contentLayout.getHeight());
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setAlpha(0.5f);

        contentLayout.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(animDuration)
                .setListener(null);
    }

    /**
     * Reverses the show animation and closes the activity when it ends.
     */
    private void hideAnimated() {
        contentLayout.animate()
                .alpha(0.5f)
                .translationY(contentLayout.getHeight())
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Several dismiss taps can each end an animation, so finish runs only if
                        // the activity is not already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back slides the panel out instead of closing at once; super is not called, so finish
        // comes from the animation listener.
        hideAnimated();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_kaitong:
                buyVip();
                break;
            // A tap on the dimmed area outside the panel dismisses it.
            case R.id.parentRL:
                hideAnimated();
                break;
            // The panel has its own click listener that does nothing, so taps inside it are
            // consumed and do not reach the parent's dismiss handler.
            case R.id.contentRL:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity subscribes before super.onCreate, so it is registered before setup starts
        // the loads whose results are events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow also interrupts a loader task that is still running.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        recycleBitmaps();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void recycleBitmaps() {
        // Each bitmap is recycled only if present and not already recycled. The holder is then
        // dropped.
        if (bitmapData != null) {
            Bitmap b = bitmapData.bitmap1;
            if (b != null) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
            b = bitmapData.bitmap2;
            if (b != null) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
            b = bitmapData.bitmap3;
            if (b != null) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
            bitmapData = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Only the first bitmap is drawn here as the background.
        bgImage.setImageBitmap(data.bitmap1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData otherUserData) {
        // Stores the user details only when the event matches this screen's user number.
        if (userNumber.equals(otherUserData.usernumber)) {
            user = otherUserData.user;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(ShouHuBuyListData data) {
        items.clear();
        // This screen prefers the jianxi list, then tianshi, then the plain list.
        if (data.jianxi != null) {
            if (!ListUtil.isEmptyOrNull(data.jianxi.data)) {
                items.addAll(data.jianxi.data);
            }
        } else if (data.tianshi != null) {
            if (!ListUtil.isEmptyOrNull(data.tianshi.data)) {
                items.addAll(data.tianshi.data);
            }
        } else if (!ListUtil.isEmptyOrNull(data.shouhus)) {
            items.addAll(data.shouhus);
        }
        if (!items.isEmpty()) {
            selectItem(0);
        }
        // This expects bitmapData to be set by the time the list event arrives.
        adapter.setBitmaps(bitmapData.bitmap3, bitmapData.bitmap2);
    }

    private void initRecycler() {
        items = new ArrayList<>();
        adapter = new ShouHuHalfAdapter(this, items);
        adapter.setItemListener(createItemListener());
        // Two-column grid backed by the same items list the adapter was built with.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    private ShouHuItemListener createItemListener() {
        // The listener is created once and reused.
        if (itemListener == null) {
            itemListener = new HalfItemListener(this);
        }

        return itemListener;
    }

    /**
     * Clears every selected flag, then marks the item at position, which must be a valid index,
     * and shows its validity.
     */
    void selectItem(int position) {
        for (ShouHuItem item : items) {
            item.selected = false;
        }
        items.get(position).selected = true;
        showValidity(items.get(position));
        adapter.notifyDataSetChanged();
    }


    private void showValidity(ShouHuItem shouHuItem) {
        // This screen uses its own validity format string.
        String format = getResources().getString(R.string.Shop_shouhu_time_format_new);
        String valueStr = String.format(format, shouHuItem.validity);
        validityText.setText(valueStr);
    }

    private void loadUserInfo() {
        // The details come back through onUserInfoResult. Here this runs from onRefresh.
        if (userInfoHelper == null) {
            userInfoHelper = new UserManager(this.getApplication());
        }
        userInfoHelper.requestUserDetailByNumber(userNumber);
    }

    private void buyVip() {
        // A purchase needs both a loaded list and the target user's details.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (user == null) {
            return;
        }
        ShouHuItem target = null;
        for (ShouHuItem item : items) {
            if (item.selected) {
                target = item;
                break;
            }
        }
        if (requester == null) {
            requester = new ShouHuRequester(getApplication());
        }
        // A null type means no guard parameter is sent.
        requester.buyGuard(this, user.id, target.id, null);
    }


    private void loadGuardList() {

        if (requester == null) {
            requester = new ShouHuRequester(getApplication());
        }
        requester.loadGuardList(userNumber);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a user number there is nothing to load, so the activity closes before starting
        // any work.
        if (StringUtil.isEmptyOrNull(userNumber)) {
            finish();
            return;
        }
        // Bitmap decoding starts first on the pool. The recycler is then built before the list
        // request goes out.
        loadBitmaps();
        initRecycler();
        loadGuardList();
    }

    private void loadBitmaps() {
        if (executor == null) {
            // The pool is created once and reused for later submissions.
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new HalfLoadRunnable(this));
    }


}

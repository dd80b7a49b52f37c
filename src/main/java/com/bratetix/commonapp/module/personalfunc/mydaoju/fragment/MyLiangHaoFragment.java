/*
 * Shows the user's MyLiangHaoItem entries: the active one in a top panel with a renew button, the
 * rest in a pull-to-refresh list run by MyLiangHaoListManager. lazyLoad calls refresh, which
 * creates the loader, builds the manager once over itemList and requests the list. Two EventBus
 * handlers run on the main thread and keep itemList and currentItem in step: one for a freshly
 * loaded list, one for a change of active item. currentItem drives showCurrent and is what renew
 * acts on.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.ActiveLiangHaoData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListManager;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoLoader;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MyLiangHaoFragment extends BaseFragment implements TextView.OnEditorActionListener {


    private View rootView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View nowLiangHaoLayout;
    private ImageView nowLiangHaoIcon;
    private TextView nowLiangHaoName;
    private TextView nowLiangHaoDate;
    private Button renewButton;
    private MyLiangHaoLoader loader;
    private ArrayList<MyLiangHaoItem> itemList;
    private MyLiangHaoListManager manager;
    private MyLiangHaoItem currentItem;
    /**
     * Stays 0 when the fragment is built through the no-argument constructor, as on platform
     * re-creation.
     */
    private int topPadding;

    public MyLiangHaoFragment() {
    }

    public MyLiangHaoFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Runs its setup only once; the manager's item listener is the loader, which loadData creates
     * just before calling this.
     */
    private void initAdapter() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (manager == null) {
            manager = new MyLiangHaoListManager((BaseActivity) getActivity());
            manager.setPageSize(47);
            manager.setItems(itemList);
            manager.setRecyclerView(recyclerView);
            manager.setItemListener(loader);
            manager.init();
        }
    }

    /**
     * Creating the loader first keeps setItemListener from receiving null.
     */
    private void loadData() {
        if (loader == null) {
            loader = new MyLiangHaoLoader(getActivity().getApplication());
        }
        initAdapter();
        loader.loadList();
    }

    final void refresh() {
        loadData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rl_parent);
        rootView.setPadding(0, topPadding, 0, 0);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_lianghaolist);

        nowLiangHaoLayout = findViewById(R.id.rl_my_lh_now);
        nowLiangHaoIcon = (ImageView) findViewById(R.id.iv_my_lh_now);
        nowLiangHaoName = (TextView) findViewById(R.id.tv_my_lh_name);
        nowLiangHaoDate = (TextView) findViewById(R.id.tv_my_lh_indate);
        renewButton = (Button) findViewById(R.id.btn_my_lh_renew);
    }

    @Override
    protected void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_lianghaolist);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new MyLiangHaoPullListener(this));
        // Only the renew button is wired here; onClick ignores other views.
        renewButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Acts only while a current item exists, since renew needs its id.
        if (v.getId() == R.id.btn_my_lh_renew) {
            if (currentItem != null) {
                renew(currentItem.id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and kept until onDestroy.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action to default handling.
        return false;
    }

    /**
     * Reloads itemList from the event. The active item is found by index in itemList but removed
     * from the event's list, so itemList keeps it while data.list, passed as the second list, does
     * not. Example: [A, B] with B active gives itemList [A, B], data.list [A] and B in the panel.
     * With no active item currentItem keeps its earlier value; with several, the last wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData data) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        itemList.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            itemList.addAll(data.list);
        }
        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            MyLiangHaoItem managerItem = itemList.get(i);
            // Entries are read without a null check, so a loaded list must not contain null.
            if (managerItem.active == 1) {
                index = i;
            }
        }
        if (index != -1) {
            currentItem = data.list.remove(index);
            showCurrent(currentItem);
        }
        manager.refreshItems(pullLayout, itemList, data.list);
    }

    /**
     * An empty expiration shows the indate label followed by a fixed string resource and hides
     * renew; otherwise the date part is shown and renew is visible.
     */
    private void showCurrent(MyLiangHaoItem item) {
        if (item != null) {
            nowLiangHaoLayout.setVisibility(View.VISIBLE);
            nowLiangHaoName.setText(item.haoma_info.haoma);
            String dateinfo;
            if (TextUtils.isEmpty(item.expiration)) {
                dateinfo = getContext().getResources().getString(R.string.my_daoju_indate) + getContext().getResources().getString(R.string.MLiangHao_txt_4);
                renewButton.setVisibility(View.GONE);
            } else {
                dateinfo = getContext().getResources().getString(R.string.my_daoju_indate) + dateOnly(item.expiration);
                renewButton.setVisibility(View.VISIBLE);
            }
            nowLiangHaoDate.setText(dateinfo);
        } else {
            nowLiangHaoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the text before the first whitespace run, so a date followed by a time gives the date
     * alone; null input throws NullPointerException.
     */
    private String dateOnly(String date) {
        String[] words = date.split("\\s+");
        return words[0];
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each lazyLoad call reloads the list through refresh.
        refresh();
    }

    private void renew(String lianghaoid) {
        if (loader == null) {
            // Here the loader is built from App.getApp(), not from the activity's application as
            // in loadData.
            loader = new MyLiangHaoLoader(App.getApp());
        }
        loader.renew((BaseActivity) getActivity(), lianghaoid);
    }

    /**
     * Moves the active flag to the item with the event's id. The shown item is appended first so
     * it rejoins the list and can be chosen again; the match then moves to the panel and leaves
     * the list. Example: itemList [B, C], current A, event id C: [B, C, A], C found at index 1 and
     * removed, leaving [B, A]. No match clears every flag but leaves the panel as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveLiangHaoData data) {
        if (currentItem != null) {
            itemList.add(currentItem);
        }
        if (ListUtil.isEmptyOrNull(itemList)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            MyLiangHaoItem managerItem = itemList.get(i);
            if (data.lianghaoid.equals(managerItem.id)) {
                itemList.get(i).active = 1;
                index = i;
            } else {
                itemList.get(i).active = 0;
            }
        }
        if (index != -1) {
            currentItem = itemList.get(index);
            showCurrent(currentItem);
            itemList.remove(index);
        }
        manager.refresh();
    }
}

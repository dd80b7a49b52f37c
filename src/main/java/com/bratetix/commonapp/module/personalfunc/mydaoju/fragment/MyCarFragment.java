/*
 * Shows the user's MyHorseItem entries: the active one in a top panel with renew and cancel
 * buttons, the rest in a pull-to-refresh recycler list. lazyLoad calls refresh, which creates the
 * ZuoJiaManager, builds the MyHorseListManager once over horseList, and asks the manager to load
 * the list. Changes come in as EventBus events handled on the main thread: a full list, a change
 * or cancellation of the active item, and an equip event. Each handler updates currentItem, which
 * drives the panel through showCurrent, and the list the adapter draws from.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ActiveZuoJiaData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyHorseListManager;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.ImageLoader;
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
public class MyCarFragment extends BaseFragment {


    private View rootView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View nowCarLayout;
    private View equipLayout;
    private ImageView nowCarIcon;
    private TextView nowCarName;
    private TextView nowCarDate;
    private View renewView;
    private View cancelView;
    /**
     * Created on first need by loadData, renew or cancel, and handed to the adapter as its action
     * listener.
     */
    private ZuoJiaManager dataLoader;
    /**
     * Handed to the adapter by reference and only assigned while null, so handlers change it in
     * place and then ask the adapter to refresh.
     */
    private ArrayList<MyHorseItem> horseList;
    private MyHorseListManager adapter;
    /**
     * Item shown in the top panel; null hides the panel. Renew and cancel act on its id.
     */
    private MyHorseItem currentItem;
    private MyHorseListManager pendingAdapter;
    /**
     * Applied as the root view's top padding in findViews; stays 0 when the no-argument
     * constructor is used.
     */
    private int topPadding;
    private ArrayList<MyHorseItem> horses;

    public MyCarFragment() {
    }

    /**
     * Only this constructor sets the padding; when Android re-creates a fragment it calls the
     * no-argument constructor, which the ValidFragment suppression allows for.
     */
    public MyCarFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Builds the adapter only once, so later refreshes reuse it and the same list. It needs
     * recyclerView from findViews and dataLoader from loadData.
     */
    private void initAdapter() {
        if (horseList == null) {
            horseList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MyHorseListManager((BaseActivity) getActivity());
            adapter.showCarList(46);
            adapter.setHorseItems(horseList);
            adapter.setRecyclerView(recyclerView);
            adapter.setActionListener(dataLoader);
            adapter.initAdapters();
        }
    }

    /**
     * The loader is created before initAdapter because the adapter takes it as its action
     * listener; in the other order the adapter would get null.
     */
    private void loadData() {
        if (dataLoader == null) {
            dataLoader = new ZuoJiaManager(getActivity().getApplication());
        }
        initAdapter();
        dataLoader.loadList();
    }

    /**
     * Shared by lazyLoad and the pull listener.
     */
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
        // Moves the content down by the padding given to the constructor.
        rootView.setPadding(0, topPadding, 0, 0);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_horselist);
        equipLayout = findViewById(R.id.equipCL);

        nowCarLayout = findViewById(R.id.rl_my_car_now);
        nowCarIcon = (ImageView) findViewById(R.id.iv_my_car_now);
        nowCarName = (TextView) findViewById(R.id.tv_my_car_name);
        nowCarDate = (TextView) findViewById(R.id.tv_my_car_indate);
        renewView = findViewById(R.id.btn_my_car_renew);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_zuojialist);
    }

    /**
     * Clicks do nothing while no current item is shown, since both actions need its id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_my_car_renew) {
            if (currentItem != null) {
                renew(currentItem.id);
            }
        } else if (i == R.id.tv_cancel) {
            if (currentItem != null) {
                cancel(currentItem.id);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate and kept until onDestroy, so events reach the
        // fragment for its whole life, not just while its view exists.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Makes the equip area visible again, since the list handler hides it when a loaded list
        // is empty.
        showEquipLayout();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (pendingAdapter != null) {
            pendingAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new MyCarPullListener(this));
        renewView.setOnClickListener(this);
        // The null check allows a layout without the cancel view.
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
    }

    /**
     * Applies a change of active item. The shown item is first put back into the list so it takes
     * part in the search; on cancel the panel hides and the list shows. Otherwise the matching id
     * is flagged active and all others inactive, and the match moves to the panel and out of the
     * list. Example: list [B, C], current A, event id C: the list becomes [B, C, A], C is found at
     * index 1 and removed, leaving [B, A] with C in the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveZuoJiaData data) {
        // Before lazyLoad has built the list and its adapter there is nothing to update; the
        // list load brings the active item.
        if (horseList == null) {
            return;
        }
        if (currentItem != null) {
            horseList.add(currentItem);
        }
        if (data.isCancel) {
            currentItem = null;
            showCurrent(currentItem);
            adapter.refresh();
            pullLayout.setVisibility(View.VISIBLE);
        } else {
            if (ListUtil.isEmptyOrNull(horseList)) {
                return;
            }
            int index = -1;
            for (int i = 0; i < horseList.size(); i++) {
                MyHorseItem managerItem = horseList.get(i);
                // Skips the null placeholder that the list handler adds for an empty list.
                if (managerItem == null) {
                    continue;
                }
                if (data.zuojiaid.equals(managerItem.id)) {
                    horseList.get(i).active = 1;
                    index = i;
                } else {
                    horseList.get(i).active = 0;
                }
            }
            // With no match every flag has been cleared, but currentItem and the panel stay as
            // they were.
            if (index != -1) {
                currentItem = horseList.get(index);
                showCurrent(currentItem);
                horseList.remove(index);
                if (horseList.size() > 0) {
                    pullLayout.setVisibility(View.VISIBLE);
                } else {
                    pullLayout.setVisibility(View.GONE);
                }
            }
            adapter.refresh();
        }
    }

    /**
     * Replaces the list contents with a freshly loaded list. Example: data [A, B] with B active:
     * horseList becomes [A, B], index is 1, the copy is [A], B goes to the panel, and the list
     * area stays visible since one item is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData data) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        horseList.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            horseList.addAll(data.list);
        }
        ArrayList<MyHorseItem> list = data.list;
        boolean noEndList;
        if (horseList == null || horseList.size() == 0) {
            // an empty list gets a single null entry
            horseList.add(null);
            noEndList = true;
            // The equip area stays hidden until a non-empty list arrives or the fragment is
            // destroyed.
            hideEquipLayout();
        } else {
            noEndList = false;
            showEquipLayout();
        }
        if (!noEndList) {
            int index = -1;
            for (int i = 0; i < horseList.size(); i++) {
                MyHorseItem managerItem = horseList.get(i);
                // The loop does not stop at a match, so if several items are flagged active the
                // last one wins.
                if (managerItem.active == 1) {
                    index = i;
                }
            }
            if (index != -1) {
                // The active item is removed from this screen's own copy of the list (the event's
                // list is shared with My mounts), and the list area is hidden when no other items
                // are left.
                list = new ArrayList<>(data.list);
                currentItem = list.remove(index);
                showCurrent(currentItem);
                if (list.size() > 0) {
                    pullLayout.setVisibility(View.VISIBLE);
                } else {
                    pullLayout.setVisibility(View.GONE);
                }
            }
        }
        // The adapter gets horseList, which still holds the active item, and list, which is the
        // event's own list when no item is active and the reduced copy otherwise.
        adapter.refreshList(pullLayout, horseList, list);
    }

    /**
     * Shows the event's item in the panel; the list and active flags are left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaojuEquipEvent(MyDaojuEquipEvent event) {
        currentItem = event.item;
        showCurrent(currentItem);
    }

    /**
     * Null hides the panel and deselects the equip area. A non-null item must carry a horse and an
     * expiration, which are read without checks.
     */
    private void showCurrent(MyHorseItem item) {
        if (item != null) {
            if (equipLayout != null) {
                equipLayout.setSelected(true);
            }
            nowCarLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), nowCarIcon, ApiUrls.getImgUrl(item.horse.images));
            nowCarName.setText(item.horse.name);
            String dateinfo = getContext().getResources().getString(R.string.my_daoju_indate) + dateOnly(item.expiration);
            nowCarDate.setText(dateinfo);
        } else {
            if (equipLayout != null) {
                equipLayout.setSelected(false);
            }
            nowCarLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the text before the first whitespace run, so a date followed by a time gives only
     * the date. Leading whitespace makes the first token empty, and null input throws
     * NullPointerException.
     */
    private String dateOnly(String date) {
        String[] words = date.split("\\s+");
        return words[0];
    }

    /**
     * May create the loader before loadData does; initAdapter then picks up this same instance as
     * its listener.
     */
    private void renew(String zuojiaid) {
        if (dataLoader == null) {
            dataLoader = new ZuoJiaManager(getActivity().getApplication());
        }
        dataLoader.buyHorse((BaseActivity) getActivity(), zuojiaid);
    }

    private void cancel(String zuojiaid) {
        if (dataLoader == null) {
            dataLoader = new ZuoJiaManager(getActivity().getApplication());
        }
        dataLoader.deactivateHorse((BaseActivity) getActivity(), zuojiaid);
    }

    private void showEquipLayout() {
        if (equipLayout != null) {
            equipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEquipLayout() {
        if (equipLayout != null) {
            equipLayout.setVisibility(View.GONE);
        }
    }

    private MyHorseItem findActiveHorse() {
        for (MyHorseItem horse : horses) {
            if (horse != null && horse.active == 1) {
                return horse;
            }
        }
        return null;
    }
}

/*
 * Shows a grid of horses for sale, grouped by category, plus an optional label naming the user's
 * active horse. initData builds a HorseListManager over the fragment's own horses list and asks
 * ZuoJiaManager to load the catalogue. The result comes back as a ZuoJiaNotifyData event, which
 * refills that list from ZuoJiaCache and passes on the pay types. Each time the fragment becomes
 * visible and the label view exists, the user's own list is loaded. That list returns as a
 * MyZuoJiaListData event that updates the label. Both handlers run on the main thread and depend
 * on the EventBus registration held from onCreate to onDestroy.
 */
package com.bratetix.commonapp.horselist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.horselist.adapter.HorseListCallback;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaNotifyData;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HorseListFragment extends BaseFragment {

    private TextView changeText;
    private MyRecyclerView horseRecyclerView;
    private HorseListManager listManager;
    private ArrayList<HorseItem> horses;
    private HorseListCallback callback;
    private ZuoJiaManager zuoJiaHelper;
    private TextView myCarText;
    private com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager myZuoJiaLoader;
    private ArrayList<MyHorseItem> myHorses;
    private View parentLayout;
    /**
     * Set only by the padded constructor. The padding lives in fields rather than in arguments, so
     * an instance built through the no-argument constructor applies none.
     */
    private boolean hasTopPadding = false;
    private int topPadding;

    public HorseListFragment() {
    }

    /**
     * Top padding in pixels for the root layout, applied in initViews. The non-default constructor
     * is why the ValidFragment lint warning is suppressed.
     */
    public HorseListFragment(int topPadding) {
        this.hasTopPadding = true;
        this.topPadding = topPadding;
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.ll_parent);
        horseRecyclerView = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        myCarText = (TextView) findViewById(R.id.tv_mycar);
        changeText = (TextView) findViewById(R.id.tv_change);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (changeText != null) {
            changeText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the user's own horse list page with no extra data.
        if (v.getId() == R.id.tv_change) {
            PageRouter.getActivity("MYZUOJIAACTIVITY").navigate(getActivity(), null);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A layout without ll_parent leaves parentLayout null, and the padding is skipped.
        if (hasTopPadding && parentLayout != null) {
            parentLayout.setPadding(0, topPadding, 0, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initComponents();
    }

    private void initAdapter() {
        if (horses == null) {
            horses = new ArrayList<>();
        }
        // Built only once per view. The callback captured here is whatever was set before
        // initData, so a later setCallback still reaches onShow and onHide but not the grid
        // adapter's car clicks.
        if (listManager == null) {
            listManager = new HorseListManager(getActivity());
            // setViewType also forces grid mode with three columns, so this fragment always shows
            // a grid.
            listManager.setViewType(11);
            listManager.setHorses(horses);
            listManager.setRecyclerView(horseRecyclerView);
            listManager.setCallback(callback);
            listManager.setupAdapters();
        }
    }

    private void loadMyZuoJia() {
        if (myZuoJiaLoader == null) {
            myZuoJiaLoader = new com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaManager(getActivity().getApplication());
        }
        myZuoJiaLoader.loadList();
    }

    private void initZuoJiaHelper() {
        if (zuoJiaHelper == null) {
            zuoJiaHelper = new ZuoJiaManager(getActivity().getApplication());
        }
        // The catalogue is not returned here; it arrives later through onZuoJiaNotify. The cast
        // requires the host activity to be a BaseActivity.
        zuoJiaHelper.loadHorseList((BaseActivity) getActivity());
    }

    private void initComponents() {
        initAdapter();
        initZuoJiaHelper();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onFragmentUnselected() {
        super.onFragmentUnselected();
        if (callback != null) {
            callback.onHide();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (myCarText != null) { //控件存在才需要
            loadMyZuoJia();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, which is longer than the view's life, so
        // handlers can run while no view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaNotify(ZuoJiaNotifyData data) {
        // A result arriving after onDestroyView, while still registered, finds no manager and is
        // dropped.
        if (listManager == null) {
            return;
        }
        // Rebuilds the shared horses list in place from the cached groups. The pay types go only
        // to the adapter of the current mode.
        listManager.loadHorseGroups(horses, ZuoJiaCache.getCache(getActivity().getApplication()));
        listManager.setPayTypes(data.androidalitype, data.androidwxtype);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData data) {
        if (myCarText == null) {
            return;
        }
        // A null or empty list keeps the previously stored horses, so the label keeps showing the
        // last known active horse.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            myHorses = data.list;
        }
        MyHorseItem myActiveHorseItem = findActiveHorse();
        if (myActiveHorseItem != null) {
            myCarText.setText(myActiveHorseItem.horse.name);
        } else {
            // Cleared when no horse is active or nothing has been loaded yet.
            myCarText.setText("");
        }
    }

    private MyHorseItem findActiveHorse() {
        MyHorseItem myActiveHorse = null;
        if (myHorses == null) {
            return myActiveHorse;
        }
        // Picks the first non-null entry whose active equals 1 and skips null entries. Example:
        // [null, {active 0}, {active 1, name X}, {active 1, name Y}] yields the X entry.
        for (MyHorseItem horse : myHorses) {
            if (horse == null || horse.active != 1) {
                continue;
            }
            myActiveHorse = horse;
            break;
        }
        return myActiveHorse;
    }

    @Override
    public void onDestroyView() {
        if (listManager != null) {
            // Dropping the manager makes the next initData build a fresh one bound to the new
            // RecyclerView, not the destroyed one.
            listManager = null;
        }
        super.onDestroyView();
    }

    public void setCallback(HorseListCallback callback) {
        this.callback = callback;
    }
}

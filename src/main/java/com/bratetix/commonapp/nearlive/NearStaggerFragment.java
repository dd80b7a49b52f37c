/*
 * Shows a nearby list, with live type 29, that loads once a location is known and is kept in step
 * with add, delete and notify events. onLoadData only asks for permissions. The first successful
 * LocationResult stores city and coordinates and calls reloadList(), and the loaded flag blocks
 * further reloads from location until onRelease or onDestroyView clears it. Requests go through
 * loadNearbyLiveByLocation with cityCode, lat and lng, and NearLiveStatus events pass the items to
 * HotListController. The event handlers change the items list in place and ask the controller to
 * redraw.
 */
package com.bratetix.commonapp.nearlive;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearStaggerFragment extends BaseFragment {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * page is reset to startIndex by reloadList() and derived from the held items by
     * reloadFromAdapter(); onNewListResult passes its current value to loadData.
     */
    private final int startIndex = 0;
    private final int pageSize = 100;
    private int page = startIndex;
    private LiveListLoader requestHelper;
    private ArrayList<LiveItem> items;
    private HotListController listController;
    private EmptyStateAdapter refreshAdapter;
    private RxPermissions permissions;
    private String cityCode;
    private String cityName;
    /**
     * lat and lng are set only by a successful location; resetLocation() leaves them as they were,
     * so they stay null if no location ever succeeded.
     */
    private String lat;
    private String lng;
    /**
     * True once the first successful location has started a load. It is cleared in onRelease and
     * onDestroyView, so a recreated view loads again on the next location result.
     */
    private boolean loaded = false;

    @Override
    protected void onLoadData(Bundle bundle) {
        requestLocationPermission();
    }

    private void initListAdapter() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listController == null) {
            listController = new HotListController(getActivity());
            listController.setLiveType(29);
            listController.setLiveItems(items);
            listController.setRecyclerView(recyclerView);
            listController.setItemClickListener(getRefreshAdapter());
            listController.initAdapters();
        }
    }

    @Override
    public void onRelease() {
        loaded = false;
        super.onRelease();
    }

    @Override
    protected void findViews(Bundle bundle) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // The footer pull is disabled, and onDeleteDynamic disables it again after each removal.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void onCreateLayout(Bundle bundle) {
        setContentView(R.layout.fragment_near_stagger);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        pullLayout.setPullListener(new NearStaggerPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A new entry scrolls the list to the top, then restarts it from the first page.
        scrollToTop();
        reloadList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {

        // With no items there is nothing to match, so the event is ignored.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (LiveItem item : items) {
            try {
                // Only the first item with a matching id is removed. The break right after
                // remove() leaves the for-each before its iterator advances, which avoids an
                // ArrayList ConcurrentModificationException. A null id throws inside the try, and
                // the loop moves on.
                if (item.id.equals(data.id)) {
                    items.remove(item);
                    listController.notifyDataChanged();
                    pullLayout.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (requestHelper != null) {
            requestHelper = null;
        }
        if (listController != null) {
            listController.setPlaceholder((Bitmap) null);
            listController = null;
        }
        loaded = false;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (LiveItem item : items) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    // Counts are stored as strings: both are parsed first, combined with the
                    // event's values and written back. If either fails to parse, the catch
                    // swallows the exception, the item stays unchanged and the loop continues with
                    // the next item.
                    int like = Integer.valueOf(item.like_num);
                    int comment = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(like + data.like_num);
                    item.comment_num = String.valueOf(comment + data.comment_num);
                    // iszan is overwritten only when the event carries a non-empty islike value.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    listController.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {

        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            lat = result.lat;
            lng = result.lng;
            // Only the first success after a reset of loaded triggers a load; later successes just
            // refresh the stored city and coordinates.
            if (!loaded) {
                reloadList();
                loaded = true;
            }
        } else {
            // A failure stores the fallback city but does not request the list.
            resetLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NearLiveStatus status) {
        // Results arriving while no list controller exists (e.g. after the view is destroyed) are ignored.
        if (listController == null) {
            return;
        }
        // loadData gets the page of the latest request and the shared items list.
        listController.loadData(pullLayout, items, page, pageSize, startIndex, status.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Any "near" tab selection scrolls to the top; no app bar is involved here, and
        // scrollToTop() skips an empty list.
        if ("near".equals(data.item.type)) {
            scrollToTop();
        }
    }

    private EmptyStateAdapter getRefreshAdapter() {
        if (refreshAdapter == null) {
            refreshAdapter = new EmptyStateAdapter() {
                @Override
                public void reset() {
                    reloadFromAdapter();
                }
            };
        }
        return refreshAdapter;
    }

    /**
     * Returns early before the first request or after onDestroyView. Otherwise page is derived
     * from the loaded items through countPages instead of startIndex.
     */
    final void reloadFromAdapter() {
        if (requestHelper == null) {
            return;
        }
        page = LiveListLoader.countPages(items, pageSize);
        requestList();
    }

    private void requestList() {
        initListAdapter();
        if (requestHelper == null) {
            requestHelper = new LiveListLoader(getActivity().getApplication());
        }
        // cityCode, lat and lng are sent as they currently stand, including the fallback city
        // after a failed location.
        requestHelper.loadNearbyLiveByLocation(page, pageSize, cityCode, lat, lng);
    }

    final void reloadList() {
        page = startIndex;
        requestList();
    }

    private void scrollToTop() {
        //scrollToTop
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    final void resetLocation() {
        // Fallback city code and name; the coordinates are not touched.
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new NearStaggerPermissionObserver(this));
    }

}

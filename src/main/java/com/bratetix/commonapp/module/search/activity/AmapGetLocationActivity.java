/*
 * Lets the user choose a point on a map, reverse-geocode it into an address and nearby places,
 * search places by keyword, and either send a map screenshot with the location or query nearby
 * users at that point. The mode read in onParseIntent decides which of these flows the screen
 * offers. Location updates and camera moves feed a coordinate into regeocodeAt, and
 * onRegeocodeSearched stores address, cityName and poiItems for the confirm, search and return
 * paths to use. findViews must run before onInitData, because setupMapUi uses keyWordInput and
 * onRegeocodeSearched clears poiItems. Results leave the screen as an AMapLocationEvent on
 * EventBus through finishWithLocation, or as a near-users request handled by NearUsersCallback.
 */
package com.bratetix.commonapp.module.search.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.bratetix.amap.overlay.PoiMarkerOverlay;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonapp.module.befriend.adapter.PoiListAdapter;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.overlay.AddressSearchTextEntity;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.user.befriend.adapter.UserGridAdapter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.TextUtil;
import com.bratetix.commonapp.widget.activity.largepic.LocationItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.event.AMapLocationEvent;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AmapGetLocationActivity extends BaseTitleActivity implements
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener,
        AMap.OnMapScreenShotListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener {
    private RelativeLayout rightLayout;
    private AutoCompleteTextView keyWordInput;
    private TextView goSearchText;
    Button confirmButton;
    /**
     * Placed by screen pixel in addCenterMarker, so it stays at the same spot on screen while the
     * map pans; animateScreenMarker reads its position as the chosen coordinate.
     */
    Marker screenMarker = null;
    /**
     * Created once by addDefaultMarker and reused on later calls; it is never given an explicit
     * position here.
     */
    Marker centerMarker = null;
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;
    AMap aMap;
    private MyLocationStyle locationStyle;
    private MapView mapView;
    private UiSettings uiSettings;
    private GeocodeSearch geocodeSearch;
    /**
     * Read from the "MODE" extra, default 2. Mode 1 shows the POI list and confirm takes a
     * screenshot, mode 3 only displays a passed coordinate with controls hidden, and any other
     * value searches for nearby users.
     */
    int mode;
    private ImageView backButton;
    private RecyclerView recyclerView;
    MyRecyclerView nearList;
    private MyRecyclerView poiList;
    private TextView titleText;
    private LocationItem enableLocation;
    private double enableLat;
    private double enableLng;
    /**
     * Null until a location fix or screen-marker animation sets it; onClick ignores confirm while
     * it is null, and loadNearUsers reads it without a check.
     */
    LatLng currentLatLng;
    LatLng enableLatLng;
    private AddressSearchTextEntity addressSearchText;
    /**
     * Created lazily by loadNearUsers; updateNearUsers drops results until it exists.
     */
    PersonNearUsers nearUsersRequest = null;
    private PoiSearch poiSearch;
    /**
     * Taken from the latest successful reverse geocode and null before one; it scopes input tips
     * and POI searches and is passed to the search page.
     */
    String cityName;
    private String keyword = "";
    /**
     * Set to true only in onActivityResult and not reset in this class, so every later
     * refreshPoiList keeps the list hidden.
     */
    private boolean fromSearchResult = false;// 标记是否为通过搜索返回到当前页面
    private ArrayList<EmptyData> emptyDataList;
    private EmptyDataAdapter emptyAdapter;
    private UserGridAdapter nearAdapter;
    private EmptyStateAdapter footerAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private AdapterCallback emptyHeaderAdapter;
    private ArrayList<User> users;
    private UserListLoader nearUsersManager;
    private int nearPageNum;
    /**
     * With pageSize, confirm asks the server for page 0 with up to 100 users.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    private PoiListAdapter poiAdapter;
    private int selectedIndex = 0;
    int spanCount = 4;
    private int itemHeight = 44;
    private SearchParams searchParams;
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Taken from the "HASHCODE" extra (default 0) and copied into the event's idCode, so the
     * posted event carries the value the caller supplied.
     */
    private int hashCodeId;
    private final int defaultMode = 0;
    String building;
    String address;
    /**
     * Allocated in findViews and cleared and refilled by every successful reverse geocode;
     * PoiListAdapter is built on this same list.
     */
    ArrayList<AmapPoiItem> poiItems;
    /**
     * Assigned through setNearUsers; refreshNearList shows the placeholder adapter when it is null
     * or empty.
     */
    ArrayList<User> nearUsers;
    private ProgressDialog progressDialog = null;// 进度条

    /**
     * Projects the current camera target to a screen pixel and adds a pin anchored at its middle
     * there. Each call adds a new marker and replaces the screenMarker reference.
     */
    private void addCenterMarker() {

        LatLng latLng = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(latLng);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.purple_pin)));
        // 设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(point.x, point.y);
    }

    /**
     * Screen pin first, then the default marker, which is created only on the first call but
     * animated on every call.
     */
    final void resetMarkers() {
        addCenterMarker();
        addDefaultMarker();
    }

    /**
     * Sets the title and control visibility for the mode. The near-users list starts hidden in
     * every mode. Mode 3 also hides confirm, so neither the screenshot nor the near-users request
     * can be started there.
     */
    private void updateTitleByMode() {
        if (mode == 3) {
            titleText.setText(R.string.map_title_mode_location_poi);
            confirmButton.setVisibility(View.GONE);
            nearList.setVisibility(View.GONE);
            poiList.setVisibility(View.GONE);
            goSearchText.setVisibility(View.GONE);
        } else if (mode == 1) {
            titleText.setText(R.string.map_title_mode_location);
            confirmButton.setVisibility(View.VISIBLE);
            nearList.setVisibility(View.GONE);
            poiList.setVisibility(View.VISIBLE);
            goSearchText.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(R.string.map_title_mode_find_near);
            confirmButton.setVisibility(View.VISIBLE);
            nearList.setVisibility(View.GONE);
            poiList.setVisibility(View.GONE);
            goSearchText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when showProgress has never created the dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Repeat calls do no extra work: the map, its settings and setupMapUi happen only when aMap is
     * still null, so listeners are not added twice. The geocoder gets its listener later, in
     * bindListeners.
     */
    private void initMapIfNeeded() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setupMapUi();
        }
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
        }
    }

    /**
     * Builds the placeholder adapter first because refreshNearList may install it. It also builds
     * the grid layout manager before refreshNearList, which picks it when users exist.
     */
    final void initNearAdapters() {
        initEmptyAdapter();

        nearAdapter = new UserGridAdapter(this, nearUsers);
        nearAdapter.setSpanCount(spanCount);
        nearAdapter.setLoadListener(footerAdapter);
        nearAdapter.setActivity(this);
        nearAdapter.setLayoutType(44);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        refreshNearList();
    }

    /**
     * Builds a fresh adapter on every call. A null list hides the view, and so does a return from
     * the search page.
     */
    private void refreshPoiList() {
        poiAdapter = new PoiListAdapter(this, poiItems);
        if (poiItems != null) {
            poiAdapter.setItemClickListener(new PoiItemClickListener(this));

            poiList.setLayoutManager(new LinearLayoutManager(this));
            poiList.setAdapter(poiAdapter);

            if (fromSearchResult) { // 通过搜索返回页面时不显示poilist
                poiList.setVisibility(View.GONE);
            } else {
                poiList.setVisibility(View.VISIBLE);
            }
        } else {
            poiList.setVisibility(View.GONE);
        }
    }

    /**
     * Created once and reused, so every grid layout gets the same lookup.
     */
    private androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new PoiSpanSizeLookup(AmapGetLocationActivity.this);
        }

        return spanSizeLookup;
    }

    /**
     * An empty or null list gets a linear layout showing the single placeholder row from
     * initEmptyAdapter. Otherwise the users appear in the grid with the span lookup.
     * initNearAdapters must have run first.
     */
    private void refreshNearList() {

        if (ListUtil.isEmptyOrNull(nearUsers)) {
            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);
            }

            emptyAdapter.setRecyclerView(nearList);
            nearList.setLayoutManager(linearLayoutManager);
            nearList.setAdapter(emptyAdapter);
            System.out.print("nearp...1");
        } else {
            nearAdapter.setHeaderView(nearList);
            nearList.setLayoutManager(gridLayoutManager);
            nearList.setAdapter(nearAdapter);

        }
    }

    /**
     * Requires aMap and geocodeSearch from initMapIfNeeded. Until this runs, reverse-geocode
     * results have no listener.
     */
    private void bindListeners() {
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
        // 异步返回搜索数据
        geocodeSearch.setOnGeocodeSearchListener(this);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        goSearchText.setOnClickListener(this);
    }

    /**
     * Turning on the my-location layer is what makes onMyLocationChange fire. The text watcher
     * routes typing to onTextChanged for input tips.
     */
    private void setupMapUi() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(1);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);

        keyWordInput.addTextChangedListener(this);// 添加文本输入框监听事件
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件

        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Reuses one dialog. It cannot be cancelled, so it stays up until onPoiSearched calls
     * dismissProgress; the current keyword is its message.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("" + keyword);
        progressDialog.show();
    }

    /**
     * 中心marker 跳动一下
     */
    private void animateCenterMarker() {
        // Grows the marker from scale 0 to 1 over 1000 ms at a steady rate; does nothing before
        // addDefaultMarker has created it.
        if (centerMarker != null) {
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1000);
            centerMarker.setAnimation(animation);
            centerMarker.startAnimation();
        }
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void animateScreenMarker() {
        // Projects the pin to the screen and subtracts DisplayUtil.dip2px(125, this) from y. For
        // example, if that returns 375 and the pin sits at (540, 960), the animation target is the
        // map point under (540, 585). The reverse geocode afterwards uses the pin's original
        // position, not that raised target.
        if (screenMarker != null) {
            currentLatLng = screenMarker.getPosition();
            Point startPoint = aMap.getProjection().toScreenLocation(currentLatLng);
            startPoint.y -= DisplayUtil.dip2px(125, this);
            LatLng target = aMap.getProjection().fromScreenLocation(startPoint);
            TranslateAnimation animation = new TranslateAnimation(target);
            // 设置动画
            animation.setInterpolator(new MarkerInterpolator(this));
            animation.setDuration(600);
            screenMarker.setAnimation(animation);
            // 移动
            screenMarker.startAnimation();

            regeocodeAt(currentLatLng);
        } else {
            Log.e("amap", "screenMarker is null");
        }
    }

    @Override
    protected void onResumeView() {
        super.onResumeView();
        // The map view needs the host's lifecycle calls forwarded to it, here and in onPause,
        // onDestroy and onSaveInstanceState.
        mapView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 25 matches the request code used when opening the search page. The flag is set and the
        // list hidden before searchPoi, so the POI list stays hidden after the search.
        if (requestCode == 25 && resultCode == RESULT_OK) {// 经过搜索页搜索后返回
            fromSearchResult = true;
            poiList.setVisibility(View.GONE);
            keyword = data.getStringExtra("POINT");
            searchPoi();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses the open panels through handleBack, and only closes the screen when
        // nothing is left open.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (currentLatLng == null) {// 还没有定位，地图也没移动过：没有可用的坐标
                    break;
                }
                if (mode == 1) {// 发送定位的时候，点击确认好直接截屏
                    takeScreenShot();
                } else {
                    // Any mode other than 1 requests the first page of nearby users at
                    // currentLatLng.
                    loadNearUsers(pageStart, pageSize);
                }
                break;
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_go_search_page:
                // Passes the current city to the search page; the chosen keyword comes back
                // through onActivityResult.
                Intent intent = new Intent(this, AmapSearchPoiActivity.class);
                intent.putExtra("CITYNAME", cityName);
                startActivityForResult(intent, 25);
                // Closing the user list here means the map and confirm button are what the user
                // sees on return.
                if (nearList.getVisibility() == View.VISIBLE) {
                    nearList.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    private void initEmptyAdapter() {
            // One placeholder item makes the empty list render a single empty-state row;
            // itemHeight is passed as its view type.
            emptyDataList = new ArrayList<>();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter = new EmptyDataAdapter(this, emptyDataList);
            emptyAdapter.setViewType(itemHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate; onDestroy unregisters before super.onDestroy, so the
        // two calls pair up.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The map view is destroyed after the base class has finished its own teardown.
        mapView.onDestroy();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Copies tip names in the order returned into the input's dropdown adapter. Any other code
        // is shown as a bare number in a toast.
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
            keyWordInput.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        } else {
            showToast("" + rCode);
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Each screenshot is handed to a new background thread, so bitmap handling stays off the
        // UI thread; the status is passed along unchanged.
        new Thread(new MapScreenShotTask(this, bitmap, status)).start();
    }

    @Override
    public void onMyLocationChange(final Location location) {
        // The coordinate is updated and reverse-geocoded only when the fix carries an extras
        // bundle. The error code, error info and location type are only logged.
        if (location != null) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());

            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");
                currentLatLng = new LatLng(
                        location.getLatitude(),
                        location.getLongitude());
                regeocodeAt(currentLatLng);

                Log.e("amap", "" + errorCode
                        + " errorInfo: " + errorInfo
                        + " locationType: " + locationType);
            } else {
                Log.e("amap", "");
            }
        } else {
            Log.e("amap", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The dialog is dismissed first, whatever the result code.
        dismissProgress();//隐藏对话框
        if (rCode == 1000) {// 搜索poi的结果
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // searchPoi replaces poiQuery on every search, so results of an earlier search are
                // ignored here.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // Removes every overlay on the map, the pin markers included, before
                        // drawing result markers and zooming to fit them.
                        aMap.clear();// 清理之前的图标
                        PoiMarkerOverlay poiOverlay = new PoiMarkerOverlay(aMap, poiItems, R.drawable.purple_pin);
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        poiOverlay.showMarkers();

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // Used only when no places were found but the service suggested other
                        // cities.
                        showCitySuggestions(suggestionCities);
                    } else {
                        showToast(getResources().getString(R.string.no_result));
                    }
                }
            } else {
                showToast(getResources().getString(R.string.no_result));
            }
        } else {
            showToast("" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {// 逆地理编码回调
        if (rCode == 1000) {// 返回 1000 成功。 27 网络异常 32 key验证无效

            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                building = regeocodeAddress.getBuilding();
                address = regeocodeAddress.getFormatAddress();
                List<PoiItem> poiItemList = regeocodeAddress.getPois();
                poiItems.clear();
                cityName = regeocodeAddress.getCity();// 记录搜索的城市
                for (int i = 0; i < poiItemList.size(); i++) {// 将逆地理编码得到的poiItem重新封装成自己的bean，增加ischecked标记
                    AmapPoiItem amapPoiItem = new AmapPoiItem();
                    amapPoiItem.adress = poiItemList.get(i).getTitle();
                    amapPoiItem.latLonPoint = poiItemList.get(i).getLatLonPoint();
                    if (i == 0) {// 第一个设为选中
                        amapPoiItem.isChecked = true;
                    } else {
                        amapPoiItem.isChecked = false;
                    }
                    poiItems.add(amapPoiItem);
                }
                // Other modes keep the refreshed data without showing the list.
                if (mode == 1) {
                    refreshPoiList();
                }

                // Logs the address and, when there are at least two places, the second place's
                // title.
                Log.d("amap...", "逆地理编码回调  得到的地址：" + address + "..." + (poiItemList.size() > 1 ? poiItemList.get(1).getTitle() : ""));
            } else {
                showToast(getResources().getString(R.string.no_result));
            }
        } else if (rCode == 27) {
            showToast(getResources().getString(R.string.error_network));
        } else if (rCode == 32) {
            showToast(getResources().getString(R.string.error_key));
        } else {
            showToast(getResources().getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null from both info-window methods lets the map fall back to its default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-blank change fires a new asynchronous tips request scoped to cityName, and
        // onGetInputtips fills the dropdown. Whitespace-only text sends nothing.
        String newText = s.toString().trim();
        if (!TextUtil.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void addDefaultMarker() {

        // Only the first call creates the marker; later calls only replay the scale animation.
        if (centerMarker == null) {
            // 在中心点添加默认maker
            MarkerOptions centerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker(210.0F));

            centerMarker = aMap.addMarker(centerOptions);

        }
        animateCenterMarker();

    }

    public void handleBack() {
        // Four cases on the visibility of the near-users list and the keyword input. With both
        // hidden, the screen closes. With only the list shown, the list is hidden. With only the
        // input shown, the input is hidden and the title returns. With both shown, only the list
        // is hidden, so the next back press closes the input.
        if (nearList.getVisibility() == View.GONE && keyWordInput.getVisibility() == View.GONE) {
            finish();
        } else if (nearList.getVisibility() != View.GONE && keyWordInput.getVisibility() == View.GONE) {// 如果正显示附近的人列表，则返回键就是隐藏列表
            nearList.setVisibility(View.GONE);// 返回时需要隐藏附近的人列表
            confirmButton.setVisibility(View.VISIBLE);
        } else if (nearList.getVisibility() == View.GONE && keyWordInput.getVisibility() != View.GONE) {// 如果正输入搜索的关键词，返回显示标题和搜索框
            keyWordInput.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            nearList.setVisibility(View.GONE);// 返回时需要隐藏附近的人列表
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始搜索功能
     */
    protected void searchPoi() {
        // Shows the dialog, then searches for keyword in cityName with an empty type, starting at
        // page 0. The asynchronous answer reaches onPoiSearched, which accepts it only if it
        // belongs to this poiQuery.
        showProgress();

        poiPageNum = 0;
        poiQuery = new PoiSearch.Query(keyword, "", cityName);
        poiQuery.setPageSize(1);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(poiPageNum);// 设置查询页码
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 这里是最终使用截屏的方法
     */
    public void takeScreenShot() {
        // The bitmap is delivered to onMapScreenShot(Bitmap, int), which hands it to
        // MapScreenShotTask.
        aMap.getMapScreenShot(this);
    }

    /**
     * 输入点击搜索键后，开始实际的地址搜索
     */
    public void searchFromInput() {
        // Empty input shows a toast and starts no search.
        keyword = TextUtil.getText(keyWordInput);
        if ("".equals(keyword)) {// 如果没有实际有效的搜索内容，直接返回
            showToast("");
            return;
        }
        searchPoi();

    }

    void updateNearUsers(ArrayList<User> users) {
        // Results arriving before any request exists are dropped. UI work is posted with
        // runOnUiThread, so this can be called from a network callback thread.
        if (nearUsersRequest != null) {
            nearUsersRequest.list = users;
            runOnUiThread(new NearUsersUiTask(AmapGetLocationActivity.this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonNearUsers nearUsers) {
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        // Only mode 3 reads the ENABLELOCATION extra, parsing its lat and lng with Double.valueOf.
        // In other modes enableLat and enableLng stay 0.0, as the log shows.
        mode = intent.getIntExtra("MODE", 2);//  地图进入的模式
        if (mode == 3) {
            enableLocation = (LocationItem) intent.getSerializableExtra("ENABLELOCATION");//  将传递过来的坐标显示出来
            enableLat = Double.valueOf(enableLocation.lat);
            enableLng = Double.valueOf(enableLocation.lng);
            enableLatLng = new LatLng(enableLat, enableLng);
        }
        hashCodeId = intent.getIntExtra("HASHCODE", 0);//  传递过来的activity标记
        Log.e("amap...", enableLat + "..." + enableLng + "..." + mode);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mv_current_location);
        // The map view must receive the saved state before its map is used in initMapIfNeeded.
        mapView.onCreate(savedInstanceState);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        nearList = (MyRecyclerView) findViewById(R.id.rv_list_location_to_get_near);
        poiList = (MyRecyclerView) findViewById(R.id.rv_list_location_poi);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        poiItems = new ArrayList<>();
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        keyWordInput = (AutoCompleteTextView) findViewById(R.id.keyWord);
        goSearchText = (TextView) findViewById(R.id.tv_go_search_page);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_location);
    }

    private void moveCamera(CameraUpdate amcu, AMap.CancelableCallback callback) {
        // Jumps the camera at once, without animation.
        aMap.moveCamera(amcu);
    }

    public void regeocodeAt(LatLng latLng) {// 地理编码查询,逆向地理编码的话，第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(
                TextUtil.formatLatLng(latLng), 200,
                GeocodeSearch.AMAP);
        // Each call starts a new asynchronous request. onRegeocodeSearched overwrites address,
        // cityName and poiItems, so the last answer to arrive wins.
        geocodeSearch.getFromLocationAsyn(query);
    }

    public void loadNearUsers(int pageNum, int pageSize) {
        // Filters from the cached search params are added only when filtering is on. Then page,
        // num and the coordinates are set; for confirm that is page 0, num 100, and lat and lng
        // from currentLatLng.
        if (nearUsersRequest == null) {
            nearUsersRequest = new PersonNearUsers();
        }

        HttpClient.ActionParam params = new HttpClient.ActionParam();
        SearchParams searchParams = SearchParamCache.getCache(getApplication());

        if (searchParams.isFilterOn) {
            fillFilterParams(params, searchParams);
        }

        params.put("page", String.valueOf(pageNum));
        params.put("num", String.valueOf(pageSize));
        params.put("lat", String.valueOf(currentLatLng.latitude));
        params.put("lng", String.valueOf(currentLatLng.longitude));

        String url = ApiUrls.WEB_HOST + "v5/person/nearperson?";
        postNearRequest(url, params);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        initMapIfNeeded();
        updateTitleByMode();
        bindListeners();
    }


    /**
     * Fills params in place and returns the same object; null params return it unchanged. Each
     * non-empty field maps to one request key. Gender is skipped when it is "-1". Online and
     * avatar flags, sent as "1" or "0", are added only when search_mode is 1. he_is goes through
     * add rather than put.
     */
    private HttpClient.ActionParam fillFilterParams(HttpClient.ActionParam params, SearchParams searchParams) {
        if (searchParams == null) {
            return params;
        }

        if (!StringUtil.isEmptyOrNull(searchParams.time)) {
            params.put("time_type", searchParams.time);
        }

        if (!"-1".equals(searchParams.gender)) {
            params.put("gender", searchParams.gender);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.age)) {
            params.put("age_type", searchParams.age);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.star)) {
            params.put("constellation", searchParams.star);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.city)) {
            params.put("city_id", searchParams.city);
        }

        if (searchParams.search_mode == 1) {
            params.put("is_online", searchParams.isonline ? "1" : "0");
            params.put("have_avatar", searchParams.hasavatar ? "1" : "0");
        }

        if (!StringUtil.isEmptyOrNull(searchParams.role)) {
            params.put("find_role", searchParams.role);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.heis)) {
            params.add("he_is", searchParams.heis);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.helook)) {
            params.put("he_find", searchParams.helook);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.emotion)) {
            params.put("emotion", searchParams.emotion);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.age_min)) {
            params.put("age_min", searchParams.age_min);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.age_max)) {
            params.put("age_max", searchParams.age_max);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.shengao_max)) {
            params.put("shengao_max", searchParams.shengao_max);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.shengao_min)) {
            params.put("shengao_min", searchParams.shengao_min);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.tizhong_max)) {
            params.put("tizhong_max", searchParams.tizhong_max);
        }

        if (!StringUtil.isEmptyOrNull(searchParams.tizhong_min)) {
            params.put("tizhong_min", searchParams.tizhong_min);
        }

        return params;
    }

    private void postNearRequest(String url, HttpClient.ActionParam params) {
        // Sends an asynchronous GET; NearUsersCallback receives the response.
        HttpHelper.getInstance(getApplication()).getAsync(
                url,
                params,
                new NearUsersCallback(AmapGetLocationActivity.this)
        );
    }

    ArrayList<User> parseUserList(CallMessage callMessage, String data) {
        // Returns the response's user list only when api_code is "200"; any other code gives null.
        // Any exception during parsing, including a null response from empty input, is logged
        // through logParseError and also yields null.
        ArrayList<User> nearUsers = null;
        try {
            Gson gson = new Gson();
            UserListResponse response = gson.fromJson(data, UserListResponse.class);
            if (response.getApi_code().equals("200")) { //200 成功
                nearUsers = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(getApplication()).logParseError(callMessage, data);
        }
        return nearUsers;
    }

    public void setNearUsers(ArrayList<User> users) {
        this.nearUsers = users;
    }

    final void finishWithLocation(String city, String poiName, LatLng latLng, String picPath) {
        // The address comes from the last reverse geocode, not from the parameters. The event is
        // posted before finish, so subscribers get it while this screen is closing.
        AMapLocationEvent event = new AMapLocationEvent();
        event.idCode = hashCodeId;//  传递activity的id
        event.adress = address;
        event.latLng = latLng;
        event.poiName = poiName;
        event.picPath = picPath;
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Reset to 0 by every searchPoi call before it builds the query.
     */
    private int poiPageNum = 0;

    /**
     * 显示建议城市列表
     */
    private void showCitySuggestions(List<SuggestionCity> cities) {
        // Joins each city's name, city code and ad code onto one line and shows all cities in a
        // single toast.
        String infomation = "";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "" + cities.get(i).getCityName() + "" + cities.get(i).getCityCode()
                    + "" + cities.get(i).getAdCode() + "\n";
        }
        showToast(infomation);
    }

    public void openNavigation(Marker marker) {
        // The marker's position becomes the navigation target; the navigation itself runs outside
        // this screen through AMapUtils.
        NaviPara naviPara = new NaviPara();
        naviPara.setTargetPoint(marker.getPosition());
        // 设置导航方式
        naviPara.setNaviStyle(4);
        try {
            AMapUtils.openAMapNavi(naviPara, getApplicationContext());
        } catch (AMapException e) {
            // 如果没安装会进入异常
            AMapUtils.getLatestAMapApp(getApplicationContext());
        }
    }
}

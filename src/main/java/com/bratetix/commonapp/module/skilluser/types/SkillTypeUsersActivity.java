/*
 * Shows the users offering one skill type on a screen with a collapsing header and sort, gender
 * and filter panels. parseIntent takes the skill info from a SkillEditItem extra or from separate
 * string extras, and afterOnCreate then loads the cover image and asks for the first page.
 * Requests go through SkillUserLoader with an offset, a page size and filter params. Results come
 * back as SkillFilterListData events on the main thread and go to SkillUserListController along
 * with the shared skillUsers list. Paging state is shared by resetPaging, loadNextPage and the
 * result handler, and a location result sets the city filter and restarts paging.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.skilluser.SkillFilterListData;
import com.bratetix.commonapp.module.skilluser.SkillUserListController;
import com.bratetix.commonapp.module.skilluser.SkillUserLoader;
import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillTypeUsersActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {
    private RxPermissions permissionRequester;
    /**
     * Set to "0" when the location is cleared or fails.
     */
    private String cityCode;
    String cityName;

    private ImageView backButton;
    ImageView bgImage;
    private PullLayout pullLayout;
    private AppBarLayout appBar;
    private MyRecyclerView recyclerView;
    private TextView titleText;
    private TextView skillText;
    private LinearLayout sortLayout;
    private LinearLayout genderLayout;
    private LinearLayout filterLayout;
    private SkillUsersParamView paramView;
    ImageView sortIcon;
    ImageView genderIcon;
    ImageView filterIcon;
    TextView sortText;
    TextView genderText;

    private SkillEditItem editItem;
    private String skillName;
    private String coverBg;
    private String skillType;
    /**
     * Decides whether the skill info is read from the SkillEditItem extra or from the separate
     * string extras.
     */
    private boolean fromSpecTagSkillMore = false;

    /**
     * 0 means not yet computed; onOffsetChanged fills it once with the negated header image
     * height.
     */
    private float collapseOffset = 0;
    /**
     * Only ever set to 0 here; it is passed to the loader's page count and to the controller.
     */
    private int pageIndex = 0;
    private final int START_OFFSET = 0;
    /**
     * Each request asks for up to 100 users.
     */
    private final int PAGE_SIZE = 100;
    private int pageOffset = 0;
    private ArrayList<SkillUserItem> skillUsers;
    private SkillUserListController listController;
    private EmptyStateAdapter footerCallback;
    private SkillUserLoader skillUserLoader;
    /**
     * Created lazily by requestSkillList; a location result writes the city only if it already
     * exists.
     */
    SkillFilterParams filterParams;

    /**
     * Goes back to the first page at offset 0 and requests it at once.
     */
    final void resetPaging() {
        pageIndex = 0;
        pageOffset = START_OFFSET;
        requestSkillList();
    }

    final void scrollToTop() {
        // Scrolls only when there are loaded users and the list view exists.
        if (!ListUtil.isEmptyOrNull(skillUsers) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    final void clearCityInfo() {
        cityCode = "0";
        cityName = null;
    }

    private void toggleGenderArrow() {
        // The toggle returns whether the panel is now open; when it is, its arrow turns to 180 and
        // the other two go back to 0, and when it closes only its own arrow resets.
        if (paramView.toggleGenderPanel()) {
            sortIcon.setRotation(0.0f);
            genderIcon.setRotation(180.0f);
            filterIcon.setRotation(0.0f);
        } else {
            genderIcon.setRotation(0.0f);
        }
    }

    private void toggleFilterArrow() {
        if (paramView.toggleFilterPanel()) {
            sortIcon.setRotation(0.0f);
            genderIcon.setRotation(0.0f);
            filterIcon.setRotation(180.0f);
        } else {
            filterIcon.setRotation(0.0f);
        }
    }

    private void toggleSortArrow() {
        if (paramView.toggleSortPanel()) {
            sortIcon.setRotation(180.0f);
            genderIcon.setRotation(0.0f);
            filterIcon.setRotation(0.0f);
        } else {
            sortIcon.setRotation(0.0f);
        }
    }

    final void requestLocationPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        // Asks for both fine and coarse location; the result goes to LocationPermissionConsumer,
        // which holds this activity.
        permissionRequester.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").subscribe(new LocationPermissionConsumer(this));
    }

    /**
     * Builds the controller only once. onHotLiveResult uses it, so a request must have run before
     * any result event arrives.
     */
    private void initListController() {
        if (skillUsers == null) {
            skillUsers = new ArrayList<>();
        }
        if (listController == null) {
            listController = new SkillUserListController(this);
            listController.setLayoutType(51);
            listController.setSkillUsers(skillUsers);
            listController.setRecyclerView(recyclerView);
            listController.setEmptyView(appBar);
            listController.setRetryListener(getFooterCallback());
            // initAdapters comes after every setter so the adapters see the list, the recycler
            // view, the empty view and the retry callback.
            listController.initAdapters();
        }
    }

    /**
     * Does nothing before the first request, because only requestSkillList creates the loader.
     */
    final void loadNextPage() {
        if (skillUserLoader == null) {
            return;
        }
        // The new offset comes from the users already loaded, the page size and pageIndex.
        pageOffset = SkillUserLoader.countPagesWithOffset(skillUsers, PAGE_SIZE, pageIndex);
        requestSkillList();
    }

    /**
     * One callback instance is shared between the controller's retry hook and any later use.
     */
    private EmptyStateAdapter getFooterCallback() {
        if (footerCallback == null) {
            footerCallback = new SkillTypeFooterCallback(this);
        }
        return footerCallback;
    }

    private void requestSkillList() {
        // Makes sure the controller and list exist before anything is loaded, since the result
        // handler needs them.
        initListController();
        if (skillUserLoader == null) {
            skillUserLoader = new SkillUserLoader(getApplication());
        }
        if (filterParams == null) {
            filterParams = new SkillFilterParams();
        }
        // Skill type is written again on each request, so reused params always carry the parsed
        // type.
        filterParams.skill_type = skillType;
        skillUserLoader.loadFilteredList(pageOffset, PAGE_SIZE, filterParams);
    }

    final void reloadList() {
        resetPaging();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sortLL:
                toggleSortArrow();
                break;
            case R.id.genderLL:
                toggleGenderArrow();
                break;
            case R.id.shaixuanLL:
                toggleFilterArrow();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is already in place while
        // base creation runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillFilterListData skillFilterListData) {
        // Hands the pull layout, the shared list, the current paging values and the returned list
        // to the controller, so how first and later pages are merged is decided there.
        listController.applyPageResult(pullLayout, skillUsers, pageOffset, PAGE_SIZE, START_OFFSET, skillFilterListData.list, pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult.isSuccess) {
            cityCode = locationResult.cityCode;
            cityName = locationResult.cityName;
            // Drop the trailing city suffix from the name used for filtering.
            if (cityName.endsWith("市")) {
                // For example "杭州市" becomes "杭州".
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            // If no request has run yet there are no params, and the city is not stored;
            // requestSkillList later creates fresh params without it.
            if (filterParams != null) {
                filterParams.city = cityName;
            }
        } else {
            clearCityInfo();
        }
        // Paging restarts whether the location succeeded or failed.
        resetPaging();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pulling the header is allowed only while the app bar is fully expanded, at offset 0.
        pullLayout.setCanPullHead(verticalOffset == 0 ? true : false);
        if (collapseOffset == 0) {
            // With a 200px header image height this gives -200, and the title shows once the
            // offset reaches -200 or less.
            collapseOffset = -getResources().getDimensionPixelOffset(R.dimen.skilltype_users_top_imgh);
        }
        if (verticalOffset <= collapseOffset) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        editItem = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        fromSpecTagSkillMore = intent.getBooleanExtra("is_from_spec_tag_skill_more", false);
        // The edit item is used only when it is present and the screen was not opened from the
        // spec tag "more" entry; otherwise the three string extras are used, and they may be null.
        if (editItem != null && !fromSpecTagSkillMore) {
            coverBg = editItem.cover_bg;
            skillName = editItem.skill_name;
            skillType = editItem.getSkillType();
        } else {
            coverBg = intent.getStringExtra("skill_cover_bg");
            skillName = intent.getStringExtra("skill_name");
            skillType = intent.getStringExtra("skill_type");
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bgImage = (ImageView) findViewById(R.id.iv_bg);

        pullLayout = (PullLayout) findViewById(R.id.pullView);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

        titleText = (TextView) findViewById(R.id.tv_title);
        skillText = (TextView) findViewById(R.id.tv_skill);

        sortLayout = (LinearLayout) findViewById(R.id.sortLL);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        filterLayout = (LinearLayout) findViewById(R.id.shaixuanLL);
        paramView = (SkillUsersParamView) findViewById(R.id.paramView);

        sortIcon = (ImageView) findViewById(R.id.iv_sort_more);
        genderIcon = (ImageView) findViewById(R.id.iv_gender_more);
        filterIcon = (ImageView) findViewById(R.id.iv_sx_more);
        sortText = (TextView) findViewById(R.id.tv_sort_use);
        genderText = (TextView) findViewById(R.id.tv_gender_use);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleText.setText(skillName);
        skillText.setText(skillName);
        // Both pull header and pull footer are turned off, so further pages are loaded through the
        // list footer's callback rather than by pulling.
        pullLayout.setNeedHeader(false);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
        pullLayout.setPullableView(recyclerView);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_typeuser);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(this);
        sortLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        pullLayout.setPullListener(new SkillTypePullListener(this));
        filterLayout.setOnClickListener(this);
        paramView.setListener(new SkillUsersParamListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no skill info source the screen closes, and the return keeps it from loading
        // anything.
        if (editItem == null && !fromSpecTagSkillMore) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, bgImage, ApiUrls.getImgUrl(coverBg));
        // Starts the first request through resetPaging.
        reloadList();
    }

}

/*
 * Splits each of AbsActivity's lifecycle hooks into many empty steps that pages can override, and
 * each hook calls its steps in the listed order. The bundle given to onCreateState is kept and
 * passed to the data steps and to two resume steps, because onDataReady and onActive take no
 * bundle of their own. Every page also gets an empty click handler and a getContext() that returns
 * the activity itself.
 */
package com.bratetix.commonbase.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonbase.activity.abs.AbsActivity;

/**
 * Base of every screen. It runs the page's steps in a fixed order, under the names the pages use:
 * intent, layout and views in onCreate; then, once the background pass is done, view setup,
 * listeners, data and the after-create steps. onActive() runs the resume steps.
 * A page overrides one name of each step; the others stay empty.
 */
public abstract class BaseActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Null on a fresh start. Because it is set once at creation, a resume step that reads it gets
     * the creation-time state, not a later one.
     */
    private Bundle createState;

    // ---- order, fixed by AbsActivity: onHandleIntent, onCreateState, initLayout, initTitle,
    // then onDataReady: ... initViews, initListeners; then initData and afterOnCreate ----

    @Override
    protected void onHandleIntent(Intent intent) {
        // All ten intent steps get the same intent in this order, so a later step can use fields
        // that an earlier one read.
        initIntent(intent);
        parseIntent(intent);
        readIntent(intent);
        handleIntent(intent);
        onParseIntent(intent);
        readIntentExtras(intent);
        parseIntentExtras(intent);
        getIntentData(intent);
        readExtras(intent);
        readAuthStatus(intent);
    }

    @Override
    protected void onCreateState(Bundle savedInstanceState) {
        // Stored so that onDataReady and onActive, which get no bundle, can pass it on to their
        // steps.
        createState = savedInstanceState;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Ten names for the layout step, all empty here; a page overrides whichever one it uses,
        // and the rest do nothing.
        setContentLayout(savedInstanceState);
        setLayoutContent(savedInstanceState);
        setLayout(savedInstanceState);
        onSetContentView(savedInstanceState);
        initContentView(savedInstanceState);
        loadContentView(savedInstanceState);
        inflateLayout(savedInstanceState);
        loadLayout(savedInstanceState);
        onSetLayout(savedInstanceState);
        // This overload takes a Bundle, so it is a page step and not the platform's
        // setContentView(int) or setContentView(View). A page that sets its layout in it still
        // calls one of those.
        setContentView(savedInstanceState);
    }

    /**
     * Runs right after the layout is set: the views are looked up here.
     */
    @Override
    protected void initTitle(Bundle savedInstanceState) {
        // Despite the hook's name, only the four find-view steps run here; showTitle runs later,
        // inside initViews.
        findViews(savedInstanceState);
        onFindView(savedInstanceState);
        onFindViews(savedInstanceState);
        bindViews(savedInstanceState);
    }

    /**
     * Not split into steps; a page can still override it directly.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // These steps run after the views were found in initTitle, so each can use the view
        // fields. The last two, initRootView and initWindow, take no bundle.
        afterFindViews(savedInstanceState);
        initView(savedInstanceState);
        onInitViews(savedInstanceState);
        prepareViews(savedInstanceState);
        setupViews(savedInstanceState);
        onViewsReady(savedInstanceState);
        afterViewInit(savedInstanceState);
        initAfterViews(savedInstanceState);
        initDisplay(savedInstanceState);
        onUpdateView(savedInstanceState);
        initViewData(savedInstanceState);
        initBottomViews(savedInstanceState);
        initBannerSize(savedInstanceState);
        showTitle(savedInstanceState);
        initRootView();
        initWindow();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        // The listener steps run after every view step, so the views they attach to are already
        // set up.
        setListeners(savedInstanceState);
        setListener(savedInstanceState);
        bindListeners(savedInstanceState);
        initListener(savedInstanceState);
        onInitListeners(savedInstanceState);
        onInitListener(savedInstanceState);
        onSetListener(savedInstanceState);
        initViewListeners(savedInstanceState);
        initViewListener(savedInstanceState);
        setViewListeners(savedInstanceState);
        initEvent(savedInstanceState);
        onInitEvents(savedInstanceState);
    }

    /**
     * After the views and listeners: the page's data is loaded, then the after-create steps run.
     */
    @Override
    public void onDataReady() {
        // Calling super first runs initViews and initListeners, in the order noted above, so the
        // data steps below see views with their listeners attached.
        super.onDataReady();
        Bundle state = createState;
        initData(state);
        loadData(state);
        onInitData(state);
        initUserData(state);
        // The after-create steps follow the data steps, so they see whatever those steps set
        // before returning.
        afterOnCreate(state);
        afterCreate(state);
        afterInit(state);
        onAfterInit(state);
        // This no-argument afterInit is a separate overload from afterInit(Bundle), and both run,
        // one after the other.
        afterInit();
        initHomeContent(state);
        initBundleData(state);
        initCodeManager(state);
        initMessageManager();
    }

    /**
     * Runs once, when the data steps are done and the window has focus, so the views are laid
     * out and measured.
     */
    @Override
    protected void onFirstLoad() {
        // This is the no-argument onViewsReady, not the onViewsReady(Bundle) that runs inside
        // initViews. A page that overrides the wrong one runs its code at a different time.
        onViewsReady();
        onLayoutReady();
        onWindowReady();
        onEnterAnimation();
        adjustIdPicHeight();
    }

    @Override
    protected void onActive() {
        // The resume steps get no bundle except the last two, which get the bundle saved at
        // creation.
        onActivityResume();
        onActivityResumed();
        onPageResume();
        afterResume();
        afterOnResume();
        onResumeCheck();
        onResumeView();
        onActivityStart();
        onShow();
        onRefresh();
        onRefreshPage();
        releaseGift();
        onRelease();
        onEnterForeground(createState);
        bindMenuText(createState);
    }

    @Override
    protected void onInactive() {
        // The counterpart of onActive, with only two steps, run in this order.
        onLeaveForeground();
        onStopRoom();
    }

    /**
     * Empty, so a page that registers itself as a click listener without overriding this ignores
     * clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the activity itself, the same object as this.
     */
    public Context getContext() {
        return this;
    }

    // ---- steps the pages override (empty here) ----

    protected void initIntent(Intent intent) {
    }

    /**
     * Every step below is empty, so calling super from an override adds nothing.
     */
    protected void parseIntent(Intent intent) {
    }

    protected void readIntent(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    protected void onParseIntent(Intent intent) {
    }

    protected void readIntentExtras(Intent intent) {
    }

    protected void parseIntentExtras(Intent intent) {
    }

    protected void setContentLayout(Bundle savedInstanceState) {
    }

    protected void setLayoutContent(Bundle savedInstanceState) {
    }

    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void onSetContentView(Bundle savedInstanceState) {
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void loadContentView(Bundle savedInstanceState) {
    }

    protected void inflateLayout(Bundle savedInstanceState) {
    }

    protected void loadLayout(Bundle savedInstanceState) {
    }

    protected void onSetLayout(Bundle savedInstanceState) {
    }

    protected void setContentView(Bundle savedInstanceState) {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void onFindView(Bundle savedInstanceState) {
    }

    protected void onFindViews(Bundle savedInstanceState) {
    }

    protected void bindViews(Bundle savedInstanceState) {
    }

    protected void afterFindViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void prepareViews(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void onViewsReady(Bundle savedInstanceState) {
    }

    protected void afterViewInit(Bundle savedInstanceState) {
    }

    protected void initAfterViews(Bundle savedInstanceState) {
    }

    protected void initDisplay(Bundle savedInstanceState) {
    }

    protected void onUpdateView(Bundle savedInstanceState) {
    }

    protected void setListeners(Bundle savedInstanceState) {
    }

    protected void setListener(Bundle savedInstanceState) {
    }

    protected void bindListeners(Bundle savedInstanceState) {
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void onInitListeners(Bundle savedInstanceState) {
    }

    protected void onInitListener(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void initViewListeners(Bundle savedInstanceState) {
    }

    protected void initViewListener(Bundle savedInstanceState) {
    }

    protected void setViewListeners(Bundle savedInstanceState) {
    }

    protected void initEvent(Bundle savedInstanceState) {
    }

    protected void onInitEvents(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void initUserData(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void afterInit(Bundle savedInstanceState) {
    }

    protected void onAfterInit(Bundle savedInstanceState) {
    }

    protected void onActivityResume() {
    }

    protected void onActivityResumed() {
    }

    protected void onPageResume() {
    }

    protected void afterResume() {
    }

    protected void afterOnResume() {
    }

    protected void onResumeCheck() {
    }

    protected void onResumeView() {
    }

    /**
     * These three run last in onHandleIntent, after the seven intent steps above, even though they
     * are declared down here.
     */
    protected void getIntentData(Intent intent) {
    }

    protected void readExtras(Intent intent) {
    }

    protected void readAuthStatus(Intent intent) {
    }

    protected void initViewData(Bundle savedInstanceState) {
    }

    protected void initBottomViews(Bundle savedInstanceState) {
    }

    protected void initBannerSize(Bundle savedInstanceState) {
    }

    protected void showTitle(Bundle savedInstanceState) {
    }

    protected void initHomeContent(Bundle savedInstanceState) {
    }

    protected void initBundleData(Bundle savedInstanceState) {
    }

    protected void initCodeManager(Bundle savedInstanceState) {
    }

    protected void onEnterForeground(Bundle savedInstanceState) {
    }

    protected void bindMenuText(Bundle savedInstanceState) {
    }

    protected void initRootView() {
    }

    protected void initWindow() {
    }

    protected void afterInit() {
    }

    protected void initMessageManager() {
    }

    protected void onViewsReady() {
    }

    protected void onLayoutReady() {
    }

    protected void onWindowReady() {
    }

    protected void onEnterAnimation() {
    }

    protected void adjustIdPicHeight() {
    }

    protected void onActivityStart() {
    }

    protected void onShow() {
    }

    protected void onRefreshPage() {
    }

    protected void releaseGift() {
    }

    protected void onRelease() {
    }

    protected void onLeaveForeground() {
    }

    protected void onStopRoom() {
    }

    /**
     * The only public step. A page that overrides it runs its refresh each time onActive runs, as
     * well as when other code calls it directly.
     */
    public void onRefresh() {
    }
}

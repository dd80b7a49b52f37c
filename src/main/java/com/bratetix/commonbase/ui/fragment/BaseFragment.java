/*
 * Forwards each hook of AbsFragment to a run of empty alias methods, always in the same order, so
 * a page can override whichever name it uses; every alias runs, so overriding two names of one
 * step runs both. onCreateView stores its inflater, container and Bundle in fields.
 * setContentView(int) needs the first two, and prepareData and loadLazy, which get no Bundle, pass
 * the stored one on. The resume, show and hide hooks likewise fan out to their aliases.
 */
package com.bratetix.commonbase.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bratetix.commonbase.fragment.AbsFragment;

/**
 * Base of every fragment. It runs the page's steps in a fixed order, under the names the pages
 * use: layout (inflated at once), views, then after the background pass view setup, listeners,
 * data and the after-create steps; the lazy steps run once the page is first shown.
 * A page overrides one name of each step; the others stay empty.
 */
public abstract class BaseFragment extends AbsFragment implements View.OnClickListener {
    /**
     * Kept from onCreateView so that setContentView(int) can inflate later; it is null before the
     * first onCreateView.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * The Bundle that onCreateView received, reused by prepareData and the lazy steps, which have
     * no Bundle of their own; it is null on a first creation with no saved state.
     */
    private Bundle createState;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        createState = savedInstanceState;
        // Each layout alias runs in turn; a page overrides one and calls setContentView(int)
        // there, so its root view is set before super.onCreateView is reached.
        setContentLayout(savedInstanceState);
        setLayoutContent(savedInstanceState);
        initLayout(savedInstanceState);
        onInitLayout(savedInstanceState);
        setLayout(savedInstanceState);
        onSetLayout(savedInstanceState);
        onSetContentView(savedInstanceState);
        initContentView(savedInstanceState);
        onCreateContentView(savedInstanceState);
        onCreateLayout(savedInstanceState);
        loadLayout(savedInstanceState);
        setContent(savedInstanceState);
        // This is the empty Bundle overload, not setContentView(int); calling it with a layout id
        // inside an override picks the inflating one.
        setContentView(savedInstanceState);
        getLayoutResource(savedInstanceState);
        getLayoutId(savedInstanceState);
        // The base class's onCreateView is called only after every layout alias has had its turn.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs once the layout is inflated: the views are looked up here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        findViews(savedInstanceState);
        onFindView(savedInstanceState);
        onFindViews(savedInstanceState);
        bindViews(savedInstanceState);
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        initAfterLayout(savedInstanceState);
        onPrepare(savedInstanceState);
        initViews(savedInstanceState);
        onInitViews(savedInstanceState);
        setupViews(savedInstanceState);
        initViewAttribute(savedInstanceState);
        afterViewsInit(savedInstanceState);
        onViewReady(savedInstanceState);
        initTopBar(savedInstanceState);
    }

    /**
     * Empty because page data is loaded from prepareData instead, through initData and the other
     * data aliases.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        setListeners(savedInstanceState);
        bindListeners(savedInstanceState);
        initListener(savedInstanceState);
        onInitListeners(savedInstanceState);
        onSetListener(savedInstanceState);
        addListeners(savedInstanceState);
        onInitEvents(savedInstanceState);
    }

    /**
     * After the views and listeners: the page's data is loaded, then the after-create steps run.
     */
    @Override
    public void prepareData() {
        // super.prepareData() runs first, so whatever AbsFragment does there comes before the
        // page's data steps.
        super.prepareData();
        // prepareData is called without a Bundle (for example by FragmentHandler), so the one
        // stored in onCreateView is passed on.
        Bundle state = createState;
        initData(state);
        onLoadData(state);
        onInitData(state);
        onInit(state);
        afterOnCreate(state);
        afterInit(state);
        onAfterInit(state);
        // The no-argument onLoadData is a separate overload from onLoadData(Bundle) above; both
        // run, the Bundle one first.
        onLoadData();
        onLoadFinished();
    }

    /**
     * Runs once the data is prepared and the page is shown.
     */
    @Override
    public void loadLazy() {
        // The Bundle-taking lazy aliases get createState, which is null when there was no saved
        // state.
        lazyLoad();
        onLazyLoad();
        onLazyLoad(createState);
        onLazyLoadOnce();
        onFirstShow();
        onFirstShow(createState);
    }

    @Override
    protected void onResumed() {
        onFragmentResume();
        onPageResume();
        onStopBanner();
        refreshUser();
        resetFragment();
    }

    @Override
    protected void onVisible() {
        // Six show aliases run on each onVisible call, while onInvisible runs three hide aliases,
        // so onShow pairs with onHide.
        onShow();
        onFragmentShown();
        onFragmentVisible();
        onPageShow();
        onPageSelected();
        onFragmentSelected();
    }

    @Override
    public void onInvisible() {
        onHide();
        onPageHide();
        onFragmentUnselected();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class handles the view first; then the one-argument hook gets it.
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void onDestroyView() {
        // Page release hooks run before super.onDestroyView, while the view still exists.
        onViewDestroyed();
        onRelease();
        release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    public void setContentView(int layoutId) {
        // attachToRoot is false, so the container supplies only layout parameters and the view
        // goes to setRootView instead of being added to it. The stored inflater is needed, so this
        // works only from onCreateView onward; before that the field is null.
        setRootView(inflater.inflate(layoutId, container, false));
    }

    // ---- steps the pages override (empty here) ----

    protected void setContentLayout(Bundle savedInstanceState) {
    }

    protected void setLayoutContent(Bundle savedInstanceState) {
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    protected void onInitLayout(Bundle savedInstanceState) {
    }

    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void onSetLayout(Bundle savedInstanceState) {
    }

    protected void onSetContentView(Bundle savedInstanceState) {
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void onCreateContentView(Bundle savedInstanceState) {
    }

    protected void onCreateLayout(Bundle savedInstanceState) {
    }

    protected void loadLayout(Bundle savedInstanceState) {
    }

    protected void setContent(Bundle savedInstanceState) {
    }

    protected void setContentView(Bundle savedInstanceState) {
    }

    protected void getLayoutResource(Bundle savedInstanceState) {
    }

    protected void getLayoutId(Bundle savedInstanceState) {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void onFindView(Bundle savedInstanceState) {
    }

    protected void onFindViews(Bundle savedInstanceState) {
    }

    protected void bindViews(Bundle savedInstanceState) {
    }

    protected void initAfterLayout(Bundle savedInstanceState) {
    }

    protected void onPrepare(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void initViewAttribute(Bundle savedInstanceState) {
    }

    protected void afterViewsInit(Bundle savedInstanceState) {
    }

    protected void onViewReady(Bundle savedInstanceState) {
    }

    protected void initTopBar(Bundle savedInstanceState) {
    }

    protected void setListeners(Bundle savedInstanceState) {
    }

    protected void bindListeners(Bundle savedInstanceState) {
    }

    protected void initListener(Bundle savedInstanceState) {
    }

    protected void onInitListeners(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void addListeners(Bundle savedInstanceState) {
    }

    protected void onInitEvents(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onLoadData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void afterInit(Bundle savedInstanceState) {
    }

    protected void onAfterInit(Bundle savedInstanceState) {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onLazyLoad(Bundle savedInstanceState) {
    }

    protected void onLazyLoadOnce() {
    }

    protected void onFirstShow() {
    }

    protected void onFirstShow(Bundle savedInstanceState) {
    }

    protected void onFragmentResume() {
    }

    protected void onPageResume() {
    }

    protected void onShow() {
    }

    protected void onFragmentShown() {
    }

    protected void onFragmentVisible() {
    }

    protected void onHide() {
    }

    protected void onViewDestroyed() {
    }

    /**
     * prepareData calls this after onAfterInit, with no Bundle.
     */
    protected void onLoadData() {
    }

    public void onLoadFinished() {
    }

    protected void onStopBanner() {
    }

    public void refreshUser() {
    }

    public void resetFragment() {
    }

    public void onPageShow() {
    }

    public void onPageSelected() {
    }

    public void onFragmentSelected() {
    }

    public void onPageHide() {
    }

    public void onFragmentUnselected() {
    }

    public void onRelease() {
    }

    /**
     * Runs last among the release hooks, after onRelease, just before super.onDestroyView.
     */
    protected void release() {
    }
}

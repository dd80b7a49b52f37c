/*
 * A base fragment that runs a fixed sequence of subclass hooks, with lazy loading, resume
 * callbacks and status-bar sizing built in. onCreateView calls restoreState and initView, inflates
 * layoutId if one was set, calls afterInflate, then sizes the status-bar placeholders.
 * onViewCreated stores the saved state and submits an InitRunnable to a single-thread executor.
 * prepareData runs the init hooks in a fixed order, then uses the shared flags viewCreated,
 * dataLoaded, dataReady, resumed and firstVisit to decide when loadLazy and onResumed fire. Toast
 * and progress helpers cast the host activity to AbsActivity and log any failure instead of
 * throwing.
 */
package com.bratetix.commonbase.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.dialog.loading.LoadingDialog;
import com.bratetix.commonbase.tracker.ActivityTracker;
import com.bratetix.commonbase.widget.view.StatusBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

public abstract class AbsFragment extends Fragment {
    protected static final String TAG = "AbsFragment";
    /**
     * True from the end of onCreateView, or from a resume after data is ready, until onPause.
     */
    protected boolean active;
    /**
     * Package-private so InitRunnable can send to it; created in scheduleInit and kept until the
     * fragment is destroyed.
     */
    FragmentHandler handler;
    private ExecutorService executor;
    private View rootView;
    protected boolean viewCreated;
    private Bundle savedState;
    /**
     * -1 means nothing is inflated, so a subclass must call setRootView from initView or
     * afterInflate, or findView returns null.
     */
    private int layoutId = -1;
    private boolean dataLoaded = false;

    /**
     * The executor and handler are created only when null, so a recreated view reuses them and
     * only onDestroy releases them.
     */
    private void scheduleInit() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (handler == null) {
            handler = new FragmentHandler(this);
        }
        // Each onViewCreated queues one more InitRunnable; with a single thread, those runs happen
        // one after another.
        executor.submit(new InitRunnable(this));
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Same sizing as applyStatusBarPadding, but it searches the given view instead of rootView, so
     * it also works for views outside the inflated layout.
     */
    protected final void applyStatusBarPaddingTo(View view) {
        int height = DisplayUtil.getStatusBarHeight(getActivity());
        int extra = getResources().getDimensionPixelSize(
                R.dimen.module_base_status_h_extra);
        // For example, a 63px status bar plus a 12px extra gives 75px for the plain placeholder
        // views below, while StatusBarView receives both parts separately.
        int totalHeight = height + extra;
        View v;
        v = view.findViewById(R.id.statusBarView);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_black);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_0);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_1);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_2);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_noextra);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_noextra_0);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = view.findViewById(R.id.statusBarView_trans_nofore);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        // Only this placeholder also takes the status-bar colour; the _trans variants get the
        // height alone.
        v = view.findViewById(R.id.v_b_status);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
            v.setBackgroundColor(getStatusBarColor());
        }
        v = view.findViewById(R.id.v_b_status_trans);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = view.findViewById(R.id.v_b_status_trans_0);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = view.findViewById(R.id.v_b_status_trans_1);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = view.findViewById(R.id.v_b_status_trans_2);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
    }

    public LoadingDialog getProgressDialog(String msg) {
        // A null activity, or a host that is not an AbsActivity, throws inside the try, so the
        // caller receives null.
        try {
            AbsActivity absActivity = (AbsActivity) getActivity();
            LoadingDialog dialog = absActivity.showLoading(msg);
            return dialog;
        } catch (Exception e) {
            Log.e(TAG, "getProgressDialog: ", e);
            return null;
        }
    }

    /**
     * Fully transparent by default; subclasses override it to tint the status-bar views.
     */
    protected int getStatusBarColor() {
        return Color.parseColor("#00000000");
    }

    /**
     * 准备好数据
     */
    public void prepareData() {
        // Hooks read savedState, which is set in onViewCreated, so a call before the view exists
        // does nothing.
        if (!viewCreated) {
            return;
        }
        // The hooks always run in this order, so later hooks such as initAdapter and initListeners
        // can rely on data and views set up by earlier ones.
        initExtras(savedState);
        loadData(savedState);
        initSettings(savedState);
        initTitleBar(savedState);
        initObservers(savedState);
        initLayoutOptions(savedState);
        initAfterView(savedState);
        initCache(savedState);
        initAdapter(savedState);
        initListeners(savedState);
        dataLoaded = true;
        // dataLoaded is already true here, so this reduces to !firstVisit || !lazyLoadEnabled:
        // loadLazy runs now if lazy loading is off, or if the page was already shown before the
        // data was ready.
        if (dataLoaded && (!firstVisit || !lazyLoadEnabled)) {
            loadLazy();
        }
        // onResume returns early while dataReady is false, so a resume that came first gets its
        // onResumed call here.
        dataReady = true;
        if (resumed) {
            onResumed();
        }
    }

    public void showToastLong(String msg) {
        try {
            ((AbsActivity) getActivity()).showToast(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToastLong: ", e);
        }

    }

    public void showToastShort(String msg) {
        try {
            ((AbsActivity) getActivity()).showError(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: ", e);
        }
    }

    /**
     * Uses findView, so calling it before rootView exists changes nothing.
     */
    protected final void applyStatusBarPadding() {
        int height = DisplayUtil.getStatusBarHeight(getActivity());
        int extra = getResources().getDimensionPixelSize(
                R.dimen.module_base_status_h_extra);
        int totalHeight = height + extra;
        View v;
        v = findView(R.id.statusBarView);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_black);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_0);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_1);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_2);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_noextra);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_noextra_0);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);
        v = findView(R.id.statusBarView_trans_nofore);
        if (v != null) ((StatusBarView) v).setup(getStatusBarColor(), height, extra);

        v = findView(R.id.v_b_status);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
            v.setBackgroundColor(getStatusBarColor());
        }
        v = findView(R.id.v_b_status_trans);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = findView(R.id.v_b_status_trans_0);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = findView(R.id.v_b_status_trans_1);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
        v = findView(R.id.v_b_status_trans_2);
        if (v != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = totalHeight;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments is skipped entirely when the fragment was created without arguments.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // initView runs before inflation, so findView returns null there unless the subclass has
        // already called setRootView.
        restoreState(savedInstanceState);
        initView(savedInstanceState);
        if (layoutId != -1) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        afterInflate(savedInstanceState);
        // Runs after afterInflate so any view supplied there gets the status-bar height too.
        applyStatusBarPadding();
        active = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Passing null clears every pending runnable and message, including any posted through
            // post or postDelayed.
            handler.removeCallbacksAndMessages(null);
        }
        ActivityTracker.release(getClass());
        if (executor != null) {
            // shutdownNow interrupts a still-running doInBackground and discards queued
            // InitRunnables; the field is nulled so a later scheduleInit creates a fresh executor.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Resetting the flags makes a recreated view go through the whole sequence again,
        // including the first-visit lazy load.
        viewCreated = false;
        dataLoaded = false;
        dataReady = false;
        firstVisit = true;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        resumed = false;
    }

    /**
     * Set by prepareData once every hook has run; it gates onResumed.
     */
    private boolean dataReady = false;
    protected boolean resumed = false;

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // resumed stays true, so prepareData can call onResumed later.
        if (!dataReady) return;
        active = true;
        onResumed();
    }

    @Override
    public void onViewCreated(View view,
                                           @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so prepareData, which runs later, gets the same bundle.
        savedState = savedInstanceState;
        viewCreated = true;
        scheduleInit();
    }

    protected void initSettings(Bundle savedInstanceState) {
    }

    protected void initLayoutOptions(Bundle savedInstanceState) {
    }

    protected abstract void initListeners(Bundle savedInstanceState);

    protected void afterInflate(Bundle savedInstanceState) {
    }

    protected void initAdapter(Bundle arg0) {
    }

    public void showNetException() {
        // getResources throws IllegalStateException when the fragment is not attached, before any
        // toast is attempted.
        Resources resources = getResources();

        String msg = resources
                .getString(R.string.module_base_net_exception);
        showToastLong(msg);
    }

    protected void initExtras(Bundle savedInstanceState) {
    }


    protected void initTitleBar(Bundle savedInstanceState) {
    }

    // called once the data is prepared and the page has been shown, or right away when lazy loading is off
    public void loadLazy() {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void initObservers(Bundle savedInstanceState) {
    }
    /**
     * With lazy loading on, loadLazy waits for the first visible hint.
     */
    private boolean lazyLoadEnabled = true;

    // do something after view is visible firstly and before #onVisible()
    public void onFirstVisible() {
    }

    /**
     * True until the first setUserVisibleHint(true); onDestroyView sets it back to true.
     */
    private boolean firstVisit = true;

    protected abstract void loadData(Bundle savedInstanceState);

    // The fragment which it belong to already invisible.
    public void onInvisible() {
    }

    protected void readArguments(Bundle arguments) {
    }

    // called on resume once the data has been prepared
    protected void onResumed() {
    }

    protected void initAfterView(Bundle bundle) {
    }

    // runs on the background executor before the handler is messaged
    protected void doInBackground() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    // The fragment which it belong to already visible.
    protected void onVisible() {
    }

    protected void initCache(Bundle savedInstanceState) {
    }

    /**
     * Only takes effect if set before prepareData checks it.
     */
    public void setLazyLoad(boolean lazyLoadEnabled) {
        this.lazyLoadEnabled = lazyLoadEnabled;
    }

    protected void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void checkJsonResult(String json) {
        // Empty or null JSON shows the JSON-error string; otherwise showToastLong is called with
        // an empty string.
        if (StringUtil.isEmptyOrNull(json)) {
            Resources resources = getResources();
            String msg = resources
                    .getString(R.string.module_base_json_exception);
            showToastLong(msg);
        } else {
            showToastLong("");
        }
    }

    protected final <T extends View> T findViewById(@IdRes int id) {
        return findView(id);
    }

    /**
     * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    protected final <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        //noinspection unchecked
        return (T) rootView.findViewById(id);
    }

    /**
     * Posts the runnable to the fragment's main-thread handler; does nothing before the
     * handler exists. Pending runnables are removed in onDestroy.
     *
     * @param runnable   will be executed on main thread.
     * @param delayMills delay in milliseconds; zero or less posts immediately
     */
    protected final void postDelayed(Runnable runnable, long delayMills) {
        if (handler != null) {
            if (delayMills <= 0) {
                handler.post(runnable);
            } else {
                handler.postDelayed(runnable, delayMills);
            }
        }
    }

    protected final void post(Runnable runnable) {
        // A delay of 0 takes the immediate post branch of postDelayed.
        postDelayed(runnable, 0);
    }

    public void hideKeyboard(View v) {
        SysUtil.hideSoftInput(v);
    }

    public void showProgress(String msg) {
        try {
            ((AbsActivity) getActivity()).showProgress(msg);
        } catch (Exception e) {
            Log.e(TAG, "showProgress: ", e);
        }
    }

    public void dismissProgress() {
        try {
            ((AbsActivity) getActivity()).decrementPending();
        } catch (Exception e) {
            Log.e(TAG, "dismissProgress: ", e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisit) {
                firstVisit = false;
                onFirstVisible();
                // firstVisit was just set to false, so this depends only on dataLoaded; if the
                // data is not ready yet, prepareData calls loadLazy later through its !firstVisit
                // branch.
                if (dataLoaded && !firstVisit) {
                    loadLazy();
                }
            }
            // onVisible runs on every visible hint, after onFirstVisible on the first one.
            onVisible();
        } else {
            onInvisible();
        }
    }
}

/*
 * Base activity that splits start-up into a fixed chain of overridable hooks and gives subclasses
 * a counted loading dialog and toast helpers. onCreate handles the intent, registers with AbsApp,
 * runs initLayout and initTitle, sizes the status-bar views, then submits a BackgroundLoadRunnable
 * to a single-thread executor. onDataReady runs the remaining hooks with the saved bundle.
 * onFirstLoad fires once, after both onDataReady and the first window focus, in either order, and
 * onActive waits until the content is ready. showProgress and decrementPending keep a pending
 * count, so the dialog closes only when the last request ends.
 */
package com.bratetix.commonbase.activity.abs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.dialog.loading.LoadingDialog;
import com.bratetix.commonbase.tracker.ActivityTracker;
import com.bratetix.commonbase.locale.LocaleWrapper;
import com.bratetix.commonbase.widget.view.StatusBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Log tag, also used by the dismiss runnables in this package.
     */
    protected static final String TAG = "AbsActivity";
    /**
     * Created in startBackgroundWork. postDelayedSafe drops runnables while it is still null, and
     * onDestroy clears its queue.
     */
    ActivityHandler handler;
    /**
     * Created on the first showLoading call and read by the dismiss runnables, which run on the UI
     * thread.
     */
    LoadingDialog loadingDialog;
    protected View statusBlackView;
    /**
     * Set in onDataReady after onRestoreState; together with window focus it gates onFirstLoad.
     */
    private boolean isCreated = false;
    /**
     * Set at the end of onDataReady. Until then onResume skips onActive, and onDataReady calls
     * onActive itself if a resume already happened.
     */
    private boolean isContentReady = false;
    private boolean isResumed = false;
    /**
     * True from onCreate and false after onPause; on a resume it becomes true again only once the
     * content is ready.
     */
    public boolean isActive = false;
    /**
     * Latches on the first window focus; later focus changes do not reset it.
     */
    private boolean hasWindowFocus = false;
    /**
     * Guards onFirstLoad so that it runs at most once per instance.
     */
    private boolean isLoadStarted = false;
    /**
     * Bundle from onCreate, kept so that every hook in onDataReady receives it.
     */
    private Bundle savedState;

    private ExecutorService executor;
    /**
     * Number of showProgress calls not yet matched by decrementPending. For example, two
     * showProgress calls give 2; the first decrementPending leaves 1 with the dialog still open,
     * and the second brings the count to 0 and dismisses it.
     */
    private long pendingCount = 0;

    private void tryStartLoad() {
        // Called from both onDataReady and onWindowFocusChanged, so whichever of the two
        // conditions is met second starts the load.
        if (hasWindowFocus && isCreated && !isLoadStarted) {
            isLoadStarted = true;
            onFirstLoad();
        }
    }

    private void startBackgroundWork() {
        // A single worker thread, created only if absent.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The handler is made before the task is submitted, so postDelayedSafe works from this
        // point on.
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        executor.submit(new BackgroundLoadRunnable(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A non-empty force-language resource wraps the context in that locale before super sees
        // it, so later resource lookups use it. An empty or null value leaves the system locale in
        // place.
        String language = newBase.getResources().getString(R.string.base_force_language);
        if (!StringUtil.isEmptyOrNull(language)) {
            newBase = LocaleWrapper.wrap(newBase, language);
        }
        super.attachBaseContext(newBase);
    }

    public LoadingDialog showLoading(String text) {
        // The dialog is made once and reused; each call only replaces its text and returns it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setText(text);
        return loadingDialog;
    }

    public void showMessageRes(int resId) {
        // Posted to the UI thread, so this can be called from any thread.
        runOnUiThread(new ShowMessageResRunnable(this, resId));
    }

    public void showApiError(String msg) {
        // A null or empty server message falls back to the generic error string; showApiSuccess
        // does the same with the success string.
        if (StringUtil.isEmptyOrNull(msg)) {
            showToast(getResources().getString(R.string.module_base_api_error));
        } else {
            showToast(msg);
        }
    }

    public void showApiSuccess(String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            showToast(getResources().getString(R.string.module_base_api_success));
        } else {
            showToast(msg);
        }
    }

    public void showProgress(String text) {
        // A count driven below zero by extra decrementPending calls is clamped first. At -2 this
        // call leaves 1, not -1, so a single decrementPending then closes the dialog.
        if (pendingCount < 0) {
            pendingCount = 0;
        }
        pendingCount++;
        runOnUiThread(new ShowProgressRunnable(this, text));
    }

    /**
     * Shows the loading dialog with the text as a tip that goes by itself after a short toast's time
     * (2 s): no request is counted, and no dismiss is awaited.
     */
    public void showProgressTip(String text) {
        runOnUiThread(new ShowProgressRunnable(this, text));
        // The dismissal is posted on the handler, so it is dropped if the handler was never
        // created.
        postDelayedSafe(new DismissProgressRunnable(this), 2000);
    }

    public void showToast(String text) {
        runOnUiThread(new ShowToastRunnable(this, text));
    }

    public void showError(String text) {
        runOnUiThread(new ShowErrorRunnable(this, text));
    }

    public void showToastShort(String text) {
        // Routed to showError, not to showToast.
        showError(text);
    }

    protected int getStatusBarColor() {
        // Fully transparent by default; subclasses override it to colour the status views set up
        // below.
        return Color.parseColor("#00000000");
    }

    /**
     * Runs the rest of start-up in a fixed order, using the bundle kept from onCreate.
     */
    public void onDataReady() {
        onLoadData(savedState);
        initContent(savedState);
        onPrepare(savedState);
        onLoadView(savedState);
        onBindData(savedState);
        onRestoreState(savedState);
        // From this point onFirstLoad can run if the window already has focus, in which case it
        // comes before onSetup and the later hooks. Otherwise it runs on the first focus.
        isCreated = true;
        tryStartLoad();
        onSetup(savedState);
        onAfterData(savedState);
        initStatusView(savedState);
        initViews(savedState);
        initListeners(savedState);
        isContentReady = true;
        // onResume returned early because the content was not ready, so the pending onActive call
        // is made here.
        if (isResumed) {
            onActive();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the intent is read first, and initLayout runs before initStatusBar so
        // that the status views it sizes already exist.
        onHandleIntent(getIntent());
        AbsApp.getInstance().addActivity(this);
        onCreateState(savedInstanceState);
        initLayout(savedInstanceState);
        initTitle(savedInstanceState);
        initStatusBar();
        // Saved for onDataReady, which runs the remaining hooks later.
        this.savedState = savedInstanceState;
        startBackgroundWork();
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback and message, so nothing posted through postDelayedSafe
        // runs after destroy.
        Handler h = this.handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        AbsApp.getInstance().removeActivity(this);
        // The content is swapped for an empty layout before the base class tears down.
        setContentView(R.layout.layout_base_view_null);
        ActivityTracker.release(this.getClass());
        ExecutorService ex = executor;
        if (ex != null) {
            // shutdown stops new tasks and shutdownNow then interrupts a task that is still
            // running. The field is cleared afterwards.
            ex.shutdown();
            ex.shutdownNow();
            executor = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard from whichever view has focus before pausing.
        View current = getCurrentFocus();
        if (current != null) {
            hideKeyboard(current);
        }
        super.onPause();
        isActive = false;
        onInactive();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        isResumed = true;
        if (!isContentReady) {
            return;
        }
        isActive = true;
        onActive();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AbsApp.getInstance().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AbsApp.getInstance().onActivityStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain counts; losing and regaining focus does not start the load
        // again.
        if (hasFocus && !hasWindowFocus) {
            hasWindowFocus = true;
            tryStartLoad();
        }
    }


    /**
     * Sizes whichever status views the content layout contains; ids that are not found are
     * skipped.
     */
    protected void initStatusBar() {
        int statusHeight = DisplayUtil.getStatusBarHeight(this);
        int extraHeight = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        View vStatus;
        StatusBarView statusBarView = (StatusBarView) findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            // Each StatusBarView gets the colour, the status height and the extra height as
            // separate values.
            statusBarView.setup(getStatusBarColor(), statusHeight, extraHeight);
        }
        StatusBarView statusBarView_black = (StatusBarView) findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans = (StatusBarView) findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_0 = (StatusBarView) findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_trans_0 != null) {
            statusBarView_trans_0.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_1 = (StatusBarView) findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_trans_1 != null) {
            statusBarView_trans_1.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_2 = (StatusBarView) findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_trans_2 != null) {
            statusBarView_trans_2.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_noextra = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_noextra_0 = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_trans_noextra_0 != null) {
            statusBarView_trans_noextra_0.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_nofore = (StatusBarView) findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_trans_nofore != null) {
            statusBarView_trans_nofore.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        // The noextra plain views get the bare status-bar height.
        View v_b_status_trans_noextra = findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_noextra.getLayoutParams();
            layoutParams.height = statusHeight;
            v_b_status_trans_noextra.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_noextra_0 = findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra_0 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_noextra_0.getLayoutParams();
            layoutParams.height = statusHeight;
            v_b_status_trans_noextra_0.setLayoutParams(layoutParams);
        }

        // The remaining views also get the extra height. With a 24 px status bar and 8 px extra,
        // the noextra views above are 24 px and these are 32 px.
        statusHeight += extraHeight;
        vStatus = findViewById(R.id.v_b_status);
        if (vStatus != null) {
            ViewGroup.LayoutParams layoutParams = vStatus.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus.setLayoutParams(layoutParams);
            // Only v_b_status is also filled with the status colour.
            vStatus.setBackgroundColor(getStatusBarColor());
        }
        View vStatus_trans = findViewById(R.id.v_b_status_trans);
        if (vStatus_trans != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans.setLayoutParams(layoutParams);
        }
        View vStatus_trans_0 = findViewById(R.id.v_b_status_trans_0);
        if (vStatus_trans_0 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_0.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_0.setLayoutParams(layoutParams);
        }

        View vStatus_trans_1 = findViewById(R.id.v_b_status_trans_1);
        if (vStatus_trans_1 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_1.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_1.setLayoutParams(layoutParams);
        }

        View vStatus_trans_2 = findViewById(R.id.v_b_status_trans_2);
        if (vStatus_trans_2 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_2.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_2.setLayoutParams(layoutParams);
        }
        View half = findViewById(R.id.v_b_status_black);
        if (half != null) {
            // Kept so that subclasses can reach the black status view later.
            statusBlackView = half;
            ViewGroup.LayoutParams layoutParams = half.getLayoutParams();
            layoutParams.height = statusHeight;
            half.setLayoutParams(layoutParams);
        }

    }

    public void showJsonException() {
        showToast(getResources().getString(R.string.module_base_json_exception));
    }

    public void showNetException() {
        showToast(getResources().getString(R.string.module_base_net_exception));
    }

    public void showWaitProgress() {
        showProgress(getResources().getString(R.string.module_base_progress_wait_default));
    }

    /**
     * This and the helpers below are aliases: each passes straight to dismissProgress,
     * showJsonException, showNetException, showApiError or showApiSuccess.
     */
    public void hideLoading() {
        dismissProgress();
    }

    public void showParseError() {
        showJsonException();
    }

    public void showParseException() {
        showJsonException();
    }

    public void showParseErrorToast() {
        showJsonException();
    }

    public void showNetError() {
        showNetException();
    }

    public void showNetworkErrorToast() {
        showNetException();
    }

    public void showErrorMessage(String msg) {
        showApiError(msg);
    }

    public void showErrorToast(String msg) {
        showApiError(msg);
    }

    public void showFailureToast(String msg) {
        showApiError(msg);
    }

    public void showSuccessToast(String msg) {
        showApiSuccess(msg);
    }

    public void showSuccessMessage(String msg) {
        showApiSuccess(msg);
    }

    /**
     * Called in onCreate before initStatusBar; the content view it sets is what initStatusBar
     * searches.
     */
    protected abstract void initLayout(Bundle saveInstanceState);

    protected void initTitle(Bundle saveInstanceState) {

    }

    protected void initStatusView(Bundle saveInstanceState) {

    }

    protected void onHandleIntent(Intent intent) {

    }

    protected void onLoadData(Bundle saveInstanceState) {

    }

    protected void onLoadView(Bundle saveInstanceState) {

    }

    protected void onCreateState(Bundle saveInstanceState) {

    }

    protected void onSetup(Bundle saveInstanceState) {

    }

    /**
     * Called from onDataReady right after onLoadData.
     */
    protected abstract void initContent(Bundle saveInstanceState);

    protected void onPrepare(Bundle saveInstanceState) {

    }

    protected void onBindData(Bundle saveInstanceState) {

    }

    protected void onRestoreState(Bundle saveInstanceState) {

    }

    /**
     * Runs once, after onDataReady and the first window focus.
     */
    protected void onFirstLoad() {


    }

    protected void onAfterData(Bundle saveInstanceState) {

    }

    /**
     * Called from onDataReady after initStatusView and before initListeners.
     */
    protected abstract void initViews(Bundle saveInstanceState);

    protected void initListeners(Bundle saveInstanceState) {

    }

    /**
     * Called on every resume once the content is ready, and once from onDataReady if the resume
     * came first.
     */
    protected void onActive() {

    }

    /**
     * Called on every pause, after isActive has been cleared.
     */
    protected void onInactive() {

    }

    protected final void removeCallback(Runnable runnable) {
        // Needs the handler that startBackgroundWork creates during onCreate.
        handler.removeCallbacks(runnable);
    }

    /**
     * Same sizing as initStatusBar, but ids are looked up under rootView, and statusBlackView is
     * replaced if one is found there.
     */
    protected final void applyStatusBar(View rootView) {
        int statusHeight = DisplayUtil.getStatusBarHeight(this);
        int extraHeight = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        View vStatus;
        StatusBarView statusBarView = (StatusBarView) rootView.findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.setup(getStatusBarColor(), statusHeight, extraHeight);
        }
        StatusBarView statusBarView_black = (StatusBarView) rootView.findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_0 = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_trans_0 != null) {
            statusBarView_trans_0.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_1 = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_trans_1 != null) {
            statusBarView_trans_1.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_2 = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_trans_2 != null) {
            statusBarView_trans_2.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_noextra = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_noextra_0 = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_trans_noextra_0 != null) {
            statusBarView_trans_noextra_0.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        StatusBarView statusBarView_trans_nofore = (StatusBarView) rootView.findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_trans_nofore != null) {
            statusBarView_trans_nofore.setup(getStatusBarColor(), statusHeight, extraHeight);
        }

        View v_b_status_trans_noextra = rootView.findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_noextra.getLayoutParams();
            layoutParams.height = statusHeight;
            v_b_status_trans_noextra.setLayoutParams(layoutParams);
        }
        View v_b_status_trans_noextra_0 = rootView.findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra_0 != null) {
            ViewGroup.LayoutParams layoutParams = v_b_status_trans_noextra_0.getLayoutParams();
            layoutParams.height = statusHeight;
            v_b_status_trans_noextra_0.setLayoutParams(layoutParams);
        }

        statusHeight += extraHeight;
        vStatus = rootView.findViewById(R.id.v_b_status);
        if (vStatus != null) {
            ViewGroup.LayoutParams layoutParams = vStatus.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus.setLayoutParams(layoutParams);
            vStatus.setBackgroundColor(getStatusBarColor());
        }
        View vStatus_trans = rootView.findViewById(R.id.v_b_status_trans);
        if (vStatus_trans != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans.setLayoutParams(layoutParams);
        }
        View vStatus_trans_0 = rootView.findViewById(R.id.v_b_status_trans_0);
        if (vStatus_trans_0 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_0.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_0.setLayoutParams(layoutParams);
        }

        View vStatus_trans_1 = rootView.findViewById(R.id.v_b_status_trans_1);
        if (vStatus_trans_1 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_1.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_1.setLayoutParams(layoutParams);
        }

        View vStatus_trans_2 = rootView.findViewById(R.id.v_b_status_trans_2);
        if (vStatus_trans_2 != null) {
            ViewGroup.LayoutParams layoutParams = vStatus_trans_2.getLayoutParams();
            layoutParams.height = statusHeight;
            vStatus_trans_2.setLayoutParams(layoutParams);
        }
        View half = rootView.findViewById(R.id.v_b_status_black);
        if (half != null) {
            statusBlackView = half;
            ViewGroup.LayoutParams layoutParams = half.getLayoutParams();
            layoutParams.height = statusHeight;
            half.setLayoutParams(layoutParams);
        }

    }

    // 隐藏软键盘
    public void hideKeyboard(View view) {
        SysUtil.hideSoftInput(view);
    }

    // 减少一个请求，如果到0，关闭进度条
    public void decrementPending() {
        // The dialog is closed once the count reaches zero or below; earlier calls only lower the
        // count.
        pendingCount--;
        if (pendingCount > 0) {
            return;
        }
        runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * Closes the loading dialog at once, whatever the count of pending requests: a page that showed
     * progress several times (an upload's percentage) closes it with one call.
     */
    public void dismissProgress() {
        // Goes through resetPending, so the count is zeroed as well.
        resetPending();
    }

    // 重置pendding
    public void resetPending() {
        // Zeroing first means later decrementPending calls drive the count negative, and the next
        // showProgress clamps it back to zero.
        pendingCount = 0;
        this.runOnUiThread(new DismissProgressAllRunnable(this));
    }

    /**
     * Schedules a runnable on the activity handler as soon as possible.
     *
     * @param runnable The runnable to schedule.
     */
    public final void post(final Runnable runnable) {
        // A zero delay takes the immediate post branch below.
        postDelayedSafe(runnable, 0);
    }

    /**
     * 对handler返回空判断
     */
    public final void postDelayedSafe(final Runnable runnable, long delayMillis) {
        // Before startBackgroundWork creates the handler, the runnable is silently dropped.
        if (handler == null) {
            return;
        }
        // Zero and negative delays are posted immediately.
        if (delayMillis <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }

    }
}

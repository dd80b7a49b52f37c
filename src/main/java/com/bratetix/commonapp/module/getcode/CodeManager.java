/*
 * Sends verification-code requests for a mobile number and tracks whether another may be sent. The
 * public send methods differ only in the optional from value. requestCode checks the canSend gate
 * and issues an asynchronous request that CodeCallback answers. The status, countdown and canSend
 * fields are shared with that callback and with CountdownTask, which runs on a lazily created
 * single-thread executor.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class CodeManager {

    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * Seconds left, counted down by CountdownTask and reset to COUNTDOWN_SECONDS when that task
     * stops.
     */
    int countdown = 60;
    Application app;
    CodeStatusData status;
    /**
     * False from the moment a request goes out until the callback reports a failure or the
     * countdown ends. While it is false, every send call returns at once and posts nothing.
     */
    boolean canSend;
    private ExecutorService executor;
    boolean running = false;


    public CodeManager(Application app) {
        this.app = app;
        this.status = new CodeStatusData();
        this.canSend = true;
    }

    public void sendLoginCode(String moible) {
        requestCode(moible, "");
    }

    public void sendRegCode(String mobile) {
        requestCode(mobile, "reg");
    }

    public void sendFindPwdCode(String mobile) {
        requestCode(mobile, "findpwd");
    }

    public void sendCode(String mobile) {
        requestCode(mobile, "");
    }

    private void requestCode(String mobile, String from) {
        if (!canSend) {
            return;
        }
        // An empty or null number posts state 0 and leaves canSend true, so the caller can try
        // again.
        if (StringUtil.isEmptyOrNull(mobile)) {
            status.status = 0;
            EventBus.getDefault().post(status);
            return;
        }
        // Cleared before the request is built, so a second call made while this one is pending
        // returns at the gate instead of sending a duplicate.
        canSend = false;
        RequestParam param = new HttpClient.ActionParam();
        param.add("mobile", mobile);
        // from is added only when non-empty, so login and plain sends carry just the mobile
        // number.
        if (!StringUtil.isEmptyOrNull(from)) {
            param.add("from", from);
        }
        CodeCallback callback = new CodeCallback(this);
        HttpHelper.getClient(app).getAsync(ApiUrls.WEB_HOST + "v5/users/code?", param, callback);
    }

    public void startResendTimer() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new ResendTimerTask(this));
    }

    /**
     * Both timers share one single-thread executor, so a task submitted while another is running
     * waits behind it.
     */
    final void startCountdown() {//开始倒计时
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new CountdownTask(this));
    }


    public void stopCountdown() {
        running = false;
        // shutdown, then shutdownNow, interrupts a running task; the executor is then nulled, so a
        // later start creates a new executor.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
    }
}

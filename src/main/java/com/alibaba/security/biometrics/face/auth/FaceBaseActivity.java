/*
 * Base activity for face authentication screens. `onCreate` runs the parent setup and then builds
 * `paramsHelper` from `getAuthParams()`; any Throwable from either step is reported through
 * ErrorReporter, logged and answered with `handleError(200)`. Pause, resume and destroy are
 * forwarded to an optional FaceStateListener. Pause and destroy notify the listener before the
 * parent handler runs, while resume notifies it after.
 */
package com.alibaba.security.biometrics.face.auth;

import android.os.Bundle;
import android.view.Menu;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.auth.processor.AuthActivity;
import com.alibaba.security.biometrics.face.auth.detect.ErrorReporter;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 人脸识别基类
 *
 */
public class FaceBaseActivity extends AuthActivity {
    private FaceStateListener stateListener;
    protected FaceParamsHelper paramsHelper;
    private int authMode;

    public FaceParamsHelper getParamsHelper() {
        return paramsHelper;
    }

    public int getAuthMode(){
        return authMode;
    }
    protected void initParams(){
        // `paramsHelper` stays null until this runs, so `getParamsHelper()` returns null before
        // `onCreate` and also when `super.onCreate` throws.
        paramsHelper = FaceParamsHelper.explain(getAuthParams());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // If this throws, `initParams()` is skipped and control goes straight to the catch
            // block.
            super.onCreate(savedInstanceState);

            initParams();

        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
            LogUtil.e("FaceBaseActivity.onCreate:" + t.getMessage());
            handleError(200);
        }
    }

    /**
     * 界面生命周期监听
     */
    public interface FaceStateListener{
        void onDestroy2();


        void onPause2();


        void onResume2();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items and without calling the parent implementation.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The listener hears of destruction before the parent handler tears the activity down.
        if(stateListener != null){
            stateListener.onDestroy2();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(stateListener != null){
            stateListener.onPause2();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Unlike pause and destroy, the parent handler runs first, so the listener sees an already
        // resumed activity.
        super.onResume();
        if(stateListener != null){
            stateListener.onResume2();
        }
    }
}

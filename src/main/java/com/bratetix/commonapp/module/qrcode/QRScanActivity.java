/*
 * Runs a camera QR scanner and routes the text it decodes. The scan view reports its lifecycle
 * through StateListener: the scan starts once the view is ready, and error code 1 leads to a
 * camera permission request. Decoded text arrives through ScanListener. Web URLs open in the
 * router's web page, text starting with the app's own scheme opens through an explorer intent, and
 * the activity then closes.
 */
package com.bratetix.commonapp.module.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.zxing.ZxingScanView;

/**
 * 扫一扫
 */

public class QRScanActivity extends BaseRouterActivity implements ZxingScanView.ScanListener, ZxingScanView.StateListener {

    private ImageView backView;
    ZxingScanView scanView;
    /**
     * Created on the first permission request and reused after that.
     */
    private RxPermissions permissionHelper;

    private void initListener() {
        backView.setOnClickListener(this);
        scanView.setScanListener((ZxingScanView.ScanListener) this);
        scanView.setStateListener((ZxingScanView.StateListener) this);
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        scanView = (ZxingScanView) findViewById(R.id.scanView);
    }

    private void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // The grant or denial is handled by CameraPermissionCallback, not in this class.
        permissionHelper.request("android.permission.CAMERA").subscribe(new CameraPermissionCallback(QRScanActivity.this));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        initListener();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onScanResult(ZxingScanView zxingScanView, Result result, Bitmap barcode, float scaleFactor) {
        // A null result or empty text does nothing and leaves the activity open.
        if (result != null) {
            String resultStr = result.getText();
            if (!StringUtil.isEmptyOrNull(resultStr)) {
                // The URL test runs first, so text that passes both it and the scheme prefix test
                // goes to the web page. Text that matches neither test still reaches finish and is
                // dropped.
                if (StringUtil.isURL(resultStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", resultStr);
                    PageRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                } else if (resultStr.startsWith(ApiUrls.getJsSchemeUrl(this))) {
                    Intent explorerIntent = IntentUtil.getExplorerIntent(resultStr);
                    startActivity(explorerIntent);
                }
                finish();
            }

        }
    }

    @Override
    public void onScanStart(ZxingScanView zxingScanView) {

    }

    @Override
    public void onResultPoint(ZxingScanView zxingScanView, ResultPoint resultPoint) {

    }

    @Override
    public void onScanError(ZxingScanView zxingScanView) {
        int code = zxingScanView.getErrorCode();
        // Code 0 is a no-op, and only code 1 leads to a permission request.
        if (code == 0) {

        } else if (code == 1) {
            requestCameraPermission();
        }
    }

    @Override
    public void onScanStop(ZxingScanView zxingScanView) {

    }

    @Override
    public void onScanReady(ZxingScanView zxingScanView) {
        // Scanning begins only once the view reports it is ready; afterOnCreate and onCreate start
        // nothing themselves.
        zxingScanView.startScan();
    }

    @Override
    public void onScanRelease(ZxingScanView zxingScanView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Extends the com.tencent.smtt.sdk WebView with page loading that tracks a home URL and a Referer
 * header, JavaScript bridge setup, a lazily added progress bar, and the file-upload flow for web
 * forms. setupJsBridge* configures the settings and installs the ChromeClient and ViewClient
 * helpers, each constructed with this view. For uploads, openImageChooser launches a
 * camera-or-gallery chooser under RESULT_CODE. The host activity then forwards its result to
 * handleActivityResult or hands a file to deliverFileUri. The two upload callbacks are
 * package-private fields that this class only reads and clears, so each is answered at most once.
 */
package com.bratetix.tbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.bratetix.commonapp.R;
import com.bratetix.tbs.bridge.JsBridge;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.util.StringUtil;

public class WebView extends com.tencent.smtt.sdk.WebView {
    /**
     * Read-and-reset: returns true once after openImageChooser has launched a chooser, then false
     * until the next launch. A caller acting on it therefore handles each launch at most once.
     */
    public boolean consumePendingPick() {
        boolean was = pendingPick;
        pendingPick = false;
        return was;
    }

    public boolean isPageReady() {
        return pageReady;
    }


    /**
     * Re-applies the listener's current user agent before reloading, so a changed value takes
     * effect on the reloaded page.
     */
    @Override
    public void reload() {
        if (listener != null) {
            applyUserAgent(listener.getUserAgent());
        }
        super.reload();
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * An empty or null agent falls back to the fixed string "User-Agent:Android", the same rule
     * setupJsBridgeFull uses. Exceptions from the settings are swallowed, so reload and loadPage
     * still go ahead.
     */
    private void applyUserAgent(String userAgent) {
        this.userAgent = userAgent;
        try {
            WebSettings settings = getSettings();
            if (StringUtil.isEmptyOrNull(this.userAgent)) {
                settings.setUserAgentString("User-Agent:Android");
            } else {
                settings.setUserAgentString(this.userAgent);
            }
        } catch (Exception e) {
        }
    }


    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void setUrlCheckHeper(UrlCheckHelper urlCheckHeper) {
        this.urlCheckHelper = urlCheckHeper;
    }

    /**
     * The map is kept by reference and merged into every loadPage request, so later changes to it
     * affect later loads.
     */
    public void setExtraHeaders(HashMap<String, String> headers) {
        this.extraHeaders = headers;
    }

    @Override
    public void loadUrl(String url) {
        Log.d(WebView.class.getName(), "loadUrl: " + url);
        super.loadUrl(url);
    }

    /**
     * Goes through loadPage without clearing the session, so history and the home URL are reset
     * only when no home URL exists yet.
     */
    public void loadUrlQuietly(String url) {
        loadPage(url, false);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Log.d(WebView.class.getName(), "loadUrl: " + url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void loadDebugPage() {
        loadUrl("http://debugtbs.qq.com");
    }

    public void loadFeedbackPage() {
        loadUrl("http://soft.imtt.qq.com/browser/tes/feedback.html");
    }

    public void loadBlankPage() {
        loadData("", "text/html", StandardCharsets.UTF_8.name());
    }

    /**
     * Runs a zero-argument JS function through a javascript: URL; for example, init becomes
     * javascript:init().
     */
    public void callJsFunction(String functionName) {
        final String url = "javascript:" + functionName + "()";
        loadUrl(url);
    }

    public void callJsFunctionWithArg(String functionName, String arg) {
        final String url = "javascript:" + functionName + "(\"" + escapeJsString(String.valueOf(arg)) + "\")";
        loadUrl(url);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || c == ' ' || c == '_' || c == '-' || c == '.' || c == ',' || c == ':') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * Acts only on RESULT_CODE while an upload callback is waiting. The array callback takes
     * precedence and goes to handleFileChooserResult. The single-Uri callback gets the picked Uri;
     * if the result was OK but carried no data, as when a camera wrote to EXTRA_OUTPUT, it gets
     * captureUri instead, and on cancel it gets null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_CODE) {
            if (fileUploadCallback != null || fileUploadCallbacks != null) {
                Uri uri = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();

                if (fileUploadCallbacks != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (fileUploadCallback != null) {
                    if (uri == null) {
                        fileUploadCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? captureUri : null);
                        fileUploadCallback = null;
                    } else {
                        fileUploadCallback.onReceiveValue(uri);
                        fileUploadCallback = null;
                    }
                }
            }
        }
    }

    /**
     * Lets the host supply a file directly. When no Uri is given, a path string is turned into a
     * file Uri. With neither, nothing is delivered and any pending callback stays open.
     */
    public void deliverFileUri(String url, Uri uri) {
        if (uri == null && !StringUtil.isEmptyOrNull(url)) {
            //如果uri为空，并且url不是空的，那么就从url解析出uri
            uri = Uri.fromFile(new File(url));
        }
        if (uri == null) {
            return;
        }
        // Stored in captureUri so that both callback kinds receive the same value.
        captureUri = uri;

        if (fileUploadCallbacks != null) {
            fileUploadCallbacks.onReceiveValue(new Uri[]{captureUri});
            fileUploadCallbacks = null;
        } else if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(captureUri);
            fileUploadCallback = null;
        }
    }

    /**
     * Every convenience overload delegates to setupJsBridgeFull, passing null for the user agent
     * or cache map it omits.
     */
    public void setupJsBridge(JsBridge bridge, String bridgeName) {
        setupJsBridgeFull(bridge, bridgeName, null, null);
    }

    public void setupJsBridgeWithAgent(JsBridge bridge, String bridgeName, String userAgent) {
        setupJsBridgeFull(bridge, bridgeName, userAgent, null);
    }

    public void setupJsBridgeWithCache(JsBridge bridge, String bridgeName, HashMap<Integer, Integer> cache) {
        setupJsBridgeFull(bridge, bridgeName, null, cache);
    }

    /**
     * Enables JavaScript, DOM storage, app cache, file access and zoom support, and pins text zoom
     * at 100%. It also registers the bridge object under bridgeName for page scripts and installs
     * the cached client helpers, so it belongs before the first load.
     */
    public void setupJsBridgeFull(JsBridge bridge, String bridgeName, String userAgent, HashMap<Integer, Integer> cache) {
        this.userAgent = userAgent;
        WebSettings webSettings = getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        if (StringUtil.isEmptyOrNull(this.userAgent)) {
            webSettings.setUserAgentString("User-Agent:Android");
        } else {
            webSettings.setUserAgentString(this.userAgent);
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);//调整到适合webview大小
        // Only key 0 of the cache map is read, and only values 0 to 3 pick a mode. A null map, a
        // missing key or any other value leaves this initial value in place.
        int cacheMode = -1;
        if (cache != null) {
            if (cache.containsKey(0)) {
                switch (cache.get(0)) {
                    case 0:
                        cacheMode = WebSettings.LOAD_DEFAULT;
                        break;
                    case 1:
                        cacheMode = 0;
                        break;
                    case 2:
                        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
                        break;
                    case 3:
                        cacheMode = WebSettings.LOAD_NO_CACHE;
                        break;
                }
            }
        }
        webSettings.setCacheMode(cacheMode);//使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);//支持dom存储
        webSettings.setTextZoom(100);//文字缩放固定为100%
        webSettings.setJavaScriptEnabled(true);
        // Color 0 is fully transparent ARGB, so the parent shows through behind the page.
        this.setBackgroundColor(0);
        this.addJavascriptInterface(bridge, bridgeName);
        this.setWebViewClient(getViewClient());
        this.setWebChromeClient(getChromeClient());
    }


    /**
     * Inflated only once and added as a child of this view, starting hidden. attachToRoot is false
     * because addView attaches it explicitly.
     */
    private void ensureProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_tbs_progress, this, false);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setMax(maxProgress);
            this.addView(progressBar);
        }
    }

    /**
     * Shows the bar for progress 0 to 99 and hides it at maxProgress or for negative values. For
     * example, 45 shows 45 of 100, while 100 hides the bar as finished.
     */
    void setLoadProgress(int progress) {
        ensureProgressBar();
        if (progressBar == null) {
            return;
        }
        if (progress >= 0 && progress < maxProgress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first load, or any load with isClearSession, clears history and makes url both the home
     * URL and the Referer. After that, each load sends the previous url as Referer. Loading A,
     * then B, then C sends Referer A, A, then B.
     */
    public void loadPage(String url, boolean isClearSession) {
        if (StringUtil.isEmptyOrNull(homeUrl) || isClearSession) {
            clearHistory();//首次加载或要求重置时清除历史
            homeUrl = url;
            referer = homeUrl;
        }
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        // requestHeaders is reused across loads, so entries from earlier extraHeaders maps persist
        // unless overwritten. extraHeaders is merged after Referer, so it can override it.
        requestHeaders.put("Referer", referer);

        if (extraHeaders != null) {
            requestHeaders.putAll(extraHeaders);
        }
        if (listener != null) {
            applyUserAgent(listener.getUserAgent());
        }
        loadUrl(url, requestHeaders);

        // Advanced after the request so the next loadPage sends this url as its Referer.
        referer = url;
    }

    /**
     * Every constructor assigns the same defaults; maxProgress is final, so each one must set it.
     */
    public WebView(Context context) {
        super(context);
        maxProgress = 100;
        pageReady = false;
        hasLoadError = false;
        zoomEnabled = false;
        pendingPick = false;
    }

    public WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxProgress = 100;
        pageReady = false;
        hasLoadError = false;
        zoomEnabled = false;
        pendingPick = false;
    }

    public WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        maxProgress = 100;
        pageReady = false;
        hasLoadError = false;
        zoomEnabled = false;
        pendingPick = false;
    }

    public WebView(Context context, AttributeSet attributeSet, int i, Map<String, Object> map, boolean flag) {
        super(context, attributeSet, i, map, flag);
        maxProgress = 100;
        pageReady = false;
        hasLoadError = false;
        zoomEnabled = false;
        pendingPick = false;
    }

    public WebView(Context context, AttributeSet attributeSet, int i, boolean flag) {
        super(context, attributeSet, i, flag);
        maxProgress = 100;
        pageReady = false;
        hasLoadError = false;
        zoomEnabled = false;
        pendingPick = false;
    }


    /**
     * Created once and reused; PayResultCallback is given this view.
     */
    final H5PayCallback getPayCallback() {
        if (payCallback == null) {
            payCallback = new PayResultCallback(this);
        }
        return payCallback;
    }

    /**
     * Lazily created and cached, so repeated bridge setups install the same client instance.
     */
    private WebChromeClient getChromeClient() {
        if (chromeClient == null) {
            chromeClient = new ChromeClient(this);
        }
        return chromeClient;
    }

    private WebViewClient getViewClient() {
        if (viewClient == null) {
            viewClient = new ViewClient(this);
        }
        return viewClient;
    }

    /**
     * Does nothing without an activity, since RxPermissions is built from one. The requester is
     * created once, and the result of the three-permission request goes to a PermissionSubscriber
     * holding this view.
     */
    final void requestStoragePermission() {
        if (activity == null) {
            return;
        }
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(activity);
        }
        permissionRequester.request(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE
        ).subscribe(new PermissionSubscriber(this));
    }

    /**
     * A listener can take over by returning true from interceptImageChooser. Otherwise this
     * creates an IMG_<millis>.jpg target under Pictures/MyApp and exposes it as captureUri through
     * the <package>.fileprovider authority. It then opens a gallery chooser whose initial entries
     * are one explicit capture intent per camera app, each granted write access to captureUri.
     * Requires setActivity to have been called.
     */
    final void openImageChooser() {
        if (listener != null) {
            if (listener.interceptImageChooser()) {
                return;
            }
        }
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File file = new File(storageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        captureUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);

        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(intent);
        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        activity.startActivityForResult(chooserIntent, RESULT_CODE);
        // Set after launching so that consumePendingPick reports this launch.
        pendingPick = true;
    }

    /**
     * On OK with no intent, the camera wrote to captureUri, so that single Uri is returned. With
     * an intent, ClipData yields one Uri per selected item, but a non-null data string replaces
     * that list with a single Uri. A cancelled result delivers null. The callback is cleared
     * either way, so each request is answered once.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE && fileUploadCallbacks != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{captureUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (results != null) {
                fileUploadCallbacks.onReceiveValue(results);
                fileUploadCallbacks = null;
            } else {
                fileUploadCallbacks.onReceiveValue(results);
                fileUploadCallbacks = null;
            }
        }
    }

    // 文件选择器的请求码
    private static final int RESULT_CODE = 0;

    private ProgressBar progressBar;
    private WebViewClient viewClient;
    private WebChromeClient chromeClient;
    /**
     * Upper bound of the bar; setLoadProgress treats reaching it as loading finished.
     */
    private final int maxProgress;
    boolean pageReady;
    boolean hasLoadError;
    boolean zoomEnabled;
    private boolean pendingPick;

    String homeUrl;//首页链接
    AppCompatActivity activity;
    private HashMap<String, String> extraHeaders;//额外的headers
    WebViewListener listener;
    UrlCheckHelper urlCheckHelper;//用于拦截一些跳转
    private H5PayCallback payCallback;
    private RxPermissions permissionRequester;
    /**
     * Target of the last camera capture or delivered file, used as the result when a picker
     * returns OK without data.
     */
    private Uri captureUri;
    /**
     * The single-Uri and array upload callbacks are answered by different paths, and each is set
     * to null after one delivery.
     */
    ValueCallback<Uri> fileUploadCallback;
    ValueCallback<Uri[]> fileUploadCallbacks;
    private Map<String, String> requestHeaders;
    String fallbackUrl;
    /**
     * URL of the previous loadPage call, sent as the Referer of the next one.
     */
    private String referer;
    private String userAgent;
    PayTask payTask;
}

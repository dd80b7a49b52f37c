/*
 * Process-wide HTTP helper that builds GET, POST and PATCH requests on one shared OkHttpClient,
 * whose cookie jar is backed by SharedPreferences. buildRequest, buildPostRequest and
 * buildPatchRequest take headers from addHeaders and shared parameters from addCommonParams. GET
 * parameters go URL-encoded into the query string, while POST and PATCH send a multipart form
 * wrapped with the callback as progress listener. Async calls deliver through DecryptingCallback
 * and sync calls return an ExecuteResponse, and both DES-decrypt the body with a fixed key. The
 * token, device header and channel values are cached on the getInstance singleton and reused
 * across requests.
 */
package com.bratetix.commonapp.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.channel.ChannelCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.cache.location.LocationCache;
import com.bratetix.msa.MSADeviceInfo;
import com.bratetix.msa.MSAHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import lib.okhttp.ProgressListener;
import lib.okhttp.ProgressRequestBody;
import lib.okhttp.cookie.SharedPrefsCookieStore;
import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.MD5;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient implements MSAHelper.DeviceInfoListener {
    public static final String TAG_RESPONSE = "tag_http_res";
    public static final String TAG_REQUEST = "tag_http_req";

    /**
     * instance and client belong together: getInstance builds a new instance whenever either one
     * is null.
     */
    protected static HttpClient instance = null;
    /**
     * Built once by initClient. Per-call variants made with newBuilder share its connection pool
     * and dispatcher.
     */
    protected static OkHttpClient client = null;
    /**
     * Cookies persist in the okhttp_cookie SharedPreferences file, so sessions survive restarts.
     */
    static SharedPrefsCookieStore cookieStore;
    /**
     * Replaced on every getInstance call. addHeaders passes it to MSAHelper to start the OAID
     * fetch.
     */
    protected static Application application;

    /**
     * URL-encoded Device header value, reused until it is empty or onDeviceInfo sets oaidPending.
     * A value equal to UNKNOWN_OAID is cached but never sent.
     */
    private String deviceHeader;
    private String deviceModel;
    private String token;
    private String userId;
    private String agentId;
    /**
     * Empty before any fetch. Holds UNKNOWN_OAID while a fetch is pending or when none came back,
     * and otherwise the device OAID.
     */
    private String oaid;
    private String storePlatform;

    /**
     * Set by onDeviceInfo so the next addHeaders rebuilds deviceHeader from the new OAID, then
     * cleared there.
     */
    private boolean oaidPending = false;

    /**
     * Sentinel meaning no usable id, used both for oaid and for deviceHeader.
     */
    private static final String UNKNOWN_OAID = "--/--";
    private static final String CHARSET_NAME = StandardCharsets.UTF_8.name();
    public static String appVersion = "1.0";

    /**
     * Restores a valid cached user's token so the first requests already carry the Authorization
     * header and token parameter.
     */
    public HttpClient(Application application) {
        initClient(application);
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.validUser()) {
            setToken(cache.token);
        }
    }

    private Request buildGetRequest(String url, RequestParam requestParam, boolean addChannel) {
        return buildRequest(url, requestParam, addChannel, true);
    }

    /**
     * URLEncoder writes spaces as '+', so they are turned into %20. For example, "a b&c" becomes
     * "a%20b%26c". If encoding fails, the raw value is used.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, CHARSET_NAME).replace("+", "%20");
        } catch (Exception ignored) {
            return value;
        }
    }

    /**
     * The three-argument overloads here and below default addChannel to true, so the u parameter
     * is added when a channel user id exists.
     */
    public ExecuteResponse postSync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        return postSync(url, requestParam, true, httpCallback);
    }

    public void getAsync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        getAsync(url, requestParam, true, httpCallback);
    }

    public void patchAsync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        patchAsync(url, requestParam, true, httpCallback);
    }

    public void postAsync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        postAsync(url, requestParam, true, httpCallback);
    }

    /**
     * Builds the shared client only on the first call. Later instances reuse it and ignore their
     * context. Timeouts are 10 s to connect, 20 s to read and 5 min to write.
     */
    private void initClient(Context context) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            builder.readTimeout(20000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(300000, TimeUnit.MILLISECONDS);
            cookieStore = new SharedPrefsCookieStore(context.getSharedPreferences("okhttp_cookie", 0));
            builder.cookieJar(cookieStore);
            client = builder.build();
        }
    }

    /**
     * POST body: after the common parameters are added, each tag 1 entry becomes a text field and
     * each tag 0 entry becomes a file part named by its file name with no media type. Entries with
     * other tags are skipped. The body is wrapped in ProgressRequestBody with the given listener.
     */
    private Request buildPostRequest(String url, RequestParam requestParam, boolean addChannel, ProgressListener progressListener) {
        String resolveUrl = resolveUrl(url);
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        // A null parameter object is replaced so the common parameters can still be added.
        if (requestParam == null) {
            requestParam = new RequestParam();
        }
        if (requestParam != null) {
            addCommonParams(resolveUrl, requestParam, addChannel);
            ArrayList params = requestParam.getParams();
            if (!ListUtil.isEmptyOrNull(params)) {
                MultipartBody.Builder builder2 = new MultipartBody.Builder();
                builder2.setType(MultipartBody.FORM);
                Iterator it = params.iterator();
                // logUrl exists only for the log line; the request keeps resolveUrl. Keys and
                // values are appended raw, so the log shows something like "host?a=1&f=pic.jpg".
                String logUrl = resolveUrl;
                while (it.hasNext()) {
                    RequestParam.ParamKV paramKV = (RequestParam.ParamKV) it.next();
                    if (paramKV.getTag() == 1) {
                        MultipartBody.Builder builder3 = builder2;
                        builder3.addFormDataPart(paramKV.getKey(), paramKV.getValue());
                        StringBuilder sb = new StringBuilder();
                        sb.append(logUrl);
                        sb.append(paramKV.getKey());
                        sb.append("=");
                        sb.append(paramKV.getValue());
                        sb.append("&");
                        logUrl = sb.toString();
                    } else if (paramKV.getTag() == 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(logUrl);
                        sb2.append(paramKV.getKey());
                        sb2.append("=");
                        sb2.append(paramKV.getFile().getName());
                        sb2.append("&");
                        builder2.addFormDataPart(paramKV.getKey(), paramKV.getFile().getName(), RequestBody.create(paramKV.getFile(), (MediaType) null));
                        logUrl = sb2.toString();
                    }
                }
                // Drops the trailing '&', and from here on the log prints this string instead of
                // the bare URL.
                String substring = logUrl.substring(0, logUrl.length() - 1);
                builder.post(new ProgressRequestBody(builder2.build(), progressListener)).url(resolveUrl);
                resolveUrl = substring;
            } else {
                FormBody.Builder builder4 = new FormBody.Builder();
                builder.post(new ProgressRequestBody(builder4.build(), progressListener)).url(resolveUrl);
            }
        } else {
            FormBody.Builder builder5 = new FormBody.Builder();
            builder.post(new ProgressRequestBody(builder5.build(), progressListener)).url(resolveUrl);
        }
        Request build = builder.build();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("headers: ->\n");
        // Authorization is removed only from the logged copy of the headers so the token stays out
        // of logs. The sent request keeps it.
        sb3.append(build.headers().newBuilder().removeAll("Authorization").build().toString());
        Log.d("tag_http_req", sb3.toString());
        Log.d("tag_http_req", resolveUrl);
        return build;
    }

    /**
     * Blocks the calling thread. Returns null on IOException, and otherwise returns an
     * ExecuteResponse for any HTTP status. The callback is used only as the body's progress
     * listener and does not get the result.
     */
    public ExecuteResponse postSync(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        try {
            Response execute = client.newCall(buildPostRequest(url, requestParam, addChannel, httpCallback)).execute();
            if (execute == null) {
                return null;
            }
            ExecuteResponse executeResponse = new ExecuteResponse();
            executeResponse.setResponse(execute);
            return executeResponse;
        } catch (IOException e) {
            Log.e("tag_http_res", e.toString(), e);
            return null;
        }
    }

    /**
     * Adds a ProgressInterceptor built from the callback to a per-call copy of the shared client,
     * then enqueues. The result arrives on an OkHttp thread through DecryptingCallback.
     */
    public void getAsync(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        ProgressInterceptor interceptor = new ProgressInterceptor(httpCallback);
        client.newBuilder().addNetworkInterceptor(interceptor).build().newCall(buildGetRequest(url, requestParam, addChannel)).enqueue(new DecryptingCallback(this, httpCallback));
    }

    /**
     * PATCH and POST use the shared client directly. The callback reaches them through the request
     * body wrapper rather than an interceptor.
     */
    public void patchAsync(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        client.newCall(buildPatchRequest(url, requestParam, addChannel, httpCallback)).enqueue(new DecryptingCallback(this, httpCallback));
    }

    public void postAsync(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        client.newCall(buildPostRequest(url, requestParam, addChannel, httpCallback)).enqueue(new DecryptingCallback(this, httpCallback));
    }

    /**
     * The token is sent as the Authorization header and, for URLs that pass needsToken, as a token
     * parameter. A null or empty token stops both.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns false when the URL contains any listed public list endpoint as a substring. Those
     * requests get no token parameter but still get the Authorization header.
     */
    protected boolean needsToken(String url) {
        return (!url.contains("live/list/toutiao?") && !url.contains("live/list/hot?") && !url.contains("live/list/follow?") && !url.contains("live/list/new?") && !url.contains("show_list_cate?") && !url.contains("live/list/onetoone?") && !url.contains("getuserlist")) ? true : false;
    }

    /**
     * Each call overwrites the stored application. A new instance is built when none exists or
     * client is null, and that also reloads the token from UserCache.
     */
    public static synchronized HttpClient getInstance(Application application) {
        HttpClient httpClient;
        synchronized (HttpClient.class) {
            HttpClient.application = application;
            if (instance == null || client == null) {
                instance = new HttpClient(application);
            }
            httpClient = instance;
        }
        return httpClient;
    }

    /**
     * Reports XMPP status lines through uploadLog with the reason "xmpp status".
     */
    public void logXmppStatus(String... logs) {
        uploadLog("xmpp status", logs);
    }

    public ExecuteResponse getSync(String url, RequestParam requestParam, HttpCallback httpCallback) {
        return getSync(url, requestParam, true, httpCallback);
    }

    /**
     * Builds a GET. With withParams, the common parameters are added and each entry is appended as
     * key=encoded value; keys are not encoded. For example, "h/api" with a="x y" becomes
     * "h/api?a=x%20y&packagename=...". Without withParams, the URL is used exactly as resolved.
     */
    private Request buildRequest(String url, RequestParam requestParam, boolean addChannel, boolean withParams) {
        String resolveUrl = resolveUrl(url);
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if (withParams) {
            // Parameters are appended right after the URL, so a URL that already has a query must
            // end in '?' or '&' to stay well formed.
            if (!resolveUrl.contains("?")) {
                resolveUrl = resolveUrl + "?";
            }
            if (requestParam == null) {
                requestParam = new RequestParam();
            }
            if (requestParam != null) {
                // addCommonParams gets the URL with '?' appended, which matters for the needsToken
                // and needsLocation substring checks that end in '?'.
                addCommonParams(resolveUrl, requestParam, addChannel);
                ArrayList params = requestParam.getParams();
                Iterator it = params.iterator();
                while (it.hasNext()) {
                    RequestParam.ParamKV paramKV = (RequestParam.ParamKV) it.next();
                    StringBuilder sb = new StringBuilder();
                    sb.append(resolveUrl);
                    sb.append(paramKV.getKey());
                    sb.append("=");
                    sb.append(encodeQueryValue(paramKV.getValue()));
                    sb.append("&");
                    resolveUrl = sb.toString();
                }
                // Trims the last '&'. With an empty list, the URL keeps its trailing '?'.
                if (!ListUtil.isEmptyOrNull(params)) {
                    resolveUrl = resolveUrl.substring(0, resolveUrl.length() - 1);
                }
            }
        }
        builder.get().url(resolveUrl);
        Request build = builder.build();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("headers: ->\n");
        sb2.append(build.headers().newBuilder().removeAll("Authorization").build().toString());
        Log.d("tag_http_req", sb2.toString());
        Log.d("tag_http_req", resolveUrl);
        return build;
    }

    /**
     * Blocks the calling thread on the shared client with no interceptor. Returns null on
     * IOException, and otherwise returns a wrapper whose body is decrypted on read.
     */
    public ExecuteResponse getSync(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        try {
            Response execute = client.newCall(buildGetRequest(url, requestParam, addChannel)).execute();
            if (execute == null) {
                return null;
            }
            ExecuteResponse executeResponse = new ExecuteResponse();
            executeResponse.setResponse(execute);
            return executeResponse;
        } catch (IOException e) {
            Log.e("tag_http_res", e.toString(), e);
            return null;
        }
    }

    public ExecuteResponse getSyncWithCall(String url, RequestParam requestParam, HttpCallback httpCallback) {
        return getSyncWithCall(url, requestParam, true, httpCallback);
    }

    /**
     * Like getSync, but runs on a client copy carrying the callback's ProgressInterceptor. The
     * returned wrapper also holds a CallMessage for the executed call.
     */
    public ExecuteResponse getSyncWithCall(String url, RequestParam requestParam, boolean addChannel, HttpCallback httpCallback) {
        try {
            ProgressInterceptor interceptor = new ProgressInterceptor(httpCallback);
            Call newCall = client.newBuilder().addNetworkInterceptor(interceptor).build().newCall(buildGetRequest(url, requestParam, addChannel));
            Response execute = newCall.execute();
            if (execute == null) {
                return null;
            }
            ExecuteResponse executeResponse = new ExecuteResponse();
            executeResponse.setResponse(execute);
            executeResponse.setCall(new CallMessage(newCall));
            return executeResponse;
        } catch (IOException e) {
            Log.e("tag_http_res", e.toString(), e);
            return null;
        }
    }

    /**
     * Sends the URL exactly as given, with no common headers, parameters or URL resolving, then
     * delivers through the same decrypting callback as getAsync.
     */
    public void getAsyncTagged(String url, String tag, HttpCallback httpCallback) {
        ProgressInterceptor interceptor = new ProgressInterceptor(httpCallback);
        OkHttpClient build = client.newBuilder().addNetworkInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Log.d("tag_http_req", url);
        build.newCall(builder.build()).enqueue(new DecryptingCallback(this, httpCallback));
    }

    /**
     * Builds the same multipart body as buildPostRequest but sends it with PATCH, including the
     * same log trimming and Authorization removal.
     */
    private Request buildPatchRequest(String url, RequestParam requestParam, boolean addChannel, ProgressListener progressListener) {
        String resolveUrl = resolveUrl(url);
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if (requestParam == null) {
            requestParam = new RequestParam();
        }
        if (requestParam != null) {
            addCommonParams(resolveUrl, requestParam, addChannel);
            ArrayList params = requestParam.getParams();
            if (!ListUtil.isEmptyOrNull(params)) {
                MultipartBody.Builder builder2 = new MultipartBody.Builder();
                builder2.setType(MultipartBody.FORM);
                Iterator it = params.iterator();
                String logUrl = resolveUrl;
                while (it.hasNext()) {
                    RequestParam.ParamKV paramKV = (RequestParam.ParamKV) it.next();
                    if (paramKV.getTag() == 1) {
                        MultipartBody.Builder builder3 = builder2;
                        builder3.addFormDataPart(paramKV.getKey(), paramKV.getValue());
                        StringBuilder sb = new StringBuilder();
                        sb.append(logUrl);
                        sb.append(paramKV.getKey());
                        sb.append("=");
                        sb.append(paramKV.getValue());
                        sb.append("&");
                        logUrl = sb.toString();
                    } else if (paramKV.getTag() == 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(logUrl);
                        sb2.append(paramKV.getKey());
                        sb2.append("=");
                        sb2.append(paramKV.getFile().getName());
                        sb2.append("&");
                        builder2.addFormDataPart(paramKV.getKey(), paramKV.getFile().getName(), RequestBody.create(paramKV.getFile(), (MediaType) null));
                        logUrl = sb2.toString();
                    }
                }
                String substring = logUrl.substring(0, logUrl.length() - 1);
                builder.patch(new ProgressRequestBody(builder2.build(), progressListener)).url(resolveUrl);
                resolveUrl = substring;
            } else {
                FormBody.Builder builder4 = new FormBody.Builder();
                builder.patch(new ProgressRequestBody(builder4.build(), progressListener)).url(resolveUrl);
            }
        } else {
            FormBody.Builder builder5 = new FormBody.Builder();
            builder.patch(new ProgressRequestBody(builder5.build(), progressListener)).url(resolveUrl);
        }
        Request build = builder.build();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("headers: ->\n");
        sb3.append(build.headers().newBuilder().removeAll("Authorization").build().toString());
        Log.d("tag_http_req", sb3.toString());
        Log.d("tag_http_req", resolveUrl);
        return build;
    }

    /**
     * Excludes the needsToken endpoints plus the ranking list endpoints. For matching URLs,
     * addCommonParams adds no lat or lng.
     */
    protected boolean needsLocation(String url) {
        return (!url.contains("live/list/toutiao?") && !url.contains("live/list/hot?") && !url.contains("live/list/follow?") && !url.contains("live/list/new?") && !url.contains("show_list_cate?") && !url.contains("live/list/onetoone?") && !url.contains("getuserlist") && !url.contains("rankinglist/activitygiftlist?") && !url.contains("rankinglist/giftstarlist?") && !url.contains("rankinglist/gift?") && !url.contains("rankinglist/charm?") && !url.contains("rankinglist/online?") && !url.contains("rankinglist/person?") && !url.contains("rankinglist/plateformreceive?") && !url.contains("rankinglist/platform?") && !url.contains("rankinglist/yingxiong?") && !url.contains("rankinglist/giftstarrank?") && !url.contains("getuserlist")) ? true : false;
    }

    public void logWebSocket(String... logs) {
        uploadLog("websocket connect", logs);
    }

    /**
     * Blocks the calling thread and streams the raw body, not decrypted, to path in 1 KB chunks,
     * creating parent folders first. Calls onFileSaved after writing. A non-2xx status returns
     * false without notifying the callback, and an IOException returns false after onFailure.
     */
    public boolean downloadFile(String url, String path, HttpCallback httpCallback) {
        ProgressInterceptor interceptor = new ProgressInterceptor(httpCallback);
        OkHttpClient build = client.newBuilder().addNetworkInterceptor(interceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Log.d("tag_http_req", url);
        Request request = builder.build();
        // Declared outside the try so the catch can wrap it in the CallMessage passed to
        // onFailure.
        Call call = null;
        try {
            call = build.newCall(request);
            Response execute = call.execute();
            if (!execute.isSuccessful()) {
                Log.d("tag_http_res", "load fail");
                return false;
            }
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
            byte[] buffer = new byte[1024];
            InputStream byteStream = execute.body().byteStream();
            while (true) {
                int read = byteStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            if (byteStream != null) {
                byteStream.close();
            }
            Log.d("tag_http_res", "load done");
            if (httpCallback != null) {
                try {
                    httpCallback.onFileSaved(path);
                } catch (IllegalStateException e) {
                    Log.e("tag_http_res", "onFailure: ", e);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("tag_http_res", e.toString(), e);
            if (httpCallback != null) {
                try {
                    httpCallback.onFailure(new CallMessage(call), e);
                } catch (IllegalStateException illegalStateException) {
                    Log.e("tag_http_res", "onFailure: ", illegalStateException);
                }
            }
            return false;
        }
    }

    /**
     * Every request builder calls this first. It returns the URL unchanged here and is protected
     * so subclasses can override it.
     */
    protected String resolveUrl(String url) {
        return url;
    }

    /**
     * Returns an unexecuted GET with the common headers but no parameters, on a client copy
     * carrying the callback's interceptor. The caller chooses whether to execute it or enqueue it.
     */
    public Call newGetCall(String url, HttpCallback httpCallback) {
        ProgressInterceptor interceptor = new ProgressInterceptor(httpCallback);
        OkHttpClient build = client.newBuilder().addNetworkInterceptor(interceptor).build();
        Log.d("tag_http_req", url);
        return build.newCall(buildRequest(url, null, false, false));
    }

    /**
     * Appends, in order: u (when addChannel is set and a channel user id exists), packagename,
     * platform, token, lat/lng, and store_agentid. Only token and the coordinates are checked
     * against caller entries. Exceptions from ChannelCache are swallowed so the request still goes
     * out without those values.
     */
    protected void addCommonParams(String url, RequestParam requestParam, boolean addChannel) {
        String latKey = "lat";
        String tokenKey = "token";
        boolean hasLocation = false;
        boolean hasToken = false;
        // Scans the caller's entries first so the later steps can skip token or location when the
        // caller already supplied them.
        for (RequestParam.ParamKV paramKV : requestParam.getParams()) {
            if (tokenKey.equals(paramKV.getKey())) {
                hasToken = true;
            }
            if (latKey.equals(paramKV.getKey()) || "lng".equals(paramKV.getKey())) {
                hasLocation = true;
            }
        }
        if (addChannel) {
            try {
                if (StringUtil.isEmptyOrNull(this.userId)) {
                    // Cached on the instance only once it is non-empty, so an empty value is read
                    // again on the next request.
                    this.userId = ChannelCache.getCache(App.getApp()).U;
                }
                if (!StringUtil.isEmptyOrNull(this.userId)) {
                    requestParam.add("u", this.userId);
                }
            } catch (Exception ignored) {
            }
        }
        requestParam.add("packagename", App.getApp().getPackageName());
        requestParam.add("platform", "android");
        if (!StringUtil.isEmptyOrNull(this.token) && !hasToken && needsToken(url)) {
            requestParam.add(tokenKey, this.token);
        }
        // If the caller supplied only lat or only lng, neither coordinate is added from the cache.
        if (!hasLocation && needsLocation(url)) {
            LocationCache cache = LocationCache.getCache(App.getApp());
            // Each coordinate is added only when the location cache holds a value for it.
            if (!StringUtil.isEmptyOrNull(cache.lat)) {
                requestParam.add(latKey, cache.lat);
            }
            if (!StringUtil.isEmptyOrNull(cache.lng)) {
                requestParam.add("lng", cache.lng);
            }
        }
        try {
            if (StringUtil.isEmptyOrNull(this.agentId)) {
                this.agentId = ChannelCache.getCache(App.getApp()).AGENT;
            }
            if (!StringUtil.isEmptyOrNull(this.agentId)) {
                requestParam.add("store_agentid", this.agentId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * MSAHelper calls this after fetchDeviceInfo. An empty OAID is stored as UNKNOWN_OAID, which
     * keeps addHeaders from starting another fetch.
     */
    @Override
    public void onDeviceInfo(@androidx.annotation.NonNull MSADeviceInfo deviceInfo) {
        this.oaid = deviceInfo.OAID;
        if (StringUtil.isEmptyOrNull(this.oaid)) {
            this.oaid = UNKNOWN_OAID;
        }
        this.oaidPending = true;
    }

    /**
     * Adds Device, DeviceModel, Authorization, ApkVersion, AppPlatform, Accept and User-Agent. The
     * Device value is recomputed only when it is empty or after onDeviceInfo, and otherwise the
     * cached value is reused.
     */
    protected void addHeaders(Request.Builder builder) {
        if (StringUtil.isEmptyOrNull(this.deviceHeader) || this.oaidPending) {

            this.oaidPending = false;
            String deviceId = null;
            // From Android 10 the OAID is used instead of the device id
            if (Build.VERSION.SDK_INT >= 29) {
                // On the first request the fetch starts and oaid becomes UNKNOWN_OAID. That
                // request and later ones send no Device header until onDeviceInfo supplies an
                // OAID.
                if (StringUtil.isEmptyOrNull(this.oaid)) {
                    MSAHelper.getInstance((Context) application).fetchDeviceInfo(this);
                    this.oaid = UNKNOWN_OAID;
                } else if (!UNKNOWN_OAID.equals(this.oaid)) {
                    deviceId = this.oaid;
                }
            } else {
                // Below API 29 an empty device id yields the sentinel, which stays cached because
                // oaidPending is never set on this path.
                deviceId = PackageUtil.getDEVICE_ID(App.getApp());
            }
            if (!StringUtil.isEmptyOrNull(deviceId)) {
                String deviceName = PackageUtil.getDeviceName();
                StringBuilder sb = new StringBuilder();
                sb.append(deviceName);
                sb.append(";;android");
                sb.append(deviceId);
                // For example, device name "X" with id "123" gives "X;;android123", which is then
                // URL-encoded.
                String deviceText = sb.toString();
                try {
                    this.deviceHeader = URLEncoder.encode(deviceText, CHARSET_NAME);
                } catch (Exception ignored) {
                    // If encoding fails, the unencoded fallback text is used as the header value.
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("unknown;;android");
                    sb3.append(deviceId);
                    this.deviceHeader = sb3.toString();
                }
            } else {
                this.deviceHeader = UNKNOWN_OAID;
            }
        }
        if (!StringUtil.isEmptyOrNull(this.deviceHeader) && !UNKNOWN_OAID.equals(this.deviceHeader)) {
            builder.addHeader("Device", this.deviceHeader);
        }
        // The model is looked up and encoded once, then reused for every request.
        if (StringUtil.isEmptyOrNull(this.deviceModel)) {
            String deviceModel2 = PackageUtil.getDeviceModel();
            try {
                this.deviceModel = URLEncoder.encode(deviceModel2, CHARSET_NAME);
            } catch (Exception ignored) {
                this.deviceModel = "unknown";
            }
        }
        builder.addHeader("DeviceModel", this.deviceModel);
        // The header carries the raw token, the same value used for the token parameter.
        if (!StringUtil.isEmptyOrNull(this.token)) {
            builder.addHeader("Authorization", this.token);
        }
        String versionName = PackageUtil.getVersionName(App.getApp());
        builder.addHeader("ApkVersion", versionName);
        try {
            if (StringUtil.isEmptyOrNull(this.storePlatform)) {
                this.storePlatform = ChannelCache.getCache(App.getApp()).STORE_PLAT;
            }
            if (!StringUtil.isEmptyOrNull(this.storePlatform)) {
                builder.addHeader("AppPlatform", this.storePlatform);
            }
        } catch (Exception ignored) {
        }
        builder.addHeader("Accept", "application/json");
        // The timestamp is the current UTC time in milliseconds, so each request carries a fresh
        // User-Agent value.
        builder.addHeader("User-Agent", buildUserAgent(String.valueOf(DateUtil.getCurrentUtcMS()), versionName));
    }

    /**
     * Produces "timestamp/hash/android/version", where hash is the MD5 encoding of the timestamp
     * joined to a fixed key. For example, timestamp "123" and version "2.1" give "123/" plus the
     * MD5 of "123" with the key, then "/android/2.1".
     */
    public static String buildUserAgent(String timestamp, String version) {
        return timestamp + "/" + MD5.encode(timestamp + "CHANGEME") + "/android/" + version;
    }


    /**
     * The reason is the URL-encoded request URL, or empty when callMessage is null, followed by a
     * fixed suffix.
     */
    public void logParseError(CallMessage callMessage, String... logs) {
        StringBuilder sb = new StringBuilder();
        sb.append(callMessage != null ? StringUtil.encodeURL(callMessage.requestUrl) : "");
        sb.append(" -> parse json or app code");
        uploadLog(sb.toString(), logs);
    }

    public void logRtmpPush(String... logs) {
        uploadLog("rtmp push", logs);
    }

    /**
     * Fire-and-forget GET to the debug endpoint with action=debug, reason, and par0, par1 and so
     * on, one per entry. Logs that ListUtil treats as empty become one placeholder line. The
     * request goes through getAsync, so it also gets the common headers and parameters. The fresh
     * HttpCallback means no caller sees the result.
     */
    private void uploadLog(String reason, String... logs) {
        if (ListUtil.isEmptyOrNull(logs)) {
            logs = new String[]{"logs is null"};
        }
        String[] entries = logs;
        ActionParam actionParam = new ActionParam();
        actionParam.setAction("debug");
        actionParam.add("reason", reason);
        for (int i = 0; i < entries.length; i++) {
            actionParam.add("par" + i, entries[i]);
        }
        getAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new HttpCallback());
    }

    /**
     * A RequestParam with a helper that adds the action parameter, as uploadLog uses.
     */
    public static class ActionParam extends RequestParam {
        public void setAction(String action) {
            add("action", action);
        }
    }
}

package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Application;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * Sends a new post: pictures go up with the request, videos are named by the temp names their
 * upload gave. The reply posts AddDynamicData stamped with ownerHashCode; in auth mode they are the
 * verification's uploads (apply/upload), not a post, and the page stays open and shows no toast.
 */
public class DynamicPublisher {
    Application application;
    BaseActivity activity;
    /**
     * Set only by setAuthMode and never cleared, so a publisher stays in auth mode once set.
     */
    boolean authMode = false;
    int ownerHashCode;
    String progressPrefix;

    public DynamicPublisher(Application application) {
        this.application = application;
    }

    public void setOwnerHashCode(int ownerHashCode) {
        this.ownerHashCode = ownerHashCode;
    }

    public void setHashCode(int ownerHashCode) {
        setOwnerHashCode(ownerHashCode);
    }

    public void setAuthMode() {
        this.authMode = true;
    }

    private String getUrl() {
        // Example: auth mode posts to WEB_HOST + V5_PREFIX + APPLY_UPLOAD_URL; otherwise the last
        // part is POST_URL.
        return ApiUrls.WEB_HOST + ApiUrls.V5_PREFIX + (authMode ? ApiUrls.APPLY_UPLOAD_URL : ApiUrls.POST_URL);
    }

    /**
     * Adds the fields every kind of post shares; empty ones are left out.
     */
    private HttpClient.ActionParam buildParam(String content, String tagid, String commentType, String productIds) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(content)) {
            param.add("content", content);
        }
        if (!StringUtil.isEmptyOrNull(tagid)) {
            // The tag id is sent under the server's name, cateid.
            param.add("cateid", tagid);
        }
        if (!StringUtil.isEmptyOrNull(commentType)) {
            param.add("comment_type", commentType);
        }
        if (!StringUtil.isEmptyOrNull(productIds)) {
            param.add("product_id", productIds);
        }
        return param;
    }

    /**
     * A picture post; the pictures are sent with the request, which shows its progress.
     */
    public void publish(BaseActivity activity, String content, String tagid, ArrayList<String> picPaths, String commentType, String location, boolean paid, String productIds) {
        // Each send replaces activity, so the reply goes to the page of the latest send.
        this.activity = activity;
        HttpClient.ActionParam param = buildParam(content, tagid, commentType, productIds);
        if (!StringUtil.isEmptyOrNull(location)) {
            param.add("location", location);
        }
        // Always sent: "1" for paid, "0" for free.
        param.add("notfree", paid ? "1" : "0");
        if (picPaths != null) {
            // Files are named photo0, photo1 and so on, in list order; a null or empty list sends
            // no files.
            for (int i = 0; i < picPaths.size(); i++) {
                param.addFile("photo" + i, new File(picPaths.get(i)));
            }
        }
        // Kept on the publisher so the progress callback can read it.
        progressPrefix = application.getResources().getString(R.string.publish_progress);
        activity.showProgress(progressPrefix);
        HttpHelper.getInstance(application).postAsync(getUrl(), param, new PublishProgressCallback(this));
    }

    /**
     * A text post with no pictures.
     */
    public void publishText(BaseActivity activity, String content, String tagid) {
        this.activity = activity;
        HttpClient.ActionParam param = buildParam(content, tagid, null, null);
        // No progress is shown for a text post, and its reply goes to the simple callback.
        param.add("photo_type", "text");
        HttpHelper.getInstance(application).postAsync(getUrl(), param, new PublishSimpleCallback(this));
    }

    public void publishVideo(BaseActivity activity, String content, String tagid, String tempName, boolean charge, String commentType, String productIds) {
        ArrayList<String> tempNames = new ArrayList<>();
        // A single video is sent as a list holding one name.
        tempNames.add(tempName);
        publishVideos(activity, content, tagid, tempNames, charge, commentType, productIds);
    }

    /**
     * A video post naming one or more uploaded videos (comma-separated).
     */
    public void publishVideos(BaseActivity activity, String content, String tagid, ArrayList<String> tempNames, boolean charge, String commentType, String productIds) {
        this.activity = activity;
        HttpClient.ActionParam param = buildParam(content, tagid, commentType, productIds);
        param.add("photo_type", "video_upload");
        // Example: the names "a1" and "b2" are sent as "a1,b2".
        param.add("vod_id", TextUtils.join(",", tempNames));
        param.add("notfree", charge ? "1" : "0");
        activity.showProgress(application.getResources().getString(R.string.publish_progress));
        HttpHelper.getInstance(application).postAsync(getUrl(), param, new PublishCallback(this));
    }
}

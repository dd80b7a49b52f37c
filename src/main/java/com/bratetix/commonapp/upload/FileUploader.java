/*
 * Sends local files to server endpoints or to OSS storage, and shows a progress tip on the calling
 * activity while an upload runs. Most methods record the caller and tip in fields, build a
 * multipart form and post it asynchronously. Each passes this uploader to its own callback object,
 * so a second call made before the first finishes replaces the activity, tip and data fields kept
 * for the first. uploadMessageFile and uploadFileOssSync block the calling thread and return their
 * outcome directly, and only uploadMessageFile parses the reply here.
 */
package com.bratetix.commonapp.upload;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.lequan_adv.adv.manage.LQAdvUpCoverData;
import com.bratetix.commonapp.module.user.UpLoadVoiceApiData;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.oss.OssUploader;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.bratetix.oss.UpLoadVideoOssData_lib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class FileUploader {
    /**
     * Overwritten by every upload method, including calls that return early on an empty path.
     */
    BaseActivity activity;
    String tip;
    /**
     * Set from the caller's flag by uploadAvatar and forced to false by uploadTmpAvatar; no other
     * method touches it.
     */
    boolean isAvatar;

    /**
     * The data holders below are created on first use and reused by later calls on the same
     * instance.
     */
    UpLoadVideoApiData videoApiData;
    UpLoadVoiceApiData voiceApiData;
    UpLoadVideoOssData videoOssData;
    LQAdvUpCoverData advCoverData;
    UpLoadFileOssData_lib fileOssData;

    public Application application;

    public FileUploader(Application app) {
        this.application = app;
    }

    /**
     * Sends the file with the message_upload action and waits for the reply; no progress is shown.
     */
    public UpLoadFileResponse uploadMessageFile(String path) {
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("message_upload");
        actionParam.addFile("file", new File(path));//要上传的文件对象
        ExecuteResponse response = HttpHelper.getInstance(application).postSync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new HttpCallback());
        // A missing response, an unreadable body, JSON that fails to parse, or any api_code other
        // than "200" all end in null.
        if (response == null) {
            return null;
        }
        String body = null;
        try {
            // If reading fails, body stays null; Gson returns null for null input, so the api_code
            // call below throws and the catch turns that into a null result.
            body = response.body().string();
        } catch (IOException e) {

        }
        if (response != null) {
            try {
                UpLoadFileResponse upLoadFileResponse  = new Gson().fromJson(body, UpLoadFileResponse.class);
                if(upLoadFileResponse.getApi_code().equals("200")){
                    return upLoadFileResponse;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    public void uploadCover(BaseActivity a, String path) {
        this.activity = a;
        // An empty or null path returns before any progress is shown, but the activity has already
        // been stored.
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        tip = a.getResources().getString(R.string.up_image_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("upload_cover");
        // The form field uses the same name as the action.
        actionParam.addFile("upload_cover", new File(path));//要上传的文件对象

        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new CoverUploadCallback(this));
    }

    public void uploadTmpCover(BaseActivity a, String path) {
        this.activity = a;
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }

        tip = a.getResources().getString(R.string.up_image_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        // Sends no action; the temporary upload endpoint alone tells the server what this is.
        actionParam.addFile("cover", new File(path));//要上传的文件对象

        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/apply/tmpUpload?", actionParam, new TmpCoverUploadCallback(this));
    }

    public void uploadAvatar(BaseActivity a, String path, boolean showCutDialog) {
        // Set before the path check, so the flag changes even when nothing is uploaded.
        isAvatar = showCutDialog;
        this.activity = a;
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        tip = a.getResources().getString(R.string.up_image_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("avatar");
        actionParam.addFile("avatar", new File(path));//要上传的文件对象

        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", actionParam, new AvatarUploadCallback(this));
    }

    /**
     * 上传视频
     *
     * @param a         调用者
     * @param videoPath 文件路径
     */
    public void uploadVideo(BaseActivity a, String videoPath, String token, String url) {
        // Has no path check, unlike the image uploads, so the file is posted whatever path is
        // given.
        this.activity = a;
        if (videoApiData == null) {
            videoApiData = new UpLoadVideoApiData();
        }
        tip = a.getResources().getString(R.string.up_video_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.setAction("upload_cover");
        actionParam.addFile("file", new File(videoPath));//要上传的文件对象

        UserCache userCache = UserCache.getInstance().getCache();

        // The caller's URL gets userid and token from the cached user added as parameters; the
        // action is upload_cover, as for cover images.
        HttpHelper.getInstance(application).postAsync(UrlBuilder.build(url, new String[]{"userid=" + userCache.userid, "token=" + userCache.token + "&"}), actionParam, new VideoUploadCallback(this));
    }


    public void uploadTmpAvatar(BaseActivity a, String path) {
        isAvatar = false;
        this.activity = a;
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        tip = a.getResources().getString(R.string.up_image_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.addFile("avatar", new File(path));//要上传的文件对象

        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/apply/tmpUpload?", actionParam, new TmpAvatarUploadCallback(this));
    }


    /**
     * 连续上传视频列表
     *
     * @param a       调用者
     * @param aurls   视频路径
     * @param apppath 接口地址
     */
    public void uploadVideoList(BaseActivity a, ArrayList<String> aurls, String apppath) {
        this.activity = a;
        if (videoApiData == null) {
            videoApiData = new UpLoadVideoApiData();
        }

        tip = a.getResources().getString(R.string.up_video_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        // Each file gets an indexed field name, so paths a and b are sent as file[0] and file[1];
        // an empty list posts a form with no files.
        for (int i = 0; i < aurls.size(); i++) {
            actionParam.addFile("file[" + i + "]", new File(aurls.get(i)));//要上传的文件对象
        }


        UserCache userCache = UserCache.getInstance().getCache();
        HttpHelper.getInstance(application).postAsync(UrlBuilder.build(apppath, new String[]{"userid=" + userCache.userid, "token=" + userCache.token + "&"}), actionParam, new VideoListUploadCallback(this));
    }

    /**
     * 上传音频
     *
     * @param a         调用者
     * @param videoPath 文件路径
     */
    public void uploadVoice(BaseActivity a, String videoPath, String url) {
        // Uses the same field name, URL parameters and missing path check as uploadVideo, but
        // sends no action.
        this.activity = a;
        if (voiceApiData == null) {
            voiceApiData = new UpLoadVoiceApiData();
        }
        tip = a.getResources().getString(R.string.up_voice_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        actionParam.addFile("file", new File(videoPath));//要上传的文件对象

        UserCache userCache = UserCache.getInstance().getCache();
        HttpHelper.getInstance(application).postAsync(UrlBuilder.build(url, new String[]{"userid=" + userCache.userid, "token=" + userCache.token + "&"}), actionParam, new VoiceUploadCallback(this));
    }

    /**
     * 视频上传到oss
     *
     * @param a          调用者
     * @param videoLocal 视频本地位置
     * @param cache      oss参数缓存对象
     */
    public void uploadVideoOss(BaseActivity a, String videoLocal, String value, OssCache cache) {
        this.activity = a;
        if (videoOssData == null) {
            videoOssData = new UpLoadVideoOssData();
        }
        // 视频文件名
        videoOssData.tempname = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";

        tip = a.getResources().getString(R.string.up_video_ing);
        activity.showProgress(tip);

        OssUploader ossUploader = new OssUploader(application, a);

        // OssUploader takes its own data type, so only the generated name is copied across.
        UpLoadVideoOssData_lib uploadData = new UpLoadVideoOssData_lib();
        uploadData.tempname = videoOssData.tempname;
        ossUploader.uploadVideo(videoLocal, value, cache, uploadData, new VideoOssUploadCallback(this));
    }

    public void uploadAdvCover(final BaseActivity a, String path, String userId, String advId) {
        this.activity = a;
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        if (advCoverData == null) {
            advCoverData = new LQAdvUpCoverData();
        }
        tip = a.getResources().getString(R.string.up_image_ing);
        activity.showProgress(tip);

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();

        // Besides the image, the form carries type=save and the ad and user ids, all sent to the
        // ad list endpoint.
        actionParam.addFile("img", new File(path));//要上传的文件对象
        actionParam.add("type", "save");//存储
        actionParam.add("id", advId);
        actionParam.add("userid", userId);


        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/ad/list?", actionParam, new AdvCoverUploadCallback(this));
    }

    public void uploadFileOss(final BaseActivity a, String local, String value, OssCache cache, String tempName, String oTip) {
        this.activity = a;
        if (fileOssData == null) {
            fileOssData = new UpLoadFileOssData_lib();
        }
        fileOssData.tempname = tempName;

        // The tip comes from the caller here, not from string resources as in the other methods.
        tip = oTip;
        activity.showProgress(tip);

        OssUploader ossUploader = new OssUploader(application, a);

        ossUploader.uploadFile(local, value, cache, fileOssData, new FileOssUploadCallback(this));
    }

    /**
     * Runs without a progress tip and reports the outcome directly; any exception from the upload
     * becomes false.
     */
    public boolean uploadFileOssSync(final BaseActivity a, String local, OssCache cache, String tempName) {
        this.activity = a;
        if (fileOssData == null) {
            fileOssData = new UpLoadFileOssData_lib();
        }
        // Shares fileOssData with uploadFileOss, so this name replaces the one an asynchronous
        // upload may still be using.
        fileOssData.tempname = tempName;

        OssUploader ossUploader = new OssUploader(application, a);

        try {
            boolean result = ossUploader.uploadFileSync(local, cache, fileOssData);

            return result;
        } catch (Exception e) {

        }
        return false;
    }
}

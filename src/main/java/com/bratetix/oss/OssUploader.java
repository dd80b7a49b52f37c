/*
 * Uploads local files to an Alibaba OSS bucket described by an OssCache: endpoint, bucket name,
 * key pair and folder prefix. uploadFile and uploadVideo set a cover name when a cover path is
 * given. startUpload then runs one worker thread that stores the cover first and the main file
 * second through put, passing progress and the final result through onMain. put builds a new
 * OSSClient for each object, so uploads share no client state. uploadFileSync calls put directly
 * on the caller's thread.
 */
package com.bratetix.oss;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bratetix.commonbase.cache.OssCache;

import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

/**
 * Uploads files to the object storage account of OssCache, into its upload folder under the names
 * given in the data object. An optional second file (value) is the cover picture, stored under
 * the same name with ".jpg". Results go to the callback on the activity's main thread.
 */
public class OssUploader {
    private final Application application;
    private final Activity activity;

    public OssUploader(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    /**
     * Replaces everything after the last dot with jpg: "clip.mp4" gives "clip.jpg", "a.b.mov"
     * gives "a.b.jpg", and a name with no dot such as "clip" gives "clip.jpg". A null name throws
     * NullPointerException.
     */
    static String coverName(String name) {
        int dot = name.lastIndexOf('.');
        return (dot < 0 ? name : name.substring(0, dot)) + ".jpg";
    }

    public void uploadFile(String local, String value, OssCache cache, UpLoadFileOssData_lib data, HttpCallback callback) {
        // The cover name is written back into data, so the caller can read it after the call; an
        // empty or null value leaves tempnamecover as it was.
        if (!StringUtil.isEmptyOrNull(value)) {
            data.tempnamecover = coverName(data.tempname);
        }
        startUpload(local, value, cache, data.tempname, data.tempnamecover, callback);
    }

    public void uploadVideo(String local, String value, OssCache cache, UpLoadVideoOssData_lib data, HttpCallback callback) {
        if (!StringUtil.isEmptyOrNull(value)) {
            data.tempnamecover = coverName(data.tempname);
        }
        startUpload(local, value, cache, data.tempname, data.tempnamecover, callback);
    }

    /**
     * Uploads on the calling thread, without a cover.
     *
     * @return whether the file was stored
     */
    public boolean uploadFileSync(String local, OssCache cache, UpLoadFileOssData_lib data) throws Exception {
        // Passes no progress callback, and an upload error leaves this method as the thrown
        // exception.
        put(cache, local, data.tempname, null);
        return true;
    }

    private void startUpload(final String local, final String cover, final OssCache cache, final String name,
                             final String coverName, final HttpCallback callback) {
        // Both uploads run in order on one new thread. If the cover put throws, the main file is
        // not sent and onFailure gets the cover's exception. The success body is a JSON string
        // whose data field is the stored name, e.g. {"api_code":"200","data":"clip.mp4"}.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (coverName != null) {
                        put(cache, cover, coverName, null);
                    }
                    put(cache, local, name, callback);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null, "{\"api_code\":\"200\",\"data\":\"" + name + "\"}");
                        }
                    });
                } catch (final Exception e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(null, e);
                        }
                    });
                }
            }
        }).start();
    }

    private void onMain(Runnable task) {
        // Without an activity the task runs at once on whichever thread called onMain.
        if (activity != null) {
            activity.runOnUiThread(task);
        } else {
            task.run();
        }
    }

    private void put(OssCache cache, String local, String name, final HttpCallback callback) throws Exception {
        OSSClient client = new OSSClient(application, cache.upload_file_aliyun_oss_domain,
                new OSSPlainTextAKSKCredentialProvider(cache.upload_file_aliyun_access_id, cache.upload_file_aliyun_access_key));
        // The object key is the folder prefix joined directly to the name, with no separator
        // added: folder "video/" and name "clip.mp4" give "video/clip.mp4", and a null folder
        // gives just "clip.mp4".
        String dir = cache.upload_file_aliyun_filedir == null ? "" : cache.upload_file_aliyun_filedir;
        PutObjectRequest request = new PutObjectRequest(cache.upload_file_aliyun_oss_name, dir + name, local);
        if (callback != null) {
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest r, final long current, final long total) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            // The last argument is true once current reaches total, e.g. 1048576
                            // of 1048576 bytes.
                            callback.onProgress(current, total, current >= total);
                        }
                    });
                }
            });
        }
        // putObject runs synchronously, so put returns only after the object is stored, and its
        // exceptions reach the catch in startUpload.
        client.putObject(request);
    }
}

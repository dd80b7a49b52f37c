package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * A new avatar changes the user's avatar time, so every avatar url of the user loads afresh, and
 * the screens showing the user are told.
 */
class AvatarUploadCallback extends UploadCallback {

    AvatarUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        UserCache cache = UserCache.getInstance().getCache();
        // Seconds since the epoch as text, e.g. 1700000000123 ms becomes "1700000000".
        cache.update_avatar_time = String.valueOf(System.currentTimeMillis() / 1000);
        // Saved before the event is posted, so listeners read the new time.
        cache.saveCache(cache);
        uploader.activity.showApiSuccess(response.getApi_msg());
        EventBus.getDefault().post(new NotifyUserData());
    }
}

package com.bratetix.commonapp.upload;

import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the stored names of the uploaded videos (the server lists them comma-separated).
 */
class VideoListUploadCallback extends UploadCallback {

    VideoListUploadCallback(FileUploader uploader) {
        super(uploader);
    }

    @Override
    void onUploaded(UpLoadFileResponse response) {
        // tempname is cleared so receivers see a list, not a single name. For example,
        // "a.mp4,b.mp4" gives [a.mp4, b.mp4], copied into an ArrayList so it can grow.
        uploader.videoApiData.tempname = null;
        uploader.videoApiData.tempnames = new ArrayList<>(Arrays.asList(response.url.split(",")));
        EventBus.getDefault().post(uploader.videoApiData);
    }
}

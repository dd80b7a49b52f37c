package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * The camera asks for its permission first; the album opens the picture picker.
 */
class PhotoTypeListener extends PhotoTypeDialog.PhotoTypeListener {
    final PublishPicActivity activity;

    PhotoTypeListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    /**
     * The album button of PhotoTypeDialog opens the same picker as the gallery in
     * PhotoPickListener.
     */
    @Override
    public void onDcim() {
        activity.pickPhotos();
    }
}

package com.bratetix.commonapp.module.dynamic.activity.publish;

/**
 * The camera asks for its permission first; the gallery opens the picture picker.
 */
class PhotoPickListener extends PhotoPickDialog.PhotoTypeSelectListener {
    final PublishPicActivity activity;

    PhotoPickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    /**
     * onDelete is left empty, so a delete tap only closes the dialog.
     */
    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onGalley() {
        activity.pickPhotos();
    }
}

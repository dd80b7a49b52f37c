/*
 * Confirming the upload dialog has the activity upload the voice file it last recorded.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.VoiceUploadDialog;

/**
 * Confirming uploads the voice just recorded.
 */
class VoiceUploadListener extends VoiceUploadDialog.UploadListener {
    final EditInfoActivity activity;

    VoiceUploadListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpload() {
        activity.uploadVoiceFile();
    }
}

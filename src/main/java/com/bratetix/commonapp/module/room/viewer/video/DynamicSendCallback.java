/*
 * Turns the text submitted in the report dialog into a report request for the activity's current
 * dynamicId.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportDialog;

class DynamicSendCallback extends ReportDialog.ReportListener {
    private final VideoRoomActivity activity;

    DynamicSendCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(String content) {
        super.onReport(content);
        // The loader is created on the first report and stored back on the activity, so later
        // reports reuse the same instance.
        if (this.activity.dynamicLoader == null) {
            this.activity.dynamicLoader = new DynamicListLoader(this.activity.getApplication());
        }
        this.activity.dynamicLoader.reportDynamic(this.activity, this.activity.dynamicId, content);
    }
}

package com.bratetix.commonapp.widget.activity.videopreview;

public class VideoPreviewActivity extends android.app.Activity {
}

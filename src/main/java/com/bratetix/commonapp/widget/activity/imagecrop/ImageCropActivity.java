package com.bratetix.commonapp.widget.activity.imagecrop;

public class ImageCropActivity extends android.app.Activity {
}

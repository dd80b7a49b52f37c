package com.bratetix.commonapp.widget.activity.multipick;

public class MultiImagePickActivity extends android.app.Activity {
}

package com.bratetix.commonapp.widget.activity.web;

public class H5SingleActivity extends android.app.Activity {
}

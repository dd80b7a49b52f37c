package com.bratetix.commonapp.module.room.anchor.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class BaseStartShowActivity {

    public void findViews(Bundle savedInstanceState) {
    }

    public void initListeners(Bundle savedInstanceState) {
    }

    public void initLiveFlow(Bundle savedInstanceState) {
    }

    public void initViewData(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onClick(View v) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onViewsReady() {
    }

    public void setLayout(Bundle savedInstanceState) {
    }
}

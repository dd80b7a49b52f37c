/*
 * Edits one piece of room text. handleIntent reads the RoomTxtEditData extra, or falls back to a
 * fresh object. initData fills the header and field from it. Submit posts a new RoomTxtEditData on
 * the default EventBus for whichever page subscribes. The received object is never modified; only
 * its edit_type is carried into the result.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.extra.audio.edit.RoomTxtEditData;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the room title (edit_type 0) or profile (1) handed over in "ROOMTXTEDIT"; saving posts
 * the edited RoomTxtEditData back to the settings page and closes.
 */
public class RoomTxtEditActivity extends BaseRouterActivity {
    private EditText contentEdit;
    private TextView titleView;
    private RoomTxtEditData data;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        data = (RoomTxtEditData) intent.getSerializableExtra("ROOMTXTEDIT");
        // A missing extra yields an empty data object, so initData never dereferences null; the
        // object's defaults then decide the header and initial text.
        if (data == null) {
            data = new RoomTxtEditData();
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_txt_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        contentEdit = findViewById(R.id.et_content);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any edit_type other than 0 shows the profile header, not just 1.
        titleView.setText(data.edit_type == 0 ? R.string.room_edit_title : R.string.room_edit_profile);
        contentEdit.setText(data.edit_content);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; this method then adds the submit and back
        // handling.
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            // A new object is posted instead of the received one, so the sender's instance stays
            // unchanged. Trimmed content may be empty, and it is posted as it is.
            RoomTxtEditData result = new RoomTxtEditData();
            result.edit_type = data.edit_type;
            result.edit_content = contentEdit.getText().toString().trim();
            // The event is posted before finish, and it reaches the subscribers registered on the
            // default bus at that moment.
            EventBus.getDefault().post(result);
            finish();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}

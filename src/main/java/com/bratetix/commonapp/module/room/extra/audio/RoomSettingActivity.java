/*
 * Edits a room's settings (title, profile, password flag, room type and category) and links to the
 * admin, blacklist and background pages. handleIntent seeds the fields from intent extras, and
 * initData shows them and asks the server for room info. RoomInfoCallback writes the returned
 * category into cateId and then posts the RoomInfoData that refreshes the tag label. Title and
 * profile are edited on a separate page whose result comes back as a RoomTxtEditData event, while
 * tag and type are picked in dialogs. Submit packs the values into ChangeRoomSettingData, posts it
 * on EventBus for another subscriber to apply, and closes.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.offmic.TagDialog;
import com.bratetix.commonapp.module.room.extra.audio.edit.RoomTxtEditData;
import com.bratetix.commonapp.module.room.extra.audio.edit.RoomTypeDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSettingActivity extends BaseRouterActivity {

    private ImageView backView;
    private LinearLayout adminLayout;
    private TextView submitView;
    private LinearLayout blacklistLayout;
    private EditText roomTitleEdit;
    private EditText roomProfileEdit;
    private LinearLayout roomTitleLayout;
    private LinearLayout roomProfileLayout;
    private TextView roomTitleView;
    private TextView roomProfileView;
    private SwitchButton pwdSwitch;
    private SwitchButton recommendSwitch;
    private LinearLayout tagLayout;
    private LinearLayout roomTypeLayout;
    /**
     * Package-private, like cateId, selectedRoomType and roomInfoData below, so classes in this
     * package that hold this activity can reach them directly; RoomInfoCallback writes cateId and
     * roomInfoData.
     */
    TextView tagView;
    TextView roomTypeView;
    private String showTitle;
    private String roomProfile;
    private String roomType;
    private TagDialog tagDialog;
    /**
     * Category id from the intent; each successful room-info response replaces it, and
     * updateCateName and submit read it.
     */
    String cateId;
    private boolean hasPwd;
    private LinearLayout changeBgLayout;
    private RoomTxtEditData txtEditData;
    private RoomTypeDialog roomTypeDialog;
    /**
     * Type chosen in the type dialog; on submit it counts as a change only when it is non-empty
     * and differs from roomType.
     */
    String selectedRoomType;
    /**
     * Null until the first successful room-info response, and RoomInfoCallback creates it only
     * once.
     */
    RoomInfoData roomInfoData;
    private String roomNumber;


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        roomTitleEdit = (EditText) findViewById(R.id.et_room_title);
        roomTitleView = (TextView) findViewById(R.id.tv_roomtitle);
        roomProfileEdit = (EditText) findViewById(R.id.et_room_profile);
        roomProfileView = (TextView) findViewById(R.id.tv_roomprofile);
        adminLayout = (LinearLayout) findViewById(R.id.adminLL);
        blacklistLayout = (LinearLayout) findViewById(R.id.blacklistLL);
        pwdSwitch = (SwitchButton) findViewById(R.id.sb_pwd);
        recommendSwitch = (SwitchButton) findViewById(R.id.sb_tuijian);
        tagView = (TextView) findViewById(R.id.tv_biaoqian);
        tagLayout = (LinearLayout) findViewById(R.id.biaoqianLL);
        roomTitleLayout = (LinearLayout) findViewById(R.id.roomtitleLL);
        roomProfileLayout = (LinearLayout) findViewById(R.id.roomprofileLL);
        roomTypeView = (TextView) findViewById(R.id.tv_roomtype);
        roomTypeLayout = (LinearLayout) findViewById(R.id.roomtypeLL);
        changeBgLayout = (LinearLayout) findViewById(R.id.changebgLL);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_setting);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        adminLayout.setOnClickListener(this);
        // Rows checked for null here are treated as optional in the layout, while the back, submit
        // and admin views are bound without a check, so the layout must contain them.
        if (blacklistLayout != null) {
            blacklistLayout.setOnClickListener(this);
        }

        if (roomTitleLayout != null) {
            roomTitleLayout.setOnClickListener(this);
        }
        if (roomProfileLayout != null) {
            roomProfileLayout.setOnClickListener(this);
        }
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (roomTypeLayout != null) {
            roomTypeLayout.setOnClickListener(this);
        }
        if (changeBgLayout != null) {
            changeBgLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Admin and blacklist clicks only post a request event for another subscriber to act
            // on, then close this page.
            case R.id.adminLL:
                EventBus.getDefault().post(new OpenAdminClickData());
                finish();
                break;
            case R.id.blacklistLL:
                EventBus.getDefault().post(new OpenBlacklistClickData());
                finish();
                break;
            case R.id.tv_submit:
                submitSettings();
                break;
            case R.id.roomtitleLL:
                // Both editor rows reuse one RoomTxtEditData, overwriting its content and
                // edit_type before each launch; the edited text comes back through onTxtChange.
                Intent roomtitleIntent = new Intent();
                getTxtEditData().edit_content = showTitle;
                getTxtEditData().edit_type = 0;
                roomtitleIntent.putExtra("ROOMTXTEDIT", getTxtEditData());
                PageRouter.route("ROOMTXTEDITACTIVITY").jump(this, roomtitleIntent);
                break;
            case R.id.roomprofileLL:
                Intent roomprofileIntent = new Intent();
                getTxtEditData().edit_content = roomProfile;
                getTxtEditData().edit_type = 1;
                roomprofileIntent.putExtra("ROOMTXTEDIT", getTxtEditData());
                PageRouter.route("ROOMTXTEDITACTIVITY").jump(this, roomprofileIntent);
                break;
            case R.id.biaoqianLL:
                showTagDialog();
                break;
            case R.id.roomtypeLL:
                // While the shown type matches the paidan type string, the dialog is blocked and
                // only a hint toast appears; returning here has the same effect as break.
                if (roomTypeView.getText().equals(getResources().getString(R.string.roomtype_txt_paidan))) {
                    showToast(getResources().getString(R.string.roomtype_txt_paidan_hint));
                    return;
                }
                showRoomTypeDialog();
                break;
            case R.id.changebgLL:
                Intent iChangeBG = new Intent();
                // The background page is a web page that receives the room number and the current
                // user's token as query parameters.
                iChangeBG.putExtra("URL", ApiUrls.WEB_HOST + "/iumobile/h5/templates/roombg.html?roomnumber=" + roomNumber + "&token=" + UserCache.getInstance().getCache().token);
                PageRouter.route("WEBACTIVITY").jump(this, iChangeBG);
                break;
        }
    }

    private void submitSettings() {
        String showtitle = null;
        // When both the edit field and the text view exist, the text view wins because it is read
        // second. An empty or null title stops submit with a toast, but an empty profile is sent
        // as "".
        if (roomTitleEdit != null) {
            showtitle = roomTitleEdit.getText().toString();
        }
        if (roomTitleView != null) {
            showtitle = roomTitleView.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(showtitle)) {
            showToast(getResources().getString(R.string.roomsetting_showtitle_notip));
            return;
        }
        String roomprofile = null;
        if (roomProfileEdit != null) {
            roomprofile = roomProfileEdit.getText().toString();
        }
        if (roomProfileView != null) {
            roomprofile = roomProfileView.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(roomprofile)) {
            roomprofile = "";
        }
        ChangeRoomSettingData data = new ChangeRoomSettingData();
        data.roomprofile = roomprofile;
        data.showtitle = showtitle;
        boolean checked = pwdSwitch.isChecked();
        // Compares the switch with the state at open: if they match, the password is kept. For
        // example, hasPwd false with the switch on calls setPwd, and hasPwd true with the switch
        // off calls clearPwd.
        if (checked == hasPwd) {
            data.keepPwd();
        } else {
            if (checked) {
                data.setPwd();
            } else {
                data.clearPwd();
            }
        }
        // For example, picking the same type as roomType leaves roomtypechanged false and roomtype
        // unset, and so does picking nothing.
        if (StringUtil.isEmptyOrNull(selectedRoomType)) {
            data.roomtypechanged = false;
        } else {
            if (selectedRoomType.equals(roomType)) {
                data.roomtypechanged = false;
            } else {
                data.roomtypechanged = true;
                data.roomtype = selectedRoomType;
            }
        }
        // The posted cateid is the current value, which may be the one from the room-info response
        // rather than the intent.
        data.cateid = cateId;
        EventBus.getDefault().post(data);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscribers are
        // live from the start of setup until the page is destroyed, including for the RoomInfoData
        // posted by its own request.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Empty or missing title and profile extras leave the layout's own text in place.
        if (!StringUtil.isEmptyOrNull(showTitle)) {
            if (roomTitleView != null) {
                roomTitleView.setText(showTitle);
            }
            if (roomTitleEdit != null) {
                roomTitleEdit.setText(showTitle);
            }
        }

        if (!StringUtil.isEmptyOrNull(roomProfile)) {
            if (roomProfileView != null) {
                roomProfileView.setText(roomProfile);
            }
            if (roomProfileEdit != null) {
                roomProfileEdit.setText(roomProfile);
            }
        }
        // Sets the switch without firing its change event, so the starting state equals hasPwd,
        // which submit compares against.
        pwdSwitch.setCheckedImmediatelyNoEvent(hasPwd);
        if (roomTypeView != null) {
            roomTypeView.setText(VoiceRoomTypeConfig.filtterTypeName(getResources(), roomType));
        }
        // Shows the category name for the intent's cateId at once; requestRoomInfo may later
        // replace cateId and refresh the label through onRoomInfoResult.
        updateCateName();

        requestRoomInfo();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras leave the string fields null and hasPwd false.
        super.handleIntent(intent);
        showTitle = intent.getStringExtra("SHOWTITLE");
        roomProfile = intent.getStringExtra("ROOMPROFILE");
        roomType = intent.getStringExtra("ROOMTYPE");
        cateId = intent.getStringExtra("CATEID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        hasPwd = intent.getBooleanExtra("ROOM_HAS_PWD", false);
    }

    // edit_type 0 edits the title, 1 the profile
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtChange(RoomTxtEditData data) {
        // Writes to the text views, which are read on submit, and to the fields the editor is
        // opened with.
        if (data.edit_type == 0) {
            showTitle = data.edit_content;
            roomTitleView.setText(data.edit_content);
        } else if (1 == data.edit_type) {
            roomProfile = data.edit_content;
            roomProfileView.setText(data.edit_content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoResult(RoomInfoData info) {
        updateCateName();
    }

    private void updateCateName() {
        // Looks up the name in the cached category list. No cateId changes nothing, an empty cache
        // clears the label, and an id that isn't in the cache leaves the current text.
        if (StringUtil.isEmptyOrNull(cateId)) {
            return;
        }
        if (tagView != null) {
            ArrayList<TagItem> cache = ShowCateCache.getCateCache(getApplication());
            if (!ListUtil.isEmptyOrNull(cache)) {
                for (TagItem item : cache
                        ) {
                    if (item.id.equals(cateId)) {
                        tagView.setText(item.name);
                        return;
                    }
                }
            } else {
                tagView.setText("");
            }
        }

    }


    private void showTagDialog() {
        // Created on first use and reused afterwards; the listener is given this activity.
        if (tagDialog == null) {
            tagDialog = new TagDialog(this);
            tagDialog.setListener(new TagListener(this));
        }
        tagDialog.show();
    }


    private void requestRoomInfo() {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("get_room_info");
        param.addParam("roomnumber", roomNumber);
        // Sends action get_room_info with the room number, and RoomInfoCallback handles the
        // response.
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "iumobile/apis/index.php?", param, new RoomInfoCallback(this));
    }

    private RoomTxtEditData getTxtEditData() {
        if (txtEditData == null) {
            txtEditData = new RoomTxtEditData();
        }
        return txtEditData;
    }

    private void showRoomTypeDialog() {
        // Created on first use and reused, like the tag dialog.
        if (roomTypeDialog == null) {
            roomTypeDialog = new RoomTypeDialog(this);
            roomTypeDialog.setListener(new RoomTypeListener(this));
        }
        roomTypeDialog.show();
    }
}

/*
 * Shows and edits one group's settings: its name, announcement, member grid, history clearing, and
 * leaving or closing the group. The group id arrives encoded in the intent; it is decoded for
 * requests and outgoing messages, while the encoded form goes to the member adapter. Loading is a
 * chain: setup requests the group detail, onGroupDetailResult records the owner and then requests
 * members, and onGroupMembersResult fills the grid. Owner status, found by comparing ownerId with
 * the cached user, decides the exit wording, whether the name can be edited, and whether two extra
 * action items join the grid. Edits come back through onActivityResult and are broadcast as a
 * group-change message.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.dialog.ClearHistoryDialog;
import com.bratetix.commonapp.module.message.dialog.GroupExitDialog;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.module.message.activity.group.members.GroupMembersAdapter;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.socket.ChangeGroupMessage;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.CloseGroupMessage;
import com.bratetix.smack.socket.ExitGroupMessage;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingActivity extends BaseRouterActivity {

    private ImageView backView;
    private LinearLayout profileLayout;
    private TextView profileText;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView exitText;
    private MyRecyclerView membersView;
    private LinearLayout clearHistoryLayout;

    private GroupMembersAdapter memberAdapter;

    private MessageController groupDataRequest;

    /**
     * Kept alongside the decoded groupId; only the member adapter receives this form.
     */
    private String encodedGroupId;
    private String groupId;
    private String groupName;
    private String announcement;
    /**
     * Empty until the first detail result arrives. While empty, isOwner returns false and member
     * reloads on resume are skipped.
     */
    private String ownerId;

    private GroupExitDialog exitDialog;
    private ClearHistoryDialog clearHistoryDialog;

    /**
     * The list the adapter is built on; onGroupMembersResult refills it in place.
     */
    ArrayList<GroupMemberItem> members;

    /**
     * Number of grid columns, also used for the 50-member threshold in addMemberButtons.
     */
    private int spanCount = 5;
    /**
     * Created once and reused for every change broadcast.
     */
    private ChangeGroupMessage changeMessage;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        encodedGroupId = intent.getStringExtra("GROUPID");
        // The decoded id is what detail and member results are matched against.
        groupId = ChatMessage.deGroupId(encodedGroupId);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        clearHistoryLayout = (LinearLayout) findViewById(R.id.clearhistoryLL);
        profileLayout = (LinearLayout) findViewById(R.id.profileLL);
        profileText = (TextView) findViewById(R.id.tv_profile);
        nameLayout = (LinearLayout) findViewById(R.id.nameLL);
        nameText = (TextView) findViewById(R.id.tv_name);
        exitText = (TextView) findViewById(R.id.tv_exit);
        membersView = (MyRecyclerView) findViewById(R.id.rv_members);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_setting);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        exitText.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // This runs before any detail has arrived, so addMemberButtons adds nothing here. The
        // action items come with the first members result.
        initMembers();
        requestGroupDetail();
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // A non-empty ownerId means the detail has loaded at least once. Before that, the first
        // member load is chained from onGroupDetailResult instead.
        if (!StringUtil.isEmptyOrNull(ownerId)) {
            requestGroupMembers();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.profileLL:
                // Request code 27 is matched in onActivityResult. Non-owners still open the
                // editor, with ISOWNER set to false.
                Intent intent = new Intent(this, EditGroupProfileActivity.class);
                intent.putExtra("PROFILE", announcement);
                intent.putExtra("ISOWNER", isOwner(false));
                startActivityForResult(intent, 27);
                break;
            case R.id.clearhistoryLL:
                showClearHistoryDialog();
                break;
            case R.id.nameLL:
                // Passing true makes a non-owner see a toast instead of the editor.
                if (isOwner(true)) {
                    Intent intent1 = new Intent(this, EditGroupNickActivity.class);
                    intent1.putExtra("NICKNAME", groupName);
                    startActivityForResult(intent1, 4);
                }
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
        }
    }

    private void showClearHistoryDialog() {
        // Each dialog is built once and reused on later shows.
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new ClearHistoryDialog(this);
            clearHistoryDialog.setListener(new ClearHistoryConfirmListener(this));
        }
        clearHistoryDialog.show();
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new GroupExitDialog(this);
            exitDialog.setListener(new ExitConfirmListener(this));
        }
        // The tip is refreshed on every show because ownership may become known after the dialog
        // was first built.
        if (isOwner(false)) {
            exitDialog.setTipText(getResources().getString(R.string.group_setting_exit_tip));
        } else {
            exitDialog.setTipText(getResources().getString(R.string.group_setting_exit_tip1));
        }
        exitDialog.show();
    }

    private boolean isOwner(boolean show) {
        // While no owner is known yet, the current user counts as not the owner.
        if (StringUtil.isEmptyOrNull(ownerId)) {
            return false;
        }
        // Compares the cached user's id with the group owner's id.
        if (!UserCache.getInstance().getCache().userid.equals(ownerId)) {
            if (show) {
                showToastShort(getResources().getString(R.string.edit_group_owner_no_tip));
            }
            return false;
        }
        return true;
    }

    /**
     * Owners send a close message; other members send an exit message. The event post and finish
     * come after the send inside the try, so if the send throws, nothing is posted and the page
     * stays open.
     */
    final void closeOrExitGroup() {
        if (isOwner(false)) {
            CloseGroupMessage message = new CloseGroupMessage();
            message.setGroupId(groupId);
            try {
                XmppManager.getInstance(getApplication()).sendCompressedMessage(message.toString());
                postGroupExit();
                finish();
            } catch (Exception e) {
            }
        } else {
            ExitGroupMessage message = new ExitGroupMessage();
            message.setGroups(groupId);
            try {
                XmppManager.getInstance(getApplication()).sendCompressedMessage(message.toString());
                postGroupExit();
                finish();
            } catch (Exception e) {
            }
        }
    }

    private void postGroupExit() {
        // The decoded group id is posted so subscribers can tell which group was left.
        GroupExitData data = new GroupExitData();
        data.groupid = groupId;
        EventBus.getDefault().post(data);
    }

    private void addMemberButtons() {
        // Only owners get the two action items, with modes 1 and 2. Above 50 members (5 × 10) the
        // items go first; inserting m2 and then m1 at index 0 leaves the order m1, m2. Otherwise
        // they are appended, so with 12 members they land at positions 12 and 13.
        if (isOwner(false)) {
            GroupMemberItem m1 = new GroupMemberItem();
            m1.mode = 1;
            GroupMemberItem m2 = new GroupMemberItem();
            m2.mode = 2;
            if (members.size() > spanCount * 10) {
                members.add(0, m2);
                members.add(0, m1);
            } else {
                members.add(m1);
                members.add(m2);
            }
        }
    }


    private void initMembers() {

        if (members == null) {
            members = new ArrayList<>();
        }
        addMemberButtons();
        // The adapter is created once, over the shared members list.
        if (memberAdapter == null) {
            memberAdapter = new GroupMembersAdapter(this, members);
        }

        memberAdapter.setActivity(this);
        memberAdapter.setGroupId(encodedGroupId);

        // Lays the members out in a grid of spanCount columns.
        membersView.setLayoutManager(new GridLayoutManager(this, spanCount, 1, false));
        membersView.setAdapter(memberAdapter);
    }

    private void requestGroupDetail() {
        // The controller is created lazily and shared by the detail and member requests. Their
        // results are received by onGroupDetailResult and onGroupMembersResult.
        if (groupDataRequest == null) {
            groupDataRequest = new MessageController(getApplication());
        }
        groupDataRequest.loadGroupDetailById(groupId);
    }

    private void requestGroupMembers() {
        if (groupDataRequest == null) {
            groupDataRequest = new MessageController(getApplication());
        }
        groupDataRequest.loadGroupMembersById(groupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the base onCreate so the result handlers are in place for requests
        // issued during setup. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed edits are applied. Request code 4 carries a new name and code 27 a new
        // announcement, and either one rebroadcasts both values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                groupName = data.getStringExtra("NICKNAME");
                nameText.setText(groupName);
                sendChangeMessage();
            } else if (requestCode == 27) {
                announcement = data.getStringExtra("PROFILE");
                profileText.setText(announcement);
                sendChangeMessage();
            }
        }
    }

    private void sendChangeMessage() {
        if (changeMessage == null) {
            changeMessage = new ChangeGroupMessage();
        }
        // Sends the current name and announcement together, so a name edit also re-sends the
        // unchanged announcement. Send failures are ignored, and the screen keeps the edited text.
        changeMessage.setGroupId(groupId);
        changeMessage.setName(groupName);
        changeMessage.setProfile(announcement);
        try {
            XmppManager.getInstance(getApplication()).sendCompressedMessage(changeMessage.toString());
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDetailResult(GroupDetailData data) {
        // Results for other groups are ignored, because a settings page receives every posted
        // detail result.
        if (!this.groupId.equals(data.groupId)) {
            return;
        }
        // A null groupInfo leaves the fields and the exit label untouched but still triggers the
        // member load.
        if (data.groupInfo != null) {
            ownerId = data.groupInfo.userid;
            this.groupName = data.groupInfo.name;
            this.announcement = data.groupInfo.announcement;
            nameText.setText(groupName);
            profileText.setText(announcement);
            if (isOwner(false)) {
                exitText.setText(getResources().getString(R.string.edit_group_close_group));
            } else {
                exitText.setText(getResources().getString(R.string.edit_group_exit_group));
            }
            // The exit control is made visible only after its close or exit label has been set.
            exitText.setVisibility(View.VISIBLE);
        }
        requestGroupMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMembersResult(GroupMembersData data) {
        if (!this.groupId.equals(data.groupId)) {
            return;
        }
        ArrayList<GroupMemberItem> members = data.members;
        // The adapter gets the fresh list first. Only a non-empty result replaces the shared list,
        // re-adds the owner's action items and refreshes the grid, so an empty result leaves the
        // previous members in the shared list.
        memberAdapter.setMembers(members);
        if (!ListUtil.isEmptyOrNull(members)) {
            this.members.clear();
            this.members.addAll(members);
            addMemberButtons();
            memberAdapter.notifyDataSetChanged();
        }
    }
}

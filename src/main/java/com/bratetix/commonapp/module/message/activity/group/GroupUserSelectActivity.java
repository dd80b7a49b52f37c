/*
 * Lets the user pick people to create a group, add them to a group or remove them from it,
 * depending on the MODE extra (0, 1 or 2). handleIntent reads the mode, the current member list
 * and the group id, and afterOnCreate then fills selectUsers with either the friend list, which
 * arrives as a SelectUserListData event, or the group members. SelectUserAdapter reports selection
 * changes through SelectCountListener into updateSubmitText, which stores the count that submit
 * later uses to size its id array. submit collects the selected ids and sends one compressed XMPP
 * message for the mode, closing the screen only if the send did not throw.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.message.activity.group.userselect.SelectCountCallback;
import com.bratetix.commonapp.module.message.activity.group.userselect.SelectUserAdapter;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.CreateGroupMessage;
import com.bratetix.smack.socket.DeleteGroupUserMessage;
import com.bratetix.smack.socket.InviteGroupUserMessage;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus is registered in onCreate and unregistered in onDestroy, so friend-list results are
 * received only between those two calls.
 */
public class GroupUserSelectActivity extends BaseRouterActivity {
    private ImageView backImage;
    private TextView titleText;
    private TextView submitText;
    private MyRecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps its reference to it.
     */
    ArrayList<SelectUser> selectUsers;
    private SelectUserAdapter adapter;
    private FriendListManager friendLoader;
    /**
     * Copy of the adapter's selection count, written only by updateSubmitText; submit uses it as
     * the length of the id array.
     */
    private int selectedCount = 0;
    private int mode = 0; // 0创建 1添加成员 2删除成员
    private String groupId;
    /**
     * Current group members from the LIST extra; may be null when the extra is missing.
     */
    private ArrayList<GroupMemberItem> memberItems;

    /**
     * Needs recyclerView already found and mode already read from the intent; with any mode other
     * than 0, 1 or 2 nothing is loaded and the list stays empty.
     */
    @Override
    protected void afterOnCreate(Bundle bundle) {
        initList();
        if (1 == mode) { // 添加成员
            loadFriends();
        } else if (2 == mode) { // 删除成员
            loadGroupMembers();
        } else if (0 == mode) {
            loadFriends();
        }
    }


    /**
     * The null checks keep an existing list and adapter if this runs again; the select listener
     * and layout manager are set anew each time.
     */
    private void initList() {
        if (selectUsers == null) {
            selectUsers = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SelectUserAdapter(this, selectUsers);
        }
        adapter.setSelectListener(new SelectCountListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing MODE extra defaults to 0, so the screen falls back to creating a group.
        mode = intent.getIntExtra("MODE", 0);
        memberItems = (ArrayList<GroupMemberItem>) intent.getSerializableExtra("LIST");
        String id = intent.getStringExtra("GROUPID");
        // groupId stays null when the extra is absent or empty, which is the normal case in create
        // mode, where no group id is sent.
        if (!StringUtil.isEmptyOrNull(id)) {
            groupId = ChatMessage.deGroupId(id);
        }
    }

    /**
     * An empty or null list is ignored, leaving the current rows untouched. In add mode, a friend
     * whose userid matches a current member becomes unselectable and unselected; for example,
     * friend "u7" already in memberItems shows as a disabled row and cannot be invited again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData data) {
        // Drops results that arrive while the base activity reports itself inactive.
        if (!isActive) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(data.list)) {
            selectUsers.clear();
            if (1 == mode) {
                // 添加成员
                if (!ListUtil.isEmptyOrNull(memberItems)) {
                    for (SelectUser user : data.list) {
                        for (GroupMemberItem item : memberItems) {
                            if (user.userid.equals(item.member.id)) {
                                user.canchange = false;
                                user.selected = false;
                                break;
                            }
                        }
                    }
                }
            }
            selectUsers.addAll(data.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The loader is created once and reused; this call returns nothing, and in the shown code rows
     * reach selectUsers through onFriendListResult.
     */
    private void loadFriends() {
        if (friendLoader == null) {
            friendLoader = new FriendListManager(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        friendLoader.loadSelectUsers(0, 1000, cache.userid);
    }

    /**
     * Builds selectable rows straight from the member list, with no network call. The signed-in
     * user's own entry is skipped, so a user cannot pick themselves for removal; if memberItems is
     * empty or null the list stays empty.
     */
    private void loadGroupMembers() { // 加载群成员
        if (!ListUtil.isEmptyOrNull(memberItems)) {
            selectUsers.clear();
            for (GroupMemberItem item : memberItems) {
                if (item.member.id.equals(UserCache.getInstance().userid)) {// 过滤自己
                    continue;
                }
                SelectUser selectUser = new SelectUser();
                selectUser.selected = false;
                selectUser.canchange = true;
                selectUser.userid = item.member.id;
                selectUser.nickname = item.member.nickname;
                selectUser.usernumber = item.member.haoma;
                selectUser.avatar = ApiUrls.getAvatarUrl(item.member.id, item.member.update_avatar_time);
                selectUsers.add(selectUser);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void findViews(Bundle bundle) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        submitText = (TextView) findViewById(R.id.tv_submit);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    /**
     * Shows the mode-specific title and the starting count, which is 0 until the user toggles a
     * row.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (1 == mode) {
            titleText.setText(getResources().getString(R.string.group_add_title));
        } else if (2 == mode) {
            titleText.setText(getResources().getString(R.string.group_delete_title));
        } else if (0 == mode) {
            titleText.setText(getResources().getString(R.string.group_create_title));
        }
        updateSubmitText(selectedCount);
    }

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_groupuser_select);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    /**
     * Back closes the screen without sending anything.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Copies the ids of selected rows, in list order, into an array sized by selectedCount. For
     * example, with rows u1, u2 and u3 where u1 and u3 are selected, selectedCount is 2 and the
     * array is ["u1", "u3"]. With zero selected only a tip is shown; with a mode outside 0 to 2,
     * success stays false and the failure toast appears.
     */
    public void submit() {
        if (selectedCount <= 0) {
            showToast(getResources().getString(R.string.group_select_zero_tip));
            return;
        }
        boolean success = false;
        String array[] = new String[selectedCount];
        int n = 0;
        for (SelectUser user : selectUsers) {
            if (user.selected) {
                array[n++] = user.userid;
            }
        }
        if (1 == mode) {
            // 添加成员
            success = inviteUsers(array);
        } else if (2 == mode) {
            // 删除成员
            success = deleteUsers(array);
        } else if (0 == mode) {
            // 创建
            success = createGroup(array);
        }
        // success only means the send call did not throw, not that the server applied the change.
        if (success) {
            finish();
        } else {
            showToast(getResources().getString(R.string.group_create_failure));
        }
    }

    /**
     * Any exception from XmppManager becomes false, which submit turns into the failure toast.
     */
    private boolean createGroup(String... userids) {
        CreateGroupMessage msg = new CreateGroupMessage();
        msg.setUserids(userids);
        boolean success;
        try {
            XmppManager
                    .getInstance(getApplication())
                    .sendCompressedMessage(msg.toString());
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Sends the picked ids with the decoded groupId; same exception handling as createGroup.
     */
    private boolean inviteUsers(String... userids) {
        InviteGroupUserMessage msg = new InviteGroupUserMessage();
        msg.setUserids(userids);
        msg.setGroupId(groupId);
        boolean success;
        try {
            XmppManager
                    .getInstance(getApplication())
                    .sendCompressedMessage(msg.toString());
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Sends the picked ids for removal with the decoded groupId; any exception yields false.
     */
    private boolean deleteUsers(String... userids) {
        DeleteGroupUserMessage msg = new DeleteGroupUserMessage();
        msg.setUserids(userids);
        msg.setGroupId(groupId);
        boolean success;
        try {
            XmppManager
                    .getInstance(getApplication())
                    .sendCompressedMessage(msg.toString());
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Forwards each count change from the adapter to updateSubmitText; the list argument is
     * ignored.
     */
    private class SelectCountListener implements SelectCountCallback {
        private GroupUserSelectActivity activity;

        public SelectCountListener(GroupUserSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectCountChanged(ArrayList datas, int selectedCount) {
            activity.updateSubmitText(selectedCount);
        }
    }

    /**
     * Stores the count first, so submit sees the same value shown on the button, then formats the
     * mode's label with the count as a decimal string, e.g. 2 becomes "2".
     */
    private void updateSubmitText(int selectedCount) {
        this.selectedCount = selectedCount;
        if (1 == mode) {
            // 添加成员
            submitText.setText(String.format(getResources().getString(R.string.group_add_submit), String.valueOf(selectedCount)));
        } else if (2 == mode) {
            // 删除
            submitText.setText(String.format(getResources().getString(R.string.group_delete_submit), String.valueOf(selectedCount)));
        } else if (0 == mode) {
            // 创建
            submitText.setText(String.format(getResources().getString(R.string.group_create_submit), String.valueOf(selectedCount)));
        }
    }
}

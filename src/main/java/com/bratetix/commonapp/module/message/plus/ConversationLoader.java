package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * Runs on the executor thread. It fills the activity's shared list with group conversations, then
 * starts the friend load so friends are added after the groups.
 */
class ConversationLoader implements Runnable {

    final ZhuanFaChooseActivity activity;

    ConversationLoader(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<Conversation> conversations = (ArrayList<Conversation>) XmppManager.getInstance(activity.getApplication())
                .getDatabase(UserCache.getInstance().getCache().userid)
                .conversationDao().getAll();
        // With no conversations, the existing list is left untouched rather than cleared.
        if (!ListUtil.isEmptyOrNull(conversations)) {
            // The rows are built here and handed to the main thread, which owns the list the
            // adapter is bound to. Friends are added later on the main thread.
            final ArrayList<SelectUser> groups = new ArrayList<SelectUser>();
            for (Conversation conversation : conversations) {
                // A one-to-one conversation's user comes with the friends, as a user.
                if (conversation.conver_type != 1) {
                    continue;
                }
                SelectUser selectUser = new SelectUser();
                selectUser.selected = false;
                selectUser.canchange = true;
                selectUser.userid = conversation.groupid;
                selectUser.nickname = conversation.groupname;
                selectUser.avatar = ApiUrls.getImgUrl(conversation.grouppic);
                selectUser.isgroup = true;
                groups.add(selectUser);
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.selectUsers.clear();
                    activity.selectUsers.addAll(groups);
                }
            });
        }
        // The friend load is always requested, even when there are no conversations.
        activity.loadFriends();
    }
}

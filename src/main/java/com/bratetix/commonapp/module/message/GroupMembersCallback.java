/*
 * Parses the group member list into the controller's shared groupMembers object. It stores the
 * members and total count, works out whether selfId is among them, and then posts the object on
 * EventBus. A network failure, a non-200 code or a parse error clears the members and sets selfIn
 * false. Only the network failure path does this without posting.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.pojo.message.GroupMembersResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 群成员
 */
class GroupMembersCallback extends HttpCallback {

    final MessageController owner;

    GroupMembersCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        owner.groupMembers.members = null;
        owner.groupMembers.selfIn = false;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            GroupMembersResponse response = gson.fromJson(result, GroupMembersResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.groupMembers.members = response.data;
                // totalnum is written only on a 200 response. Failure paths leave the previous
                // count in place.
                owner.groupMembers.totalnum = response.totalnum;
                // selfIn is recomputed only when selfId is set. With an empty selfId it keeps
                // whatever value it had before.
                if (!StringUtil.isEmptyOrNull(owner.groupMembers.selfId)) {
                    if (!ListUtil.isEmptyOrNull(owner.groupMembers.members)) {
                        owner.groupMembers.selfIn = false;
                        // Linear scan that stops at the first match. For example, selfId "7" with
                        // members "3", "7", "9" sets selfIn true on the second check. A member
                        // whose member or id is null throws, and the catch clears everything.
                        for (GroupMemberItem item : owner.groupMembers.members) {
                            if (item.member.id.equals(owner.groupMembers.selfId)) {
                                owner.groupMembers.selfIn = true;
                                break;
                            }
                        }
                    } else {
                        owner.groupMembers.selfIn = false;
                    }
                }
            } else {
                owner.groupMembers.members = null;
                owner.groupMembers.selfIn = false;
            }
        } catch (Exception e) {
            owner.groupMembers.members = null;
            owner.groupMembers.selfIn = false;
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
        EventBus.getDefault().post(owner.groupMembers);
    }
}

/*
 * Binds a group's member grid in which each GroupMemberItem is either a real member (mode 0) or an
 * add (1) or remove (2) action tile. Tiles show a fixed drawable with the name hidden, and members
 * load their avatar and nickname. Clicking an action tile opens GROUPUSERSELECTACTIVITY with the
 * MODE, LIST and GROUPID extras that GroupUserSelectActivity.handleIntent reads, and clicking a
 * member opens USERINFOACTIVITY for that user. setMembers, setActivity and setGroupId must be
 * called before any click, because the click handler reads those fields.
 */
package com.bratetix.commonapp.module.message.activity.group.members;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class GroupMembersAdapter extends BaseRecyclerAdapter<MemberHolder, GroupMemberItem> {

    /**
     * These values are sent as the MODE extra and match the activity's modes 1 (add) and 2
     * (remove).
     */
    private static final int MODE_MEMBER = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_REMOVE = 2;

    private Activity activity;
    private ArrayList<GroupMemberItem> members;
    private String groupId;

    public GroupMembersAdapter(Context context, ArrayList<GroupMemberItem> arrayList) {
        super(context, arrayList);
    }

    /**
     * A new click listener is bound each time, because recycled views would otherwise keep the
     * previous item's handler. INVISIBLE hides the tile name but keeps its space, so tiles line up
     * with member cells.
     */
    @Override
    protected void afterBindViewHolder(MemberHolder holder, int position) {
        GroupMemberItem item = getItem(position);
        if (item.mode == MODE_ADD) {
            holder.avatarImage.setNeedXfer(false);
            holder.avatarImage.setImageResource(R.drawable.member_add);
            holder.nameText.setVisibility(View.INVISIBLE);
        } else if (item.mode == MODE_REMOVE) {
            holder.avatarImage.setNeedXfer(false);
            holder.avatarImage.setImageResource(R.drawable.member_remove);
            holder.nameText.setVisibility(View.INVISIBLE);
        } else if (item.mode == MODE_MEMBER) {
            holder.avatarImage.setNeedXfer(true);
            ImageLoader.loadImage(getContext(), holder.avatarImage, ApiUrls.getAvatarUrl(item.member.id, item.member.update_avatar_time));
            holder.nameText.setText(item.member.nickname);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        MemberClickListener clickListener = new MemberClickListener(item);
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    protected MemberHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new MemberHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_members, parent, false);
    }

    public void setMembers(ArrayList<GroupMemberItem> members) {
        this.members = members;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private class MemberClickListener implements View.OnClickListener {
        private GroupMemberItem item;

        public MemberClickListener(GroupMemberItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item.mode == MODE_ADD) {
                Intent intent = new Intent();
                intent.putExtra("MODE", MODE_ADD);
                // An ArrayList is passed through the Serializable overload, matching
                // getSerializableExtra in the selection screen.
                intent.putExtra("LIST", members);
                intent.putExtra("GROUPID", groupId);
                PageRouter.getActivity("GROUPUSERSELECTACTIVITY").navigate(activity, intent);
            } else if (item.mode == MODE_REMOVE) {
                Intent intent = new Intent();
                intent.putExtra("MODE", MODE_REMOVE);
                intent.putExtra("LIST", members);
                intent.putExtra("GROUPID", groupId);
                PageRouter.getActivity("GROUPUSERSELECTACTIVITY").navigate(activity, intent);
            } else if (item.mode == MODE_MEMBER) {
                Intent intent = new Intent();
                intent.putExtra("USERID", item.member.id);
                PageRouter.getActivity("USERINFOACTIVITY").navigate(activity, intent);

            }
        }
    }
}

/*
 * Backs the message list by sorting each Conversation row into one of six view types, inflating a
 * matching layout and binding it into a shared ConversationViewHolder. getItemViewType and
 * afterBindViewHolder make the same choice: first by item_type (system, collect, friends,
 * visitors), then by type 7 for dispatch rows, with everything else treated as a chat. A tap opens
 * a page through PageRouter, chosen by the row kind and by roomMode. A long press on a dispatch,
 * collect or chat row posts a DeleteConversationReq on EventBus. The system row reads sysNewItem
 * and messageCache, which setSysData supplies, and every navigation starts from the activity given
 * by setActivity.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.textview.TimeTextView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class ConversationAdapter extends BaseRecyclerAdapter<ConversationViewHolder, Conversation> {

    /**
     * These are view-type codes. TYPE_COLLECT, TYPE_FAVS and TYPE_VISITORS also serve as item_type
     * values, so for those kinds a row's item_type is returned unchanged as its view type.
     */
    public static final int TYPE_SYS = 1;//系统消息列表
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_CONVERSATION = 3;//会话列表消息
    public static final int TYPE_PAIDAN = 4;//派单消息
    public static final int TYPE_FAVS = 8;//好友列表
    public static final int TYPE_VISITORS = 6;//访客
    public static final int TYPE_UNSET = 0;
    /**
     * Holds the same value as TYPE_SYS. It is the item_type that marks the system row, which
     * getItemViewType maps to the TYPE_SYS layout.
     */
    public static final int TYPE_SYS_ALIAS = 1;
    /**
     * Both fields stay null until setSysData is called. In that case bindSys shows placeholder
     * text and a hidden badge.
     */
    private SysNewItem sysNewItem;
    private MessageCache messageCache;
    /**
     * Starting point for every page opened from the click handlers; set through setActivity.
     */
    Activity activity;
    /**
     * Created on the first delete and then reused, so each long press overwrites its conversation
     * field before posting it.
     */
    private DeleteConversationReq deleteReq;
    /**
     * Any non-zero value sends collect and chat taps to the room variants of their pages.
     */
    private int roomMode = 0;//0:普通模式 1:房间内模式

    public ConversationAdapter(Context context, ArrayList<Conversation> data) {
        super(context, data);
    }

    public
    @Override
    View createItemView(ViewGroup parent, int viewType) {
        // Unknown view types, including TYPE_CONVERSATION, fall through to the chat layout at the
        // end.
        if (viewType == TYPE_SYS) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_sys, parent, false);
        }
        if (viewType == TYPE_FAVS) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_favs, parent, false);
        }
        if (viewType == TYPE_VISITORS) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_visitors, parent, false);

        }
        if (viewType == TYPE_COLLECT) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_collect, parent, false);
        }
        if (viewType == TYPE_PAIDAN) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_paidan, parent, false);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_messge_conversation, parent, false);
        return view;
    }

    @Override
    protected ConversationViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        // One holder class serves every layout, and each binder touches only the views its row
        // kind needs.
        return new ConversationViewHolder(convertView);
    }

    @Override
    public int getItemViewType(int position) {
        // item_type is tested before type, so a row with item_type 2 and type 7 shows as a collect
        // row, not a dispatch row. For example, item_type 0 with type 7 gives TYPE_PAIDAN, and
        // item_type 0 with type 3 gives TYPE_CONVERSATION.
        Conversation c = getItem(position);
        if (c.item_type == TYPE_SYS_ALIAS) {
            return TYPE_SYS;
        }
        if (c.item_type == TYPE_COLLECT) {
            return TYPE_COLLECT;
        }
        if (c.item_type == TYPE_FAVS) {
            return TYPE_FAVS;
        }
        if (c.item_type == TYPE_VISITORS) {
            return TYPE_VISITORS;
        }
        if (c.type == 7) {
            return TYPE_PAIDAN;
        }
        return TYPE_CONVERSATION;
    }

    @Override
    protected void afterBindViewHolder(ConversationViewHolder holder, int position) {
        Conversation c = getItem(position);
        // The branch order differs from getItemViewType, but the item_type values tested are
        // distinct. Each row therefore reaches the binder that matches its inflated layout.
        if (c.item_type == TYPE_SYS_ALIAS) {
            bindSys(holder);
        } else if (c.item_type == TYPE_FAVS) {
            // Friends and visitors rows get only a tap handler, with no data binding and no
            // long-press delete.
            bindClickOnly(holder, c);
        } else if (c.item_type == TYPE_VISITORS) {
            bindClickListeners(holder, c);
        } else if (c.item_type == TYPE_COLLECT) {
            bindCollect(holder, position, c);
        } else if (c.type == 7) {
            bindPaidan(holder, position, c);
        } else {
            bindConversation(holder, position, c);
        }
    }


    /**
     * 设置是否在房间内使用
     */
    public void setRoomMode(int mode) {
        this.roomMode = mode;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSysData(SysNewItem sysNewItem, MessageCache messageCache) {
        this.sysNewItem = sysNewItem;
        this.messageCache = messageCache;
    }

    private void bindSys(ConversationViewHolder holder) {
        // The badge is hidden with INVISIBLE rather than GONE, so it keeps its layout space. It
        // shows only when a cache exists and the latest system notice is unread.
        if (messageCache == null) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            if (!messageCache.lastsysisread) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
        }
        holder.titleView.setText(getContext().getResources().getString(R.string.message_sysitem_title));
        // Without a notice, the row shows the empty-state string and clears the time, so a
        // recycled holder keeps no old date.
        if (sysNewItem == null) {
            holder.contentView.setText(getContext().getResources().getString(R.string.message_sysitem_null));
            holder.timeView.setText("");
        } else {
            holder.contentView.setText(sysNewItem.title);
            holder.timeView.setText(sysNewItem.getStrdate());
        }

        // A null conversation is what tells ItemClickListener that this is the system row.
        holder.itemView.setOnClickListener(new ItemClickListener(null));
    }

    private void bindPaidan(ConversationViewHolder holder, int position, Conversation c) {
        // A zero or negative count hides the badge; otherwise the count is shown as text, so a
        // count of 3 displays "3".
        if (c.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(c.unreadcount));
        }

        holder.titleView.setText(getContext().getResources().getString(R.string.message_paidan_title));
        holder.contentView.setText(c.text);
        // The time is rendered with the pattern "MM-dd HH时", giving the month, day and hour.
        holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), c.time, "MM-dd HH时"));

        holder.itemView.setOnClickListener(new ItemClickListener(c));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(c));
    }

    private void bindConversation(ConversationViewHolder holder, int position, Conversation c) {
        // conver_type 1 marks a group chat: the group picture path goes through ApiUrls.getImgUrl
        // and the group name is shown. Any other value shows the peer's avatar and name.
        if (1 == c.conver_type) {
            ImageLoader.loadImage(getContext(), holder.avatarView, ApiUrls.getImgUrl(c.grouppic));
            holder.nameView.setText(c.groupname);
        } else {
            ImageLoader.loadAvatar(getContext(), holder.avatarView, c.remoteavatar);
            holder.nameView.setText(c.remotename);
        }
        holder.contentView.setText(c.text);
        // The null check allows layouts without a time view. A TimeTextView takes the raw
        // millisecond time, while other text views get a fixed formatted string.
        if (holder.timeView != null) {
            if (holder.timeView instanceof TimeTextView) {
                ((TimeTextView) holder.timeView).setTimeMS(c.time);
            } else {
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), c.time, "MM-dd HH时"));
            }
        }

        if (c.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(c.unreadcount));
        }

        holder.itemView.setOnClickListener(new ItemClickListener(c));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(c));
    }

    private void bindCollect(ConversationViewHolder holder, int position, Conversation c) {

        // Collect rows show their own title and content fields instead of the text field used by
        // chats.
        holder.titleView.setText(c.title);
        holder.contentView.setText(c.content);

        if (c.unreadcount <= 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(String.valueOf(c.unreadcount));
        }

        holder.itemView.setOnClickListener(new ItemClickListener(c));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(c));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickOnly(ConversationViewHolder holder, Conversation c) {
        holder.itemView.setOnClickListener(new ItemClickListener(c));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(ConversationViewHolder holder, Conversation c) {
        holder.itemView.setOnClickListener(new ItemClickListener(c));
    }

    /**
     * 发送删除会话事件
     */
    private void postDeleteConversation(Conversation c) {
        if (deleteReq == null) {
            deleteReq = new DeleteConversationReq();
        }
        deleteReq.conversation = c;
        // The deletion itself happens in whichever subscriber handles DeleteConversationReq; the
        // adapter only posts the event.
        EventBus.getDefault().post(deleteReq);
    }

    /**
     * Chooses a destination page from the bound conversation. A null conversation opens the system
     * list; otherwise item_type is checked for collect, friends and visitors, then type 7 for the
     * dispatch web page, and anything else opens a one-to-one or group chat.
     */
    class ItemClickListener implements View.OnClickListener {
        Conversation conversation;

        public ItemClickListener(Conversation conversation) {
            this.conversation = conversation;

        }

        @Override
        public void onClick(View v) {
            if (conversation == null) {
                // For the system row, opens the system list, then marks the latest notice as read
                // and saves the cache so the next bind hides the badge.
                PageRouter.getActivity("SYSLISTACTIVITY").startActivity(activity, null);
                messageCache.lastsysisread = true;
                MessageCache.saveCache(App.getApp(), messageCache);
                return;
            }

            if (conversation.item_type == TYPE_COLLECT) {
                if (roomMode == 0) {
                    PageRouter.getActivity("NOFRIENDMSGACTIVITY").startActivity(activity, null);
                } else {
                    PageRouter.getActivity("ROOMNOFRIENDMSGACTIVITY").startActivity(activity, null);
                }
            } else if (conversation.item_type == TYPE_FAVS) {
                // 进入好友列表
                Intent intent = new Intent();
                // The friend list opens on the current user's own id, number and nickname, with
                // FRIENDINDEX set to 1.
                intent.putExtra("USERID", UserCache.getInstance().getCache().userid);
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
                intent.putExtra("NICKNAME", UserCache.getInstance().getCache().nickname);
                intent.putExtra("FRIENDINDEX", 1);
                PageRouter.getActivity("FRIENDLISTACTIVITY").startActivity(activity, intent);
            } else if (conversation.item_type == TYPE_VISITORS) {
                // 谁看过我
                PageRouter.getActivity("USERCHECKVISITORACTIVITY").startActivity(activity, null);
            } else if (conversation.type == 7) {
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance();
                UserCache cache = userCache.getCache();
                // Dispatch rows open a web page whose URL is built from the web host and the
                // user's token.
                intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getDispatchListUrl(cache.token));
                H5SingleActivity.start(activity, intent);
                new H5OpenTask(this).start();
            } else {
                Intent intent = new Intent();
                // Group chats pass groupid and groupname under the same USERID and NICKNAME keys
                // used for one-to-one chats. CHATGROUPTYPE tells the chat page which kind of chat
                // it is.
                if (1 == conversation.conver_type) {
                    intent.putExtra("USERID", conversation.groupid);
                    intent.putExtra("NICKNAME", conversation.groupname);
                } else {
                    intent.putExtra("USERID", conversation.remoteid);
                    intent.putExtra("NICKNAME", conversation.remotename);
                }
                intent.putExtra("CHATGROUPTYPE", conversation.conver_type);
                if (roomMode == 0) {
                    PageRouter.getActivity("CHATACTIVITY").startActivity(activity, intent);
                } else {
                    PageRouter.getActivity("ROOMCHATACTIVITY").startActivity(activity, intent);
                }
            }
        }
    }

    /**
     * 删除会话
     */
    private class ItemLongClickListener implements View.OnLongClickListener {
        private Conversation conversation;

        public ItemLongClickListener(Conversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public boolean onLongClick(View v) {
            // The system row never gets a long-press listener, but a null conversation is still
            // ignored rather than posted.
            if (conversation != null) {
                postDeleteConversation(conversation);
            }
            // Returning true consumes the long press, so the click does not also fire after the
            // delete event is posted.
            return true;
        }
    }
}

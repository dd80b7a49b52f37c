/*
 * Lists mic-seat users in one of two modes, waiting or seated, from a users list shared with the
 * adapter. The caller sets the mode, role and listener, then show fills the list and sets the
 * title. setWaitUsers and updateMicUsers keep the list current, but each acts only when the mode
 * matches its list. Each row's action button is shown only to the anchor or an admin; tapping it
 * calls onAgree in waiting mode or onRemove in seated mode.
 */
package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

/**
 * Panel listing the users waiting for a mic seat (list mode 0) or those on the seats (mode 1).
 * The anchor and admins get a button per row: let a waiting user up, or take a user off the mic.
 * A tap outside the list closes it.
 */
public class MicWaitUserRL extends RelativeLayout implements View.OnClickListener {
    public static final int MODE_WAIT = 0;
    public static final int MODE_MIC = 1;
    /**
     * The adapter's backing list; setList rebuilds it and then notifies.
     */
    private final ArrayList<MicStatusInfo.User> users = new ArrayList<>();
    private boolean admin;
    private boolean anchor;
    /**
     * Decides which updates are accepted and what the row button does.
     */
    private int listMode = MODE_WAIT;
    private Listener listener;
    private TextView titleView;
    private UserAdapter adapter;

    public MicWaitUserRL(Context context) {
        super(context);
        initViews();
    }

    public MicWaitUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_micwait, this, false);
        addView(container);
        titleView = (TextView) container.findViewById(R.id.tv_title);
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
        container.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Set this before show, because show reads it for the title and each row reads it when bound.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Either role is enough to get the row buttons.
     */
    final boolean canManage() {
        return admin || anchor;
    }

    /**
     * Keeps the list current; shown or not.
     */
    public void setWaitUsers(ArrayList<MicStatusInfo.User> list) {
        // A waiting list that arrives in seated mode (1) is dropped.
        if (listMode == MODE_WAIT) {
            setList(list);
        }
    }

    public void updateMicUsers(ArrayList<MicStatusInfo.User> list) {
        // Acts only in seated mode; in waiting mode the seated list is ignored.
        if (listMode == MODE_MIC) {
            setList(list);
        }
    }

    public void show(ArrayList<MicStatusInfo.User> list) {
        // Takes the list whatever the mode, unlike the two update methods.
        setList(list);
        titleView.setText(listMode == MODE_MIC ? R.string.room_mic_users_title : R.string.room_mic_wait_title);
        setVisibility(VISIBLE);
    }

    private void setList(ArrayList<MicStatusInfo.User> list) {
        users.clear();
        if (list != null) {
            for (MicStatusInfo.User u : list) {
                // Null entries are dropped, so every bound row has a user; a null list gives an
                // empty panel.
                if (u != null) {
                    users.add(u);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false when the back press closed the panel, true when it should be passed on.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            // Only hides the panel; the list stays and the update methods still keep it current.
            setVisibility(GONE);
            return false;
        }
        return true;
    }

    public void release() {
        // Empties the list as well as hiding it, unlike a back press or a tap outside.
        users.clear();
        adapter.notifyDataSetChanged();
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the container has this listener; a tap on it hides the panel but keeps the list.
        setVisibility(GONE);
    }

    final void onAction(MicStatusInfo.User user) {
        if (listener == null) {
            return;
        }
        // Reads the mode at tap time: mode 1 takes the user off the mic, and mode 0 lets a waiting
        // user up.
        if (listMode == MODE_MIC) {
            listener.onRemove(user);
        } else {
            listener.onAgree(user);
        }
    }

    public static class Listener {
        public void onUserClick(String userid) {
        }

        public void onAgree(MicStatusInfo.User user) {
        }

        public void onRemove(MicStatusInfo.User user) {
        }
    }

    private class UserAdapter extends BaseRecyclerAdapter<UserHolder, MicStatusInfo.User> {
        UserAdapter(Context context, ArrayList<MicStatusInfo.User> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_micwait, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserHolder(view);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            final MicStatusInfo.User user = getItem(position);
            holder.nameView.setText(user.nickname);
            ImageLoader.loadImage(getContext(), holder.avatarView, user.getAvatar());
            // Only the anchor or an admin sees the button; others can still tap the row to open
            // the user.
            holder.actionView.setVisibility(canManage() ? VISIBLE : GONE);
            holder.actionView.setText(listMode == MODE_MIC ? R.string.room_mic_remove : R.string.room_mic_agree);
            holder.actionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(user);
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user by id in either mode.
                    if (listener != null) {
                        listener.onUserClick(user.userid);
                    }
                }
            });
        }
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView actionView;

        UserHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            actionView = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}

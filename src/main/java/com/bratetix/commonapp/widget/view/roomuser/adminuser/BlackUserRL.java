/*
 * Lists the users kicked out of a room, with a button on each row to let that user back in. show
 * registers on the EventBus once and asks BlackListManager for the first page. onKickedList
 * replaces the users list shared with the adapter, and onUserRemoved drops a row when a
 * let-back-in result arrives. Tapping a row's button calls unkick, but the row stays until that
 * result comes back. hide and release unregister and empty the list.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.black.BlackListData;
import com.bratetix.commonapp.module.userlist.black.BlackListManager;
import com.bratetix.commonapp.module.userlist.black.BlackUserRemoveData;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Panel with the users kicked out of the room; each can be let back in. It listens for results
 * only while shown; a tap outside the list closes it.
 */
public class BlackUserRL extends RelativeLayout implements View.OnClickListener {
    /**
     * Only page 1 is ever requested, with this many entries.
     */
    private static final int PAGE_SIZE = 100;
    private BaseActivity activity;
    private String roomNumber;
    /**
     * Keeps EventBus register and unregister paired and lets onKickedList ignore results that
     * arrive after hiding.
     */
    private boolean registered;
    private Listener listener;
    private RecyclerView recyclerView;
    private BlackUserAdapter adapter;
    private BlackListManager manager;
    /**
     * Shared with the adapter, so every change here must be followed by a notify call to redraw.
     */
    private final ArrayList<BlackUserItem> users = new ArrayList<>();

    public BlackUserRL(Context context) {
        super(context);
        initViews();
    }

    public BlackUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_blacklist, this, false);
        addView(container);
        recyclerView = (RecyclerView) container.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlackUserAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
        container.setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // Without an activity the panel stays hidden and nothing loads, since the manager is built
        // from the activity's application.
        if (activity == null) {
            return;
        }
        setVisibility(VISIBLE);
        // Showing again does not register a second time.
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
        // Built on the first show and kept for later shows and for unkick.
        if (manager == null) {
            manager = new BlackListManager(activity.getApplication());
        }
        // The room number must be set before showing; the request goes out with whatever value is
        // stored.
        manager.loadKickedList(1, PAGE_SIZE, roomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedList(BlackListData data) {
        // A result that arrives after hide is ignored, so the emptied list stays empty.
        if (!registered) {
            return;
        }
        users.clear();
        // A null list leaves the panel empty instead of failing.
        if (data.list != null) {
            users.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A user let back in (type 1) leaves the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemoved(BlackUserRemoveData data) {
        // Results of any other type leave the list alone.
        if (data.type != 1) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            BlackUserItem item = users.get(i);
            // Rows with no user or no user id are skipped. Only the first row whose id matches is
            // removed, and the loop then returns, so the shifted indices are never read.
            if (item.user != null && item.user.id != null && item.user.id.equals(data.userid)) {
                users.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    final void unkick(BlackUserItem item) {
        // Before the first show there is no manager, so the tap does nothing. Otherwise the
        // request goes to the manager with the activity and the stored room number.
        if (manager != null && item.user != null) {
            manager.unkickUser(activity, roomNumber, item.user.id);
        }
    }

    final void openUser(BlackUserItem item) {
        // A row without a user cannot be opened.
        if (listener != null && item.user != null) {
            listener.onUserClick(item.user.id);
        }
    }

    /**
     * Returns false when the back press closed the panel, true when it should be passed on.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    public void hide() {
        release();
        setVisibility(GONE);
    }

    public void release() {
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }
        users.clear();
        // Redraws the list as empty, so the next show starts with no rows until its result
        // arrives.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the container has this listener, so a tap on it closes the panel.
        hide();
    }

    /**
     * Empty by default; a caller overrides it to open the tapped user.
     */
    public static class Listener {
        public void onUserClick(String userid) {
        }
    }

    private class BlackUserAdapter extends BaseRecyclerAdapter<BlackUserHolder, BlackUserItem> {
        BlackUserAdapter(Context context, ArrayList<BlackUserItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_blackuser, parent, false);
        }

        @Override
        protected BlackUserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new BlackUserHolder(view);
        }

        @Override
        protected void afterBindViewHolder(BlackUserHolder holder, int position) {
            // Listeners are set on every bind so that a reused holder acts on its current item.
            final BlackUserItem item = getItem(position);
            // A row with no user shows an empty name.
            holder.nameView.setText(item.user == null ? "" : item.user.nickname);
            holder.nameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUser(item);
                }
            });
            holder.unkickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    unkick(item);
                }
            });
        }
    }

    static class BlackUserHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView unkickView;

        BlackUserHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            unkickView = (TextView) itemView.findViewById(R.id.tv_unkick);
        }
    }
}

/*
 * Shows a hidden overlay that lists a room's admins and can remove them. Every constructor only
 * hides the view. show(removable) inflates the layout the first time, registers the view on
 * EventBus and makes it visible. AdminListData events, delivered on the main thread, then replace
 * the list contents. Each row shows the admin's guard user. Its status view appears only when
 * removable is true, and tapping it sends the user id to AdminRemoveListener and drops the row
 * locally. A tap on the overlay itself calls dismiss, which unregisters from EventBus, clears the
 * list and hides the view, so each show should be paired with a dismiss.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdminUserRL extends RelativeLayout implements View.OnClickListener {

    private LinearLayout listContainer;
    private MyRecyclerView recyclerView;
    private AdminListAdapter adminAdapter;
    private ArrayList<Admin> admins;
    private View rootView;
    private boolean removable;
    private AdminRemoveListener removeListener;
    /**
     * Field initializers run after super() returns, so this is already true when the constructors
     * check it.
     */
    private boolean hideOnCreate = true;

    public AdminUserRL(Context context) {
        super(context);
        // With hideOnCreate true, construction only hides the view, and inflation waits until
        // show().
        if (hideOnCreate) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    private void initRecyclerView() {
        // The list and adapter are kept across calls, but a new LinearLayoutManager is attached
        // each time this runs.
        if (admins == null) {
            admins = new ArrayList<>();
        }
        if (adminAdapter == null) {
            adminAdapter = new AdminListAdapter(getContext(), admins);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adminAdapter);
    }

    private void ensureInflated() {
        // rootView stays null if inflation throws before it is assigned, so the next show() tries
        // again; any exception here is discarded.
        if (rootView == null) {
            try {
                initView();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the main thread and only while registered, meaning between show() and dismiss() or
     * unregisterEventBus().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminListResult(AdminListData admins) {
        // The parameter shadows the field: this.admins is the list the adapter was built with. It
        // is refilled in place, and a null or empty incoming list leaves it empty.
        this.admins.clear();
        if (!ListUtil.isEmptyOrNull(admins.admins)) {
            this.admins.addAll(admins.admins);
        }
        adminAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click on the overlay's own surface closes it.
        dismiss();
    }

    private class AdminListAdapter extends com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter<AdminUserRL.AdminViewHolder, Admin> {

        public AdminListAdapter(Context context, ArrayList<Admin> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_admin, parent, false);
        }

        @Override
        protected AdminUserRL.AdminViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdminUserRL.AdminViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(AdminUserRL.AdminViewHolder holder, int position) {

            Admin admin = getItem(position);
            // Each row shows the admin's guard user rather than the Admin object itself.
            User user = admin.guard;
            // A new listener is made on every bind and holds this admin, so a recycled row removes
            // the entry it currently shows.
            RemoveClickListener removeClickListener = new RemoveClickListener(admin);
            if (holder.nameView != null) {
                holder.nameView.setText(user.nickname);
            }
            if (holder.avatar != null) {
                holder.avatar.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatar.setGuiZuLevel(user.guizhu);
                holder.avatar.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(user.summary);
            }


            if (holder.statusView != null) {
                holder.statusView.setOnClickListener(removeClickListener);
                // INVISIBLE keeps the status view's space in the row, so rows line up the same in
                // both modes; the click listener is attached either way.
                if (removable) {
                    holder.statusView.setVisibility(VISIBLE);
                } else {
                    holder.statusView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private class AdminViewHolder extends RecyclerView.ViewHolder {

        public AvatarView avatar;

        public TextView nameView;
        public GenderView genderView;
        public LevelView levelView;

        public SummaryView summaryView;

        public TextView statusView;

        public AdminViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarView) itemView.findViewById(R.id.avatarView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            summaryView = (SummaryView) itemView.findViewById(R.id.tv_sumary);
            statusView = (TextView) itemView.findViewById(R.id.iv_status);

            // Repeats the avatarView lookup from above; the result is the same view.
            avatar = (AvatarView) itemView.findViewById(R.id.avatarView);
            genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
        }
    }

    /**
     * A concrete class with an empty onRemove; a subclass overrides it to receive the id of each
     * removed admin.
     */
    public static class AdminRemoveListener {
        public void onRemove(String userid) {
        }
    }

    public void setListener(AdminRemoveListener listener) {
        this.removeListener = listener;
    }

    private class RemoveClickListener implements OnClickListener {
        private Admin admin;

        public RemoveClickListener(Admin admin) {
            this.admin = admin;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the status view's id triggers a removal; clicks from any other view are
            // ignored.
            switch (id) {
                case R.id.iv_status:
                    if (removeListener != null) {
                        // The listener is told first, and then the row is dropped locally. The
                        // local removal uses the Admin's equals, so a duplicate entry that is
                        // equal to it may be removed instead.
                        removeListener.onRemove(admin.guard.id);
                    }
                    admins.remove(admin);
                    adminAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void dismiss() {
        // Undoes the register done in show(). EventBus does not allow the same subscriber to be
        // registered twice, so show() must not be called again without this.
        EventBus.getDefault().unregister(this);
        if (admins != null) {
            admins.clear();
        }
        if (adminAdapter != null) {
            adminAdapter.notifyDataSetChanged();
        }
        setVisibility(GONE);
    }

    private void initView() {
        if (listContainer == null) {
            // The listContainer null check makes inflation happen once; rootView and listContainer
            // both refer to the inflated layout, which is added as this view's child.
            rootView = listContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_admin_list, this, false);
            addView(listContainer);
            recyclerView = (MyRecyclerView) listContainer.findViewById(R.id.rv_list);
        }
        if (!hideOnCreate) {
            setVisibility(GONE);
        }
        // Runs on every initView call and attaches the shared adapter to the recycler view.
        initRecyclerView();
        // Makes a tap on the overlay itself go to onClick, which dismisses it.
        setOnClickListener(this);
    }

    public boolean hideIfShowing() {
        // Returns false when it had to close the overlay and true when the overlay was already
        // hidden.
        if (getVisibility() == VISIBLE) {
            dismiss();
            return false;
        } else {
            return true;
        }
    }

    public void unregisterEventBus() {
        // Any exception from unregistering is swallowed, so this can be called during teardown
        // without try/catch at the call site.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    public void show(boolean removable) {
        // Inflation must happen before registering, so that the list and adapter exist when the
        // first AdminListData event arrives.
        ensureInflated();
        // Stored before any row is bound; rows bound afterwards read it to show or hide their
        // status view.
        this.removable = removable;
        EventBus.getDefault().register(this);
        setVisibility(View.VISIBLE);
    }

    public AdminUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hideOnCreate) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    public AdminUserRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (hideOnCreate) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }

    @TargetApi(21)
    public AdminUserRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (hideOnCreate) {
            setVisibility(GONE);
        } else {
            initView();
        }
    }
}

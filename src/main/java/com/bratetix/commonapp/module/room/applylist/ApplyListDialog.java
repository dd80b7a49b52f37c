/*
 * Shows a bottom list of UserLianMaiApplyInfo entries and reports the user's choice through an
 * ApplyCallback. A caller passes the entries to setApplies and a callback to setCallback. The
 * entries are copied into the applies field, which initAdapter hands to an ApplyAdapter on the
 * recycler view. Each bound row gets an ApplyClickListener that holds its item. Tapping the row or
 * its PK view calls onSelect or onPk with that user's id and number, then dismisses the dialog.
 */
package com.bratetix.commonapp.module.room.applylist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.UserLianMaiApplyInfo;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ApplyListDialog extends BaseDialog implements
        DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    private BaseActivity mActivity;

    public ApplyListDialog(@NonNull Context context) {
        super(context);
    }

    public ApplyListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ApplyListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Relies on onFindView having run first, because initAdapter calls setLayoutManager on
     * recyclerView and would throw if the field were still null.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0.4f, Gravity.BOTTOM);

    }

    /**
     * Set in onFindView from rv_list; initAdapter is the only place in this class that configures
     * it.
     */
    private MyRecyclerView recyclerView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_lianmai_userapplylist);
    }

    /**
     * Makes the dialog itself its own show and dismiss listener, which is why the class implements
     * both DialogInterface listener interfaces.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    /**
     * Holds one row's views, looked up once from item_userlianmai_list. findViewById returns null
     * for an id the layout lacks, which is why binding checks most of these fields before use.
     */
    private class ApplyViewHolder extends BaseViewHolder {
        public AvatarView avatarView;
        public LevelView levelView;
        public TextView nameView;
        public TextView userNumberView;
        public GenderView genderView;
        public TextView numView;
        public LinearLayout numLL;
        public TextView timeView;
        public TextView numberPreView;
        public TextView pkView;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            userNumberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
            numberPreView = (TextView) itemView.findViewById(R.id.tv_haomapre);
            pkView = (TextView) itemView.findViewById(R.id.tv_pk);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    private class ApplyAdapter extends BaseRecyclerAdapter<ApplyViewHolder, UserLianMaiApplyInfo> {

        public ApplyAdapter(Context context, ArrayList<UserLianMaiApplyInfo> data) {
            super(context, data);
        }

        /**
         * Rebinds a row from the item at position, and a null item leaves the row as it was. A new
         * ApplyClickListener is made on each bind, so a recycled row's buttons report the item it
         * now shows rather than the one it held before. pkView and itemView get listeners without
         * a null check, so the item layout must contain tv_pk.
         */
        @Override
        protected void afterBindViewHolder(ApplyViewHolder holder, int position) {
            UserLianMaiApplyInfo item = getItem(position);
            if (item == null) {
                return;
            }
            ApplyClickListener applyClickListener = new ApplyClickListener(item);
            if (holder.nameView != null) {
                holder.nameView.setText(item.nickname);
            }
            if (holder.userNumberView != null) {
                holder.userNumberView.setText(item.usernumber);
            }
            if (holder.numberPreView != null) {
                // The text cache is loaded on the first bind that needs it, then kept in the
                // dialog's txtCache field for every later row.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                // The prefix is the userlist_item_number_pre format string filled with the cache's
                // usernumber_name, so it is the same text on every row.
                holder.numberPreView.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.userid, item.update_avatar_time));
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            holder.pkView.setOnClickListener(applyClickListener);

            holder.itemView.setOnClickListener(applyClickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlianmai_list, parent, false);
        }

        @Override
        protected ApplyViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ApplyViewHolder(itemView);
        }
    }

    /**
     * Routes a click by view id: tv_pk means a PK request, and any other id, such as the row
     * itself, means selection. The dialog is dismissed after the callback in both cases, even when
     * no callback is set.
     */
    private class ApplyClickListener implements View.OnClickListener {
        private UserLianMaiApplyInfo item;

        public ApplyClickListener(UserLianMaiApplyInfo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pk: {
                    if (callback != null) {
                        callback.onPk(item.userid, item.usernumber);
                    }
                    dismiss();
                    break;
                }
                default: {
                    if (callback != null) {
                        callback.onSelect(item.userid, item.usernumber);
                    }
                    dismiss();
                    break;
                }
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    private ApplyAdapter adapter;

    private ArrayList<UserLianMaiApplyInfo> applies;

    /**
     * Reuses applies if setApplies ran before creation, so entries given early are shown once the
     * adapter is attached; otherwise it starts from an empty list.
     */
    private void initAdapter() {
        if (applies == null) {
            applies = new ArrayList<>();
        }
        adapter = new ApplyAdapter(getActivity(), applies);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置申请列表
     *
     * @param list
     */
    public void setApplies(ArrayList<UserLianMaiApplyInfo> list) {
        // The list is refilled in place rather than replaced, so the instance given to the adapter
        // stays the one holding the data. For example, with five entries shown, a call with three
        // leaves three, and a null or empty list leaves none.
        if (applies == null) {
            applies = new ArrayList<>();
        }
        applies.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            applies.addAll(list);
        }
        // Before afterOnCreate there is no adapter, so only the list changes and initAdapter picks
        // it up later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both methods do nothing by default, so a caller overrides only the event it cares about.
     */
    public static class ApplyCallback {
        public void onSelect(String userid, String number) {

        }

        public void onPk(String userid, String number) {

        }
    }

    private ApplyCallback callback;

    public void setCallback(ApplyCallback callback) {
        this.callback = callback;
    }

    /**
     * Filled lazily on the first bind that has a number-prefix view.
     */
    private TxtCache txtCache;
}

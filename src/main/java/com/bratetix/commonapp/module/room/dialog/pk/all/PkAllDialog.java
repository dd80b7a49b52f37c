/*
 * Shows a bottom-anchored PK dialog with two tabs: an apply tab, selected on creation, whose
 * button sends a PK application through PkAllPresenter, and a list tab backed by a RecyclerView of
 * PKUserItem rows. Showing the dialog and switching to the list tab each start
 * PkAllPresenter.loadList, but the rows themselves only change when a caller passes data to
 * setUserList, which refills the shared users list and refreshes the adapter. Tapping a row or its
 * PK button reports that user's id and haoma to the registered PkActionListener and then dismisses
 * the dialog.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.room.pk.PKUserItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * PK 对话框：全部用户列表与发起申请两个标签页
 */
public class PkAllDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private ImageView closeButton;
    private MyRecyclerView listView;
    private TextView allListTab;
    private View allListLine;
    private TextView applyTab;
    private View applyLine;
    private LinearLayout applyLayout;
    private ImageView applyButton;

    /**
     * Backing list shared with the adapter by reference; setUserList mutates it in place rather
     * than replacing it, so the adapter always reads the current rows.
     */
    private ArrayList<PKUserItem> users;
    private PkUserAdapter adapter;
    /**
     * Created lazily by whichever of loadAllList or applyPk runs first, then reused for both the
     * list and the apply request.
     */
    private PkAllPresenter pkController;
    private PkActionListener actionListener;
    /**
     * Loaded on the first bind whose row has a prefix view, then reused for every later row.
     */
    private TxtCache txtCache;

    public PkAllDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must be attached before rows can be shown; rows stored by an earlier
        // setUserList call survive because initAdapter only creates the list when it is still
        // null.
        initAdapter();
        showApplyTab();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids that match no case, such as the list view's own click, only run super.onClick.
        switch (v.getId()) {
            case R.id.tv_apply:
                showApplyTab();
                break;
            case R.id.tv_alllist:
                showAllListTab();
                break;
            case R.id.iv_back:
                cancel();
                break;
            case R.id.iv_apply:
                applyPk();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeButton = (ImageView) findViewById(R.id.iv_back);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        allListTab = (TextView) findViewById(R.id.tv_alllist);
        allListLine = findViewById(R.id.line_list);
        applyTab = (TextView) findViewById(R.id.tv_apply);
        applyLine = findViewById(R.id.line_apply);
        applyLayout = (LinearLayout) findViewById(R.id.applyLL);
        applyButton = (ImageView) findViewById(R.id.iv_apply);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        initWindow(1, 0.4f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_alllist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        listView.setOnClickListener(this);
        allListTab.setOnClickListener(this);
        applyTab.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // onShow starts a list load each time the dialog appears, whichever tab is visible.
        setOnShowListener(this);
        setOnDismissListener(this);

    }

    /**
     * Mirrors showApplyTab: the two methods flip the same four views and two tab selections in
     * opposite directions; INVISIBLE keeps the hidden tab's views in the layout.
     */
    private void showAllListTab() {
        listView.setVisibility(View.VISIBLE);
        allListLine.setVisibility(View.VISIBLE);
        allListTab.setSelected(true);

        applyLayout.setVisibility(View.INVISIBLE);
        applyLine.setVisibility(View.INVISIBLE);
        applyTab.setSelected(false);

        // Runs on every switch to this tab, so repeated taps on the list tab send repeated
        // requests.
        loadAllList();


    }

    private void initAdapter() {
        if (users == null) {
            users = new ArrayList<>();
        }
        adapter = new PkUserAdapter(getActivity(), users);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
    }

    private void loadAllList() {
        if (pkController == null) {
            pkController = new PkAllPresenter(App.getApp());
        }
        pkController.loadList();
    }

    /**
     * Shown by default from afterOnCreate; it leaves the list data untouched, so the rows are
     * still there when the list tab returns.
     */
    private void showApplyTab() {
        listView.setVisibility(View.INVISIBLE);
        allListLine.setVisibility(View.INVISIBLE);
        allListTab.setSelected(false);

        applyLayout.setVisibility(View.VISIBLE);
        applyLine.setVisibility(View.VISIBLE);
        applyTab.setSelected(true);

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        loadAllList();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    public PkAllDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PkAllDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Binds PKUserItem rows from the shared users list into item_pkall_list views, giving each
     * bound row its own click listener.
     */
    private class PkUserAdapter extends BaseRecyclerAdapter<PkUserViewHolder, PKUserItem> {

        public PkUserAdapter(Context context, ArrayList<PKUserItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_pkall_list, parent, false);
        }

        @Override
        protected PkUserViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            PkUserViewHolder holder = new PkUserViewHolder(view);
            return holder;
        }

        @Override
        protected void afterBindViewHolder(PkUserViewHolder holder, int position) {
            // A null item returns early, leaving the recycled holder with whatever it showed
            // before.
            PKUserItem item = getItem(position);
            if (item == null) {
                return;
            }
            // A fresh listener per bind holds this row's item, so a recycled holder reports the
            // item bound to it most recently.
            PkUserClickListener clickListener = new PkUserClickListener(item);
            User user = item.user;
            // Each optional view is filled only when the holder found it in the row layout.
            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }
            if (holder.userNumberText != null) {
                holder.userNumberText.setText(user.haoma);
            }
            if (holder.haomaPreText != null) {
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                // The prefix comes from the userlist_item_number_pre string formatted with the
                // cached usernumber_name label.
                String pre = String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name);
                holder.haomaPreText.setText(pre);
            }

            if (holder.avatar != null) {
                holder.avatar.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatar.setGuiZuLevel(user.guizhu);
                holder.avatar.setVipInfo(user.vip_util, user.viplevel);
            }

            if (holder.gender != null) {
                holder.gender.setGender(user.gender);
            }
            if (holder.level != null) {
                holder.level.setLevel(user.rank_id);
            }
            if (holder.timeText != null) {
                // vailddate is a count of seconds as text, turned into clock form by
                // formatDuration.
                holder.timeText.setText(formatDuration(item.vailddate));
            }

            holder.pkButton.setOnClickListener(clickListener);
            holder.itemView.setOnClickListener(clickListener);

        }
    }

    /**
     * Converts a string of whole seconds into HH:MM:SS, dropping the hour part when it is zero;
     * empty, null or non-numeric input counts as zero. For example "3725" gives hour 1, minute 2,
     * second 5 and the text "01:02:05", "125" gives "02:05", and "abc" gives "00:00".
     */
    private String formatDuration(String time) {
        int totlesecond = 0;
        if (!StringUtil.isEmptyOrNull(time)) {
            try {
                totlesecond = Integer.valueOf(time);
            } catch (Exception e) {
                totlesecond = 0;
            }
        }

        int hour = totlesecond / (60 * 60);
        int minute = (totlesecond % (60 * 60)) / 60;
        int second = totlesecond % 60;

        second = (int) Math.round((second / 1d));
        String timestrg = "";
        // Hours below ten get a leading zero; ten or more are printed as is, so 36000 seconds
        // gives "10:00:00".
        if (hour <= 0) {
            timestrg = timestrg + "" + "";
        } else if (hour > 0 && hour < 10) {
            timestrg = timestrg + "0" + hour + ":";
        } else {
            timestrg = timestrg + hour + ":";
        }
        if (minute <= 0) {
            timestrg = timestrg + "00:";
        } else if (minute > 0 && minute < 10) {
            timestrg = timestrg + "0" + minute + ":";
        } else {
            timestrg = timestrg + minute + ":";
        }

        if (second <= 0) {
            timestrg = timestrg + "00";
        } else if (second > 0 && second < 10) {
            timestrg = timestrg + "0" + second;
        } else {
            timestrg = timestrg + second;
        }
        return timestrg;

    }

    /**
     * Looks up each row view once per inflated item so binding only sets values.
     */
    private class PkUserViewHolder extends BaseViewHolder {
        public AvatarView avatar;
        public LevelView level;
        public TextView nameText;
        public GenderView gender;
        public TextView numText;
        public TextView timeText;
        public TextView pkButton;
        public TextView userNumberText;
        public TextView haomaPreText;
        public LinearLayout numLayout;

        public PkUserViewHolder(View v) {
            super(v);

            avatar = (AvatarView) v.findViewById(R.id.avatarView);
            level = (LevelView) v.findViewById(R.id.levelView);
            nameText = (TextView) v.findViewById(R.id.tv_name);
            gender = (GenderView) v.findViewById(R.id.iv_gender);
            numLayout = (LinearLayout) v.findViewById(R.id.numLL);
            numText = (TextView) v.findViewById(R.id.tv_num);
            userNumberText = (TextView) v.findViewById(R.id.tv_usernumber);
            haomaPreText = (TextView) v.findViewById(R.id.tv_haomapre);
            pkButton = (TextView) v.findViewById(R.id.tv_pk);
            timeText = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * A click on the PK button's id goes to onPkRequested; any other view, in practice the row
     * itself, goes to onUserChosen. Both paths dismiss the dialog even when no listener is set.
     */
    private class PkUserClickListener implements View.OnClickListener {
        private PKUserItem userItem;

        public PkUserClickListener(PKUserItem item) {
            userItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pk:
                    if (actionListener != null) {
                        actionListener.onPkRequested(userItem.user.id, userItem.user.haoma);
                    }
                    PkAllDialog.this.dismiss();
                    break;
                default:
                    if (actionListener != null) {
                        actionListener.onUserChosen(userItem.user.id, userItem.user.haoma);
                    }
                    PkAllDialog.this.dismiss();
                    break;
            }
        }
    }

    /**
     * Needed by applyPk to send the application and show its outcome; while it is null the apply
     * button does nothing.
     */
    private BaseActivity mActivity;

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * The presenter keeps this activity so PkApplyCallback can report the result on it.
     */
    private void applyPk() {
        if (mActivity == null) {
            return;
        }
        if (pkController == null) {
            pkController = new PkAllPresenter(App.getApp());
        }
        pkController.sendApply(mActivity);
    }

    /**
     * Copies the given users into the existing list; null or empty input just clears it. Before
     * initAdapter runs the refresh is skipped, and the copied rows appear once the adapter is
     * built over the same list.
     */
    public void setUserList(ArrayList<PKUserItem> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.clear();
        if (!ListUtil.isEmptyOrNull(users)) {
            this.users.addAll(users);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setActionListener(PkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Both methods are empty defaults, so a caller overrides only the events it needs.
     */
    public static class PkActionListener {
        public void onPkRequested(String userid, String useHaoma) {

        }

        public void onUserChosen(String userid, String useHaoma) {

        }
    }
}

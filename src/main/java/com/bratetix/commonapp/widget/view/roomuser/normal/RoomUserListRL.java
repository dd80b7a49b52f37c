/*
 * Shows a room's users as a custom RelativeLayout in one of two modes, read from an XML attribute.
 * In normal mode, RoomUser pages come from RoomUserRepository, and task objects run on a lazily
 * created thread pool. Users and welcome events are queued for processing, and the raw list is
 * deduplicated into the list shown in a horizontal RecyclerView, or in three avatar views when the
 * layout has no RecyclerView. In top mode, updateTopUsers replaces a RoomTopUser list. Every
 * display refresh goes through a UserListChangeData event posted on EventBus and handled on the
 * main thread, so onResume must register the view before refreshes arrive, and onDestroy stops
 * them. Item clicks pass through per-userid listeners to an optional RoomUserListener.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserListRL extends RelativeLayout implements View.OnClickListener {
    private static final int MODE_NORMAL = 1;
    private static final int MODE_TOP = 2;
    /**
     * The default 1 equals MODE_NORMAL. readAttributes overwrites it in every constructor except
     * the one-argument one.
     */
    private int mode = 1;
    /**
     * Inflated with attachToRoot false and then added through addView, so the inflated
     * LinearLayout is this view's only child.
     */
    private LinearLayout rootLayout;

    /**
     * Used only in normal mode when the layout has no rv_users. They then show the first three
     * entries of sortedUsers.
     */
    private AvatarView avatarView1;
    private AvatarView avatarView2;
    private AvatarView avatarView3;
    private MyRecyclerView recyclerView;
    private UserAdapter userAdapter;
    private TopUserAdapter topUserAdapter;
    /**
     * Built from users on the main thread in onCallNotifyAdapter, keeping the first entry for each
     * userid in its existing order. It backs UserAdapter, so it must only change on the main
     * thread.
     */
    private ArrayList<RoomUser> sortedUsers;
    /**
     * Holds the raw pages appended by loadPage, so the same userid can appear more than once.
     */
    ArrayList<RoomUser> users;//原始内容
    /**
     * Backs TopUserAdapter in top mode. It is filled in place so the adapter keeps the same list
     * instance.
     */
    private ArrayList<RoomTopUser> topUsers;//原始内容

    /**
     * Created lazily. Adding the first element starts processOperateQueue.
     */
    ArrayList<OperateUser> operateUsers;

    /**
     * One cached pool shared by the user, top-user and operate-queue tasks. It is created on first
     * use and set to null in onDestroy, so the next submission builds a new pool.
     */
    private ExecutorService executor;
    private RoomUserRepository userListLoader;

    int pageSize = 10;
    boolean loadingMore = false;
    /**
     * resetFlags clears both this flag and pendingReset before it posts a change event.
     */
    boolean needRefresh = false;
    boolean pendingReset = false;

    /**
     * Set by onDestroy and cleared by onResume. Only processOperateQueue checks it.
     */
    private boolean destroyed = false;

    /**
     * Passed to fetchRoomUsers on every loadPage call and set through setRoomNumber.
     */
    String roomNumber;

    /**
     * Caches one click listener per userid. It is emptied on destroy and whenever page 1 reloads.
     */
    private HashMap<String, UserIdClickListener> clickListenerMap;
    private RoomUserListener listener;

    /**
     * One shared instance is posted every time, and the handler reads nothing from it, so the
     * event acts only as a signal.
     */
    private UserListChangeData changeData = new UserListChangeData();
    UserSortComparator sortComparator = new UserSortComparator();
    /**
     * Captured once in initViews. TopUserAdapter passes it as the time argument when it builds
     * avatar URLs.
     */
    private long startTime;

    /**
     * EventBus delivers each posted UserListChangeData to every registered instance of this view,
     * not only to the poster, and the delivery always happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNotifyAdapter(UserListChangeData changeData) {
        // Stops any scroll in progress before the list under the adapter is cleared and rebuilt.
        if (recyclerView != null) {
            recyclerView.setEnabled(false);
            recyclerView.stopScroll();
        }

        if (mode == MODE_NORMAL) {
            sortedUsers.clear();
            // 按 userid 去重
            ArrayList<String> ids = new ArrayList<>();
            for (RoomUser user : users) {
                if (ids.contains(user.userid)) {
                    continue;
                }
                ids.add(user.userid);
                sortedUsers.add(user);
            }
            ids.clear();
            if (recyclerView != null) {
                recyclerView.setEnabled(true);
                userAdapter.notifyDataSetChanged();
            } else if (avatarView1 != null) {
                updateAvatars();
            }
        } else if (mode == MODE_TOP) {
            topUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has an empty default body so callers only override what they use.
     */
    public static class RoomUserListener {
        public void onItemClick(String userid) {

        }
    }

    public void setListener(RoomUserListener listener) {
        this.listener = listener;
    }

    public RoomUserListRL(Context context) {
        super(context);
        initViews();
    }

    public RoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public RoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 of the RoomUserListRL styleable selects the mode, defaulting to MODE_NORMAL.
        // This runs before initViews so initAdapters sees the final mode.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoomUserListRL, defStyleAttr, 0);
        mode = ta.getInteger(0, MODE_NORMAL);
        ta.recycle();
    }

    private void initViews() {
        startTime = DateUtil.getCurrentMS();
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_user, this, false);
        recyclerView = rootLayout.findViewById(R.id.rv_users);
        avatarView1 = rootLayout.findViewById(R.id.avatarView1);
        avatarView2 = rootLayout.findViewById(R.id.avatarView2);
        avatarView3 = rootLayout.findViewById(R.id.avatarView3);
        addView(rootLayout);
        // Must run after the findViewById calls, because initAdapters attaches to the recyclerView
        // found there.
        initAdapters();

        if (mode == MODE_NORMAL) {
            if (recyclerView != null) {
                // The scroll listener is attached only in normal mode.
                recyclerView.addOnScrollListener(new UserListScrollListener(this));
            }
        }
    }

    private void initAdapters() {
        if (mode == MODE_NORMAL) {
            // Both lists are created even without a RecyclerView, because loadPage and
            // updateAvatars use them.
            sortedUsers = new ArrayList<>();
            users = new ArrayList<>();
            if (recyclerView != null) {
                userAdapter = new UserAdapter(getContext(), sortedUsers);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
                recyclerView.setAdapter(userAdapter);
            }
        } else if (mode == MODE_TOP) {
            topUsers = new ArrayList<>();
            topUserAdapter = new TopUserAdapter(getContext(), topUsers);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            recyclerView.setAdapter(topUserAdapter);
        }

    }

    /**
     * Fills slot i from sortedUsers[i] for i from 0 to 2. Any slot at or beyond the list size
     * becomes INVISIBLE, which keeps its layout space. For example, 2 users show avatarView1 and
     * avatarView2 and hide avatarView3, and an empty or null list hides all three.
     */
    private void updateAvatars() {
        int size = 0;
        if (!ListUtil.isEmptyOrNull(sortedUsers)) {
            size = sortedUsers.size();
        }
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                if (i < size) {
                    RoomUser user = sortedUsers.get(i);
                    avatarView1.setVisibility(VISIBLE);
                    avatarView1.setAvatarUrl(ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarView1.setVipInfo(user.vip_util, user.viplevel);
                    avatarView1.setLotId(user.avatar_frame);
                    avatarView1.setGuiZuLevel(user.guizhu);
                } else {
                    avatarView1.setVisibility(INVISIBLE);
                }
            }
            if (i == 1) {
                if (i < size) {
                    RoomUser user = sortedUsers.get(i);
                    avatarView2.setVisibility(VISIBLE);
                    avatarView2.setAvatarUrl(ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarView2.setVipInfo(user.vip_util, user.viplevel);
                    avatarView2.setLotId(user.avatar_frame);
                    avatarView2.setGuiZuLevel(user.guizhu);
                } else {
                    avatarView2.setVisibility(INVISIBLE);
                }
            }
            if (i == 2) {
                if (i < size) {
                    RoomUser user = sortedUsers.get(i);
                    avatarView3.setVisibility(VISIBLE);
                    avatarView3.setAvatarUrl(ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time));
                    avatarView3.setVipInfo(user.vip_util, user.viplevel);
                    avatarView3.setLotId(user.avatar_frame);
                    avatarView3.setGuiZuLevel(user.guizhu);
                } else {
                    avatarView3.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing outside normal mode. In normal mode both flags end up false and a change event
     * is always posted.
     */
    final void resetFlags() {
        if (mode != MODE_NORMAL) {
            return;
        }
        if (pendingReset) {
            pendingReset = false;
            needRefresh = false;
        } else if (needRefresh) {
            needRefresh = false;
        }
        postChangeEvent();
    }

    /**
     * The subscriber uses ThreadMode.MAIN, so this can be called from any thread and the UI update
     * still runs on the main thread.
     */
    final void postChangeEvent() {
        EventBus.getDefault().post(changeData);
    }

    /**
     * Both this method and postUserTask create the pool lazily, so either can be the first call
     * after construction or after onDestroy.
     */
    final void postTopUserTask() {
        if (mode != MODE_NORMAL) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new TopUserTask(this));
    }

    /**
     * Unlike the other submitters, this one also refuses work after onDestroy until onResume runs.
     */
    private void processOperateQueue() {
        if (mode != MODE_NORMAL) {
            return;
        }
        if (destroyed) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new OperateQueueTask(this));
    }

    final void postUserTask() {
        if (mode != MODE_NORMAL) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new UserListTask(this));
    }

    public void onDestroy() {
        // Unregisters before stopping the executor, so results that tasks still post are not
        // delivered to this view. The field is cleared after shutdown, so a later task after
        // onResume gets a new pool instead of the dead one.
        EventBus.getDefault().unregister(this);
        destroyed = true;
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }

        // Only the cache is emptied. Listeners already set on item views stay attached.
        clearClickListeners();

    }

    private void clearClickListeners() {
        if (clickListenerMap != null) {
            clickListenerMap.clear();
        }
    }

    /**
     * Must be called before change events can refresh the view. Calling it twice without an
     * onDestroy in between makes EventBus throw, because the subscriber is already registered.
     */
    public void onResume() {
        EventBus.getDefault().register(this);
        destroyed = false;
    }

    /**
     * Does nothing outside normal mode. Otherwise it queues a UserListTask on the executor.
     */
    public void refresh() {
        if (mode != MODE_NORMAL) {
            return;
        }
        postUserTask();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        /**
         * Null when the inflated layout has no iv_top3, which is why the top-user binder checks
         * it.
         */
        public ImageView topRankImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            topRankImage = itemView.findViewById(R.id.iv_top3);
        }
    }

    private class UserAdapter extends BaseRecyclerAdapter<UserViewHolder, RoomUser> {
        public UserAdapter(Context context, ArrayList<RoomUser> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist, parent, false);
        }

        @Override
        protected UserViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {

            return new UserViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(UserViewHolder holder, int position) {
            RoomUser user = getItem(position);

            AvatarView av = holder.avatarView;
            av.setAvatarUrl(ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time));
            av.setVipInfo(user.vip_util, user.viplevel);
            av.setGuiZuLevel(user.guizhu);
            av.setLotId(user.avatar_frame);
            // Reuses the cached listener for this userid, so rebinding a row does not allocate a
            // new one.
            holder.itemView.setOnClickListener(getClickListener(user.userid));
        }
    }

    private class TopUserAdapter extends BaseRecyclerAdapter<UserViewHolder, RoomTopUser> {
        public TopUserAdapter(Context context, ArrayList<RoomTopUser> arrayList) {
            super(context, arrayList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Type 1 comes from getItemViewType for users whose isTop3() is true and selects the
            // top3 layout. Type 0 and any other value use the plain layout.
            switch (viewType) {
                case 0:
                default:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist, parent, false);
                case 1:
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist_top3, parent, false);
            }
        }

        @Override
        protected UserViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new UserViewHolder(convertView);
        }

        @Override
        public int getItemViewType(int position) {
            RoomTopUser user = getItem(position);
            if (user == null) {
                return 0;
            }
            if (user.isTop3()) {
                return 1;
            }
            return 0;
        }

        @Override
        protected void afterBindViewHolder(UserViewHolder holder, int position) {
            RoomTopUser user = getItem(position);
            AvatarView av = holder.avatarView;
            // startTime is fixed when the view is constructed, so a given user's avatar URL stays
            // the same for the life of this view.
            av.setAvatarUrl(ApiUrls.getAvatarUrl(user.userid, String.valueOf(startTime)));
            av.setGuiZuLevel(user.guizhu);
            av.setLotId(user.avatar_frame);
            if (holder.topRankImage != null) {
                int rank = user.getTopRank();
                // Ranks 1 to 3 pick their drawables. Any other rank sets no image.
                switch (rank) {
                    case 1:
                        holder.topRankImage.setImageResource(R.drawable.topuser_1);
                        break;
                    case 2:
                        holder.topRankImage.setImageResource(R.drawable.topuser_2);
                        break;
                    case 3:
                        holder.topRankImage.setImageResource(R.drawable.topuser_3);
                        break;
                }
            }
            holder.itemView.setOnClickListener(getClickListener(user.userid));
        }
    }

    /**
     * Creates the map on first use and returns the same listener for a userid until the map is
     * cleared.
     */
    private UserIdClickListener getClickListener(String userid) {
        if (clickListenerMap == null) {
            clickListenerMap = new HashMap<>();
        }
        UserIdClickListener clickListener = clickListenerMap.get(userid);
        if (clickListener == null) {
            clickListener = new UserIdClickListener(userid);
            clickListenerMap.put(userid, clickListener);
        }
        return clickListener;
    }

    private class UserIdClickListener implements View.OnClickListener {
        public String userId;

        public UserIdClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            notifyListener(this.userId);
        }
    }

    /**
     * Only the add that brings the queue size to exactly 1 starts processOperateQueue. Adds made
     * while entries remain are only queued.
     */
    public void addOperateUser(String userid) {
        if (mode != MODE_NORMAL) {
            return;
        }
        if (operateUsers == null) {
            operateUsers = new ArrayList<>();
        }
        operateUsers.add(new OperateUser(userid));
        if (operateUsers.size() == 1) {
            processOperateQueue();
        }
    }

    public void addWelcome(WelcomInfo welcome) {
        if (mode != MODE_NORMAL) {
            return;
        }

        WelcomInfo.Car car = welcome.getCar();
        // A welcome whose car reports isHideUser() is dropped and never queued.
        if (car != null && car.isHideUser()) {
            return;
        }

        if (operateUsers == null) {
            operateUsers = new ArrayList<>();
        }
        operateUsers.add(new OperateUser(welcome));
        if (operateUsers.size() == 1) {
            processOperateQueue();
        }
    }

    /**
     * Has an effect only in top mode. A null or empty argument clears the list, and the change
     * event then refreshes the adapter on the main thread.
     */
    public void updateTopUsers(ArrayList<RoomTopUser> tops) {
        if (mode == MODE_TOP) {
            topUsers.clear();
            if (!ListUtil.isEmptyOrNull(tops)) {
                topUsers.addAll(tops);
            }
            postChangeEvent();
        }
    }

    private void notifyListener(String userId) {
        if (listener != null) {
            listener.onItemClick(userId);
        }
    }

    /**
     * Orders users by their sort value in descending order. The value is split on the literal
     * sequence ",|" and the parts are compared as longs one position at a time. Empty parts count
     * as 0. For example, "5,|3" against "5,|7" ties at 5, then 3 < 7 returns 1, so the second user
     * sorts first. The number of parts compared is taken from u1.
     */
    class UserSortComparator implements Comparator<RoomUser> {

        private UserSortComparator() {
        }

        @Override
        public int compare(RoomUser u1, RoomUser u2) {
            String sortstr1 = u1.getSortvalue();
            String sortstr2 = u2.getSortvalue();
            String[] str1Array = sortstr1.split(",\\|");
            String[] str2Array = sortstr2.split(",\\|");
            int len = str1Array.length;
            for (int i = 0; i < len;
                 i++) {
                String str1 = str1Array[i];
                String str2 = str2Array[i];
                if (StringUtil.isEmptyOrNull(str1)) {
                    str1 = "0";
                }
                if (StringUtil.isEmptyOrNull(str2)) {
                    str2 = "0";
                }
                Long integer1 = Long.valueOf(str1);
                Long integer2 = Long.valueOf(str2);
                if (integer1 > integer2) {
                    return -1;
                } else if (integer1 < integer2) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Fetches one page through fetchRoomUsers, which returns the list directly, and merges it into
     * users. It does not post a change event itself.
     */
    void loadPage(int page) {
        if (mode != MODE_NORMAL) {
            return;
        }
        loadingPage = true;
        if (userListLoader == null) {
            userListLoader = new RoomUserRepository(App.getInstance());
        }
        ArrayList<RoomUser> list = userListLoader.fetchRoomUsers(page, pageSize, this.roomNumber);
        if (!ListUtil.isEmptyOrNull(list)) {
            // Page 1 replaces the whole list and drops the cached click listeners.
            if (page == 1) {
                users.clear();
                clearClickListeners();
            } else {
                // 去掉本页及之后的旧数据,再追加新数据
                while (users.size() > (page - 1) * pageSize) {
                    users.remove(users.size() - 1);
                }
            }
            users.addAll(list);

        } else if (page == 1) {
            users.clear();
            clearClickListeners();
        }
        // Never less than pageSize. For example, 4 users give 10, and 23 users give 23.
        shownCount = users.size();
        if (shownCount < pageSize) {
            shownCount = pageSize;
        }
        loadingPage = false;
    }

    /**
     * True only while loadPage is running.
     */
    boolean loadingPage = false;
    /**
     * pageSize is declared earlier, so this starts at 10.
     */
    int shownCount = pageSize;

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}

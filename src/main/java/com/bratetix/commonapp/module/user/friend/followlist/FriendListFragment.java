/*
 * Shows the guard list of one room. initData calls refresh, which builds the list and its recycler
 * manager if missing and asks RoomUserRepository for the room's guard list. The result comes back
 * through EventBus as a GuardListData event on the main thread, and FriendListRecyclerManager
 * merges it into the users list. FollowUserData events change the follow flag of a listed user in
 * place. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so events
 * can arrive while it has no view.
 */
package com.bratetix.commonapp.module.user.friend.followlist;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint check is suppressed because the room number comes in through a constructor argument
 * rather than an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class FriendListFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private String roomNumber;
    /**
     * One list object shared by reference with the recycler manager and both of its adapters; page
     * results are written into it in place.
     */
    private ArrayList<RoomUser> users;
    private FriendListRecyclerManager recyclerManager;
    private RoomUserRepository roomUserPresenter;

    private final int initialPage = 0;
    private final int pageSize = 100;
    /**
     * refresh is the only code that writes this, so applyPageResult sees currentIndex equal to
     * initialPage and treats every result as a first page that replaces the list.
     */
    private int pageIndex = initialPage;

    public FriendListFragment(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Runs once per view; order matters because setupAdapters hands the users list to the adapters
     * and installs the empty-state adapter on recyclerView. setItemMargin also turns grid mode
     * off.
     */
    private void setupList() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (recyclerManager == null) {
            recyclerManager = new FriendListRecyclerManager(getActivity());
            recyclerManager.setItemMargin(5);
            recyclerManager.setUsers(users);
            recyclerManager.setRecyclerView(recyclerView);
            recyclerManager.setupAdapters();
        }
    }

    /**
     * Returns nothing itself; the answer arrives later in onUserResult.
     */
    private void loadRoomUsers() {
        setupList();
        if (roomUserPresenter == null) {
            roomUserPresenter = new RoomUserRepository(getActivity().getApplication());
        }
        roomUserPresenter.requestGuardList(this.roomNumber);
    }

    final void refresh() {
        pageIndex = initialPage;
        loadRoomUsers();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // pullLayout and recyclerView stay null until this runs, and initViews and initListeners
        // dereference them.
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Loading by pulling at the bottom stays off; applyPageResult turns it off again after
        // each result.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new FriendListPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts for the fragment's whole lifetime, not only the view's.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping these makes setupList build a new manager bound to the new RecyclerView when
        // the view is created again, while the users list is kept.
        if (this.roomUserPresenter != null) {
            roomUserPresenter = null;
        }
        if (this.recyclerManager != null) {
            recyclerManager = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        for (RoomUser user : users) {
            // An exception on one user, such as from a null userid in the event, is swallowed and
            // the loop goes on to the next user.
            try {
                if (data.userid.equals(user.userid)) {
                    user.is_follow = data.isfollow;
                    recyclerManager.notifyDataChanged();
                    // Only the first user with a matching id is updated.
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(GuardListData data) {
        if (!active) {
            return;
        }
        // GuardListData events are shared by every room, so results for other rooms are ignored.
        if (data.roomnumber.equals(roomNumber)) {
            // Example: with pageIndex 0, initialPage 0 and a result of three users, the list is
            // cleared, the three are added and the linear adapter redraws.
            recyclerManager.applyPageResult(pullLayout, users, pageIndex, pageSize, initialPage, data.list);
        }
    }
}

/*
 * A panel that starts hidden and shows one of two lists: a GuiZu user list driven by
 * GuiZuAdapterManager, and a pull-to-load online user list driven by RoomUserListManager. Showing
 * either list registers the view on EventBus and asks a RoomUserRepository for data. Results come
 * back as GuiZuListData and RoomOnlineListData events on the main thread and are merged into the
 * view's own lists. setActivity and setListener should be called before the first show, because
 * adapters and loaders are built lazily from them. hide unregisters, clears both lists and
 * refreshes the adapters, so the next show starts empty.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListManager;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiZuListView extends RelativeLayout implements View.OnClickListener {
   private RelativeLayout container;
   private BaseActivity activity;
   private String roomNumber;
   private LinearLayout guiZuLayout;
   private LinearLayout totalLayout;
   private TextView tvTotalCount;
   private TextView tvGuiZuCount;
   private TextView tvOpen;
   private MyRecyclerView rvGuiZuList;
   private PullLayout pullLayout;
   private MyRecyclerView rvUserList;
   private ArrayList<RoomUser> guiZuUsers;
   private ArrayList<RoomUser> onlineUsers;
   private RoomUserRepository guiZuLoader;
   private RoomUserRepository onlineLoader;
   private RoomUserListManager onlineAdapter;
   private GuiZuAdapterManager guiZuAdapterManager;
   private OnlineUserListener listener;
   /**
    * True between a show call and hide; it guards against registering twice on EventBus, which
    * rejects a duplicate subscriber, and lets online-list events arriving after hide be dropped.
    */
   private boolean registered = false;
   /**
    * Page numbers start at 1; pageSize is the online page size sent with each request and used
    * when counting loaded pages.
    */
   private final int firstPage = 1;
   private final int pageSize = 100;
   private int currentPage = 1;
   private EmptyStateAdapter loadMoreListener;

   /**
    * The layout is inflated without attaching and then added, so container is this view's child.
    * guizuLL, totalLL and the PullLayout are null-checked here and wherever else they are used.
    * The panel starts GONE.
    */
   private void initViews() {
      this.container = (RelativeLayout) LayoutInflater.from(this.getContext())
            .inflate(R.layout.layout_room_guizulist, this, false);
      this.addView(this.container);
      this.tvTotalCount = (TextView) this.container.findViewById(R.id.tv_totalcount);
      this.tvGuiZuCount = (TextView) this.container.findViewById(R.id.tv_guizucount);
      this.tvOpen = (TextView) this.container.findViewById(R.id.tv_kaitong);
      this.rvGuiZuList = (MyRecyclerView) this.container.findViewById(R.id.rv_list_guizu);
      this.pullLayout = (PullLayout) this.container.findViewById(R.id.pullView_user);
      this.rvUserList = (MyRecyclerView) this.container.findViewById(R.id.rv_list_user);
      this.guiZuLayout = (LinearLayout) this.container.findViewById(R.id.guizuLL);
      this.totalLayout = (LinearLayout) this.container.findViewById(R.id.totalLL);
      this.container.setOnClickListener(this);
      this.tvOpen.setOnClickListener(this);
      if (this.totalLayout != null) {
         this.totalLayout.setOnClickListener(this);
      }
      if (this.guiZuLayout != null) {
         this.guiZuLayout.setOnClickListener(this);
      }
      if (this.pullLayout != null) {
         this.pullLayout.setPullListener(new GuiZuPullListener(this));
      }
      this.setVisibility(GONE);
   }

   /**
    * Builds the online list manager once, around onlineUsers, with the current listener and a
    * load-more callback that routes back to loadMoreOnlineUsers.
    */
   private void initOnlineAdapter() {
      if (this.onlineUsers == null) {
         this.onlineUsers = new ArrayList<>();
      }
      if (this.onlineAdapter == null) {
         this.onlineAdapter = new RoomUserListManager(this.activity);
         this.onlineAdapter.setPageSize(20);
         this.onlineAdapter.setUserList(this.onlineUsers);
         this.onlineAdapter.setRecyclerView(this.rvUserList);
         this.onlineAdapter.setListener(this.listener);
         this.onlineAdapter.setRefreshCallback(this.createLoadMoreListener());
         this.onlineAdapter.buildAdapters();
      }
   }

   /**
    * Builds the GuiZu adapter manager once; activity and rvGuiZuList must already be set, since
    * setupAdapters attaches an adapter immediately.
    */
   private void initGuiZuAdapter() {
      if (this.guiZuUsers == null) {
         this.guiZuUsers = new ArrayList<>();
      }
      if (this.guiZuAdapterManager == null) {
         this.guiZuAdapterManager = new GuiZuAdapterManager(this.activity);
         this.guiZuAdapterManager.setPageSize(24);
         this.guiZuAdapterManager.setUsers(this.guiZuUsers);
         this.guiZuAdapterManager.setOnlineListener(this.listener);
         this.guiZuAdapterManager.setRecyclerView(this.rvGuiZuList);
         this.guiZuAdapterManager.setupAdapters();
      }
   }

   /**
    * Each call sends a fresh request for the whole GuiZu list of roomNumber; the reply arrives
    * later through onGuiZuListResult.
    */
   private void getGuiZuUsers() {
      this.initGuiZuAdapter();
      if (this.guiZuLoader == null) {
         this.guiZuLoader = new RoomUserRepository(this.activity.getApplication());
      }
      this.guiZuLoader.requestGuiZuList(this.roomNumber);
   }

   /**
    * Does nothing until a first online request has created onlineLoader. The page to request comes
    * from RoomUserRepository.countPages over the users already loaded.
    */
   final void loadMoreOnlineUsers() {
      if (this.onlineLoader == null) {
         return;
      }
      this.currentPage = RoomUserRepository.countPages(this.onlineUsers, this.pageSize);
      this.requestOnlineUsers();
   }

   /**
    * One cached callback instance is handed out, so every caller gets the same object.
    */
   private EmptyStateAdapter createLoadMoreListener() {
      if (this.loadMoreListener == null) {
         this.loadMoreListener = new GuiZuListResetCallback(this);
      }
      return this.loadMoreListener;
   }

   /**
    * The loader uses the application context; its reply arrives through onUserResult.
    */
   private void requestOnlineUsers() {
      this.initOnlineAdapter();
      if (this.onlineLoader == null) {
         this.onlineLoader = new RoomUserRepository(App.getApp());
      }
      this.onlineLoader.requestOnlinePage(this.currentPage, this.pageSize, this.roomNumber);
   }

   /**
    * Resets paging to the first page before requesting.
    */
   final void refreshOnlineUsers() {
      this.currentPage = 1;
      this.requestOnlineUsers();
   }

   public GuiZuListView(Context arg0) {
      super(arg0);
      this.initViews();
   }

   public GuiZuListView(Context arg0, AttributeSet arg1) {
      super(arg0, arg1);
      this.initViews();
   }

   public GuiZuListView(Context arg0, AttributeSet arg1, int arg2) {
      super(arg0, arg1, arg2);
      this.initViews();
   }

   @TargetApi(value = 21)
   public GuiZuListView(Context arg0, AttributeSet arg1, int arg2, int arg3) {
      super(arg0, arg1, arg2, arg3);
      this.initViews();
   }

   /**
    * Exceptions from unregister are swallowed, so this can be called whether or not the view is
    * registered; registered is left unchanged.
    */
   public void unregisterEventBus() {
      try {
         EventBus.getDefault().unregister(this);
      } catch (Exception e) {
      }
   }

   @Override
   public void onClick(View v) {
      // A click whose view id is parentRL closes the panel. tv_kaitong forwards to the listener,
      // and the two rows switch lists without hiding.
      switch (v.getId()) {
         case R.id.parentRL:
            this.hide();
            break;
         case R.id.tv_kaitong:
            if (this.listener != null) {
               this.listener.onOpenGuiZuClick();
            }
            break;
         case R.id.guizuLL:
            this.showGuiZuUsers(this.roomNumber);
            break;
         case R.id.totalLL:
            this.showOnlineUsers(this.roomNumber);
            break;
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onGuiZuListResult(GuiZuListData data) {
      this.guiZuAdapterManager.replaceUsers(this.guiZuUsers, data.list);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onUserResult(RoomOnlineListData data) {
      // Drops results after hide and results for any other room.
      if (!this.registered) {
         return;
      }
      if (data.roomnumber.equals(this.roomNumber)) {
         this.onlineAdapter.applyPageResult(this.pullLayout, this.onlineUsers, this.currentPage, this.pageSize, this.firstPage, data.list);
      }
   }

   public void setActivity(BaseActivity act) {
      this.activity = act;
   }

   /**
    * Forwards the listener to managers that already exist; managers built later read the field.
    */
   public void setListener(OnlineUserListener listener) {
      this.listener = listener;
      if (this.guiZuAdapterManager != null) {
         this.guiZuAdapterManager.setOnlineListener(listener);
      }
      if (this.onlineAdapter != null) {
         this.onlineAdapter.setListener(listener);
      }
   }

   /**
    * Returns false after consuming the back press by hiding a visible panel, and true when the
    * panel was already hidden, leaving the press to the caller.
    */
   public boolean handleBackPressed() {
      if (this.getVisibility() == VISIBLE) {
         this.hide();
         return false;
      } else {
         return true;
      }
   }

   /**
    * Registration happens before the request, so the reply event has a subscriber; roomNumber is
    * stored first because the request and the online-list filter read it.
    */
   public void showGuiZuUsers(String roomNumber) {
      this.setVisibility(VISIBLE);
      this.rvGuiZuList.setVisibility(VISIBLE);
      if (this.pullLayout != null) {
         this.pullLayout.setVisibility(INVISIBLE);
      }
      if (this.guiZuLayout != null) {
         this.guiZuLayout.setSelected(true);
      }
      if (this.totalLayout != null) {
         this.totalLayout.setSelected(false);
      }
      this.roomNumber = roomNumber;
      if (!this.registered) {
         EventBus.getDefault().register(this);
      }
      this.getGuiZuUsers();
      this.registered = true;
   }

   /**
    * Without a PullLayout the online list cannot be shown, so the call is ignored.
    */
   public void showOnlineUsers(String roomNumber) {
      if (this.pullLayout == null) {
         return;
      }
      this.setVisibility(VISIBLE);
      this.rvGuiZuList.setVisibility(INVISIBLE);
      this.pullLayout.setVisibility(VISIBLE);
      if (this.guiZuLayout != null) {
         this.guiZuLayout.setSelected(false);
      }
      if (this.totalLayout != null) {
         this.totalLayout.setSelected(true);
      }
      this.roomNumber = roomNumber;
      if (!this.registered) {
         EventBus.getDefault().register(this);
      }
      this.refreshOnlineUsers();
      this.registered = true;
   }

   public void show(String roomNumber) {
      this.showGuiZuUsers(roomNumber);
   }

   /**
    * 更新在线人数和贵族人数的显示
    * @param totalCount 在线总人数
    * @param guiZuCount 贵族用户数
    */
   public void setCounts(String totalCount, String guiZuCount) {
      if (tvTotalCount != null && tvGuiZuCount != null) {
         if (StringUtil.isEmptyOrNull(totalCount)) {
            totalCount = "0";
         }
         if (StringUtil.isEmptyOrNull(guiZuCount)) {
            guiZuCount = "0";
         }
         tvTotalCount.setText(totalCount);
         tvGuiZuCount.setText(guiZuCount);
      }
   }

   /**
    * Re-fetches the GuiZu list only while the panel is shown; the online list is not reloaded.
    */
   public void refreshIfShown() {
      if (this.registered) {
         this.getGuiZuUsers();
      }
   }

   /**
    * The lists are cleared in place, because the adapter managers were handed these same list
    * objects. registered is reset last, so the next show registers again.
    */
   public void hide() {
      EventBus.getDefault().unregister(this);
      if (this.guiZuUsers != null) {
         this.guiZuUsers.clear();
      }
      if (this.guiZuAdapterManager != null) {
         this.guiZuAdapterManager.refreshAdapters();
      }
      if (this.onlineUsers != null) {
         this.onlineUsers.clear();
      }
      if (this.onlineAdapter != null) {
         this.onlineAdapter.refreshAdapter();
      }
      this.setVisibility(GONE);
      this.registered = false;
   }
}

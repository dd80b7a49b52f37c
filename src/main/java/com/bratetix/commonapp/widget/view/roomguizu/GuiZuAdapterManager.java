/*
 * Owns the adapters and layout managers for the room user list and swaps them on one RecyclerView.
 * An empty-state adapter is used when the user list is null or empty; otherwise a grid or linear
 * adapter is used, depending on gridMode. Callers set the fields through the setters, then call
 * setupAdapters once, which builds every adapter and picks the first mode. Page results arrive
 * through onPageLoaded or replaceUsers, which edit the caller's list in place and end in
 * updateUsers. A null element at the end of the list marks the load-more footer between pages.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomguizu.guizulist.GuiZuAdapter;
import com.bratetix.commonapp.widget.view.roomguizu.guizulist.RoomGuiZuAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class GuiZuAdapterManager {
   private AdapterCallback itemClickListener;
   private MyRecyclerView recyclerView;
   private int pageSize = 24;
   private GuiZuAdapter gridAdapter;
   private boolean gridMode = false;
   private int spanCount = 2;
   private Bitmap placeholder;
   private GridLayoutManager gridLayoutManager;
   private Activity activity;
   private RoomGuiZuAdapter userAdapter;
   private EmptyStateAdapter loadListener;
   private LinearLayoutManager linearLayoutManager;
   private ArrayList<RoomUser> users;
   private View emptyView;
   private EmptyDataAdapter emptyAdapter;
   private ArrayList<EmptyData> emptyList;
   /**
    * Records which adapter is attached, so applyLayoutMode can skip re-attaching the grid or
    * linear adapter when the mode has not changed.
    */
   private final int STATE_NONE = 0;
   private final int STATE_LINEAR = 1;
   private final int STATE_GRID = 2;
   private int currentState = STATE_NONE;
   private OnlineUserListener onlineListener;

   public GuiZuAdapterManager(Activity act) {
      this.activity = act;
      this.emptyList = new ArrayList<>();
      this.emptyList.add(new EmptyData());
   }

   /**
    * Requires setupAdapters to have run and recyclerView to be set, because it dereferences the
    * adapters and layout managers. The empty branch re-attaches on every call, while grid and
    * linear re-attach only on a mode change, so repeated calls in the same mode keep the attached
    * adapter.
    */
   private void applyLayoutMode() {
      if (ListUtil.isEmptyOrNull(this.users)) {
         // Empty state
         this.emptyAdapter.setRecyclerView(this.recyclerView);
         this.emptyAdapter.setEmptyView(this.emptyView);
         this.recyclerView.setLayoutManager(this.linearLayoutManager);
         this.recyclerView.setAdapter(this.emptyAdapter);
         currentState = STATE_NONE;
      } else if (this.gridMode) {
         // Grid style
         if (currentState != STATE_GRID) {
            gridAdapter.setFooterView(this.recyclerView);
            this.recyclerView.setLayoutManager(this.gridLayoutManager);
            this.recyclerView.setAdapter(gridAdapter);
         }
         currentState = STATE_GRID;
      } else {
         // Linear style
         if (currentState != STATE_LINEAR) {
            userAdapter.setFooterView(this.recyclerView);
            this.recyclerView.setLayoutManager(this.linearLayoutManager);
            this.recyclerView.setAdapter(userAdapter);
         }
         currentState = STATE_LINEAR;
      }
   }

   /**
    * The size is later passed as the empty adapter's view type and as both list adapters' span
    * count; gridMode ends up false for every size, so the list starts in the linear layout.
    */
   public void setPageSize(int size) {
      this.pageSize = size;
      if (this.pageSize == 5) {
         this.gridMode = false;
      } else {
         this.gridMode = false;
      }
   }

   /**
    * Reads itemClickListener, loadListener, placeholder and onlineListener at call time, so set
    * them first. Later setLoadListener or setItemClickListener calls do not reach the adapters
    * already built, while setPlaceholder and setOnlineListener forward to them.
    */
   public void setupAdapters() {
      this.emptyAdapter = new EmptyDataAdapter(this.activity, this.emptyList);
      this.emptyAdapter.setCallback(this.itemClickListener);
      this.emptyAdapter.setViewType(this.pageSize);
      this.emptyAdapter.setBitmap(this.placeholder);
      this.gridAdapter = new GuiZuAdapter(this.activity, this.users);
      this.gridAdapter.setMode(this.spanCount);
      this.gridAdapter.setOnLoadMoreListener(this.loadListener);
      this.gridAdapter.setActivity(this.activity);
      this.gridAdapter.setSpanCount(this.pageSize);
      this.userAdapter = new RoomGuiZuAdapter(this.activity, this.users);
      this.userAdapter.setOnLoadMoreListener(this.loadListener);
      this.userAdapter.setActivity(this.activity);
      this.userAdapter.setOnUserClickListener(this.onlineListener);
      this.userAdapter.setSpanCount(this.pageSize);
      // The grid uses spanCount (2) columns; the linear manager also hosts the empty-state
      // adapter.
      this.gridLayoutManager = new GridLayoutManager(this.activity, this.spanCount);
      this.linearLayoutManager = new LinearLayoutManager(this.activity);
      applyLayoutMode();
   }

   /**
    * Re-picks the layout and notifies whichever adapter is showing. For an empty list, the single
    * empty-state item is first replaced with EmptyData(1). Exceptions, such as those from a call
    * before setupAdapters, are swallowed.
    */
   public void refreshAdapters() {
      try {
         applyLayoutMode();
         if (ListUtil.isEmptyOrNull(this.users)) {
            this.emptyList.clear();
            this.emptyList.add(new EmptyData(1));
            this.emptyAdapter.notifyDataSetChanged();
         } else {
            if (this.gridMode) {
               this.gridAdapter.notifyDataSetChanged();
            } else {
               this.userAdapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
      }
   }

   public void setRecyclerView(MyRecyclerView rv) {
      this.recyclerView = rv;
   }

   public void setUsers(ArrayList<RoomUser> list) {
      this.users = list;
   }

   /**
    * Also pushes the bitmap to the empty adapter once it exists, so this works before or after
    * setupAdapters.
    */
   public void setPlaceholder(Bitmap bitmap) {
      this.placeholder = bitmap;
      if (this.emptyAdapter != null) {
         this.emptyAdapter.setBitmap(bitmap);
      }
   }

   public void setOnlineListener(OnlineUserListener listener) {
      this.onlineListener = listener;
      if (this.userAdapter != null) {
         this.userAdapter.setOnUserClickListener(this.onlineListener);
      }
   }

   /**
    * Flips between grid and linear and re-attaches the matching adapter; no data change is
    * notified.
    */
   public void toggleGridMode() {
      this.gridMode = !this.gridMode;
      applyLayoutMode();
   }

   public void setLoadListener(EmptyStateAdapter listener) {
      this.loadListener = listener;
   }

   public void setItemClickListener(AdapterCallback callback) {
      this.itemClickListener = callback;
   }

   public void setEmptyView(View view) {
      this.emptyView = view;
   }

   /**
    * Picks the layout for the new list first, then either shows the empty-state item or notifies
    * the active adapter. With fullPage true, a null element is appended as the footer marker that
    * onPageLoaded strips when the next page arrives. The adapter's footer flag is turned off in
    * either mode.
    */
   private void updateUsers(ArrayList<RoomUser> list, boolean fullPage) {
      this.users = list;
      applyLayoutMode();
      if (ListUtil.isEmptyOrNull(this.users)) {
         this.emptyList.clear();
         this.emptyList.add(new EmptyData(1));
         this.emptyAdapter.notifyDataSetChanged();
      } else {
         if (fullPage) {
            // a trailing null item stands for the load-more footer
            this.users.add((RoomUser)null);
         }
         if (this.gridMode) {
            this.gridAdapter.setShowFooter(false);
            this.gridAdapter.notifyDataSetChanged();
         } else {
            this.userAdapter.setShowFooter(false);
            this.userAdapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * Merges one page into targetList. Example with firstPage 1: on page 1 the list is cleared. On
    * page 2, if the list holds 24 users plus a trailing null, the null is removed and 24 new users
    * bring it to 48. A null marker is appended again only when RoomUserRepository.isFullPage
    * reports true for 48 and pageSize. An empty page leaves the list as is, and pull-foot is set
    * from isFullPage. The pull is finished in every case.
    */
   public void onPageLoaded(PullLayout pullLayout, ArrayList<RoomUser> targetList, int currentPage, int pageSize, int firstPage, ArrayList<RoomUser> newData) {
      if (currentPage == firstPage) {
         targetList.clear();
      } else {
         // drop the footer placeholder left by the previous page
         int lastIndex = targetList.size() - 1;
         // Requires targetList to hold at least one element on pages after the first; a non-null
         // last element means no marker was added, so nothing is removed.
         RoomUser marker = (RoomUser)targetList.get(lastIndex);
         if (marker == null) {
            targetList.remove(lastIndex);
         }
      }
      if (!ListUtil.isEmptyOrNull(newData)) {
         if (pullLayout != null) {
            pullLayout.setCanPullFoot(false);
         }
         targetList.addAll(newData);
         this.updateUsers(targetList, RoomUserRepository.isFullPage(targetList, pageSize));
      } else {
         if (pullLayout != null) {
            pullLayout.setCanPullFoot(RoomUserRepository.isFullPage(targetList, pageSize));
         }
         this.updateUsers(targetList, false);
      }
      if (pullLayout != null) {
         pullLayout.finishPull();
      }
   }

   /**
    * For one-shot results: the caller's list is cleared and refilled, and no footer marker is
    * added, whether or not data arrived.
    */
   public void replaceUsers(ArrayList<RoomUser> targetList, ArrayList<RoomUser> newData) {
      targetList.clear();
      if (!ListUtil.isEmptyOrNull(newData)) {
         targetList.addAll(newData);
         this.updateUsers(targetList, false);
      } else {
         this.updateUsers(targetList, false);
      }
   }
}

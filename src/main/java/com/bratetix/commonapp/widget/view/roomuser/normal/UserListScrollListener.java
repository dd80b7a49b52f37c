package com.bratetix.commonapp.widget.view.roomuser.normal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When the user list is scrolled to its end and the last page was full, the next page is loaded.
 */
class UserListScrollListener extends RecyclerView.OnScrollListener {
    final RoomUserListRL view;

    UserListScrollListener(RoomUserListRL view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // loadingMore keeps further scroll events from posting a second load; TopUserTask clears
        // it afterwards.
        if (view.loadingMore || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int size = view.users.size();
        // Only a multiple of pageSize means the last page came full. With 20 per page, 40 users
        // may load more, but 35 may not.
        if (size > 0 && size % view.pageSize == 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            view.loadingMore = true;
            view.postTopUserTask();
        }
    }
}

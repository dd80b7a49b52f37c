/*
 * Stacks a horizontal guard list above an "open guard" text, both built in code. setGuardList
 * copies the given guards into its own list, creates the adapter over that list on first use and
 * sizes each cell. showGuards and setList forward to it. The open text is hidden once isSelf or
 * isGuard is true. A tap on it launches the guard page with the target user's number.
 */
package com.bratetix.commonapp.module.user.guard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.guard.adapter.GuardListAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.PageRouter;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

/**
 * The guards of a user on a profile, five to the given width. Someone who is neither the user nor
 * a guard is offered to become one.
 */
public class InfoGuardListView extends LinearLayout implements View.OnClickListener {
    private static final int COLUMNS = 5;
    private final RecyclerView listView;
    private final TextView openView;
    private final ArrayList<RoomUser> guards = new ArrayList<>();
    private GuardListAdapter adapter;
    private Activity activity;
    private User targetUser;
    private boolean isSelf;
    private boolean isGuard;

    public InfoGuardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        openView = new TextView(context);
        openView.setText(R.string.userinfo_guard_open);
        openView.setOnClickListener(this);
        addView(openView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Both flags start false here, so the open text is visible until a setter says otherwise.
        updateOpenView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTartetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        updateOpenView();
    }

    public void setIsGuard(boolean isGuard) {
        this.isGuard = isGuard;
        updateOpenView();
    }

    private void updateOpenView() {
        // Both setters call this, so the visibility follows the latest pair of flags in whichever
        // order they are set.
        openView.setVisibility(isSelf || isGuard ? GONE : VISIBLE);
    }

    public void setGuardList(ArrayList<RoomUser> list, int width) {
        // The adapter keeps a reference to this list, so it is cleared and refilled in place. A
        // null list leaves it empty.
        guards.clear();
        if (list != null) {
            guards.addAll(list);
        }
        if (adapter == null) {
            adapter = new GuardListAdapter(getContext(), guards);
            // The activity is given to the adapter only on the first fill, so setActivity must
            // come earlier.
            adapter.setActivity(activity);
            listView.setAdapter(adapter);
        }
        // The cells are square at width / 5 with integer division: a width of 1000 gives 200 by
        // 200.
        adapter.setItemSize(width / COLUMNS, width / COLUMNS);
        adapter.notifyDataSetChanged();
    }

    public void showGuards(ArrayList<RoomUser> list, int width) {
        setGuardList(list, width);
    }

    public void setList(ArrayList<RoomUser> list, int width) {
        setGuardList(list, width);
    }

    /**
     * Opens the guard page for the user shown.
     */
    @Override
    public void onClick(View v) {
        // Without an activity or a target user the tap does nothing, so setActivity and
        // setTartetUser are both needed for the button to work.
        if (activity == null || targetUser == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERNUMBER", targetUser.haoma);
        PageRouter.getActivity(PageRouter.KAISHOUHU_ACTIVITY).launch(activity, intent);
    }
}

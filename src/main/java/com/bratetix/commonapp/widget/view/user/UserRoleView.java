/*
 * Maps a role number to a badge drawable and shows it, or hides the view when no badge applies.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The role badge of a user (User.getUserRole()): 1 and 2 plain roles, 3 and 4 approved players,
 * 5 and 6 players under review; 0 shows nothing.
 */
public class UserRoleView extends AppCompatImageView {
    public UserRoleView(Context context) {
        super(context);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRole(int role) {
        int res;
        // Some roles share a drawable: 3 and 4 show ic_role_player, and 5 and 6 show
        // ic_role_player_review. Roles 1 and 2 each have their own.
        switch (role) {
            case 1:
                res = R.drawable.ic_role_1;
                break;
            case 2:
                res = R.drawable.ic_role_2;
                break;
            case 3:
            case 4:
                res = R.drawable.ic_role_player;
                break;
            case 5:
            case 6:
                res = R.drawable.ic_role_player_review;
                break;
            // 0, negatives and any number above 6 hide the view with GONE but leave the previous
            // image set. That image shows again only after a later valid role.
            default:
                setVisibility(GONE);
                return;
        }
        setImageResource(res);
        setVisibility(VISIBLE);
    }
}

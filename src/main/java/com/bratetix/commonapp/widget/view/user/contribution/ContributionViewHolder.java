/*
 * Holds one item of the contribution list and looks up its avatar view once, so binding does not
 * search the item layout again.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * One contributor's avatar in the contribution strip.
 */
public class ContributionViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;

    public ContributionViewHolder(View itemView) {
        super(itemView);
        // The view with id avatarView must be an AvatarView; if there is none, the field is null.
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
    }
}

/*
 * Builds a horizontal row of an icon and a name in code, then fills it from LevelCache each time
 * setLevel is called. The lv_anchor attribute is read once in the constructor. It decides which
 * cached rank id is the fallback and which level table is searched. The icon URL is built from the
 * level's realimg through ApiUrls and loaded with ImageLoader.
 */
package com.bratetix.commonapp.widget.view.level;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

/**
 * A rank badge with the rank's name beside it, for the user's rank or (lv_anchor) the anchor
 * rank; an unknown rank hides the view.
 */
public class BiYinRankLevelView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private boolean anchor;

    public BiYinRankLevelView(Context context) {
        this(context, null);
    }

    public BiYinRankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attrs, as from the one-argument constructor, anchor stays false and the view
        // shows user ranks.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LevelView);
            anchor = ta.getBoolean(R.styleable.LevelView_lv_anchor, false);
            ta.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        nameView = new TextView(context);
        nameView.setTextColor(getResources().getColor(R.color.levelview_txt));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * rankId falls back to the cached user's own rank when empty.
     */
    public void setLevel(UserCache cache, String rankId) {
        // A non-empty rankId wins over the cache. With an empty id and a null cache, the empty id
        // goes to the lookup unchanged.
        if (StringUtil.isEmptyOrNull(rankId) && cache != null) {
            rankId = anchor ? cache.anchor_rank_id : cache.rank_id;
        }
        // An anchor view falls back to the user level table when LevelCache has no anchor levels,
        // so the same id is then read as a user rank.
        UserLevel level = anchor && LevelCache.getInstance().hasAnchorLevel()
                ? LevelCache.getInstance().getLevelAnchor(rankId) : LevelCache.getInstance().getLevel(rankId);
        // A failed lookup hides the whole view instead of leaving an earlier icon and name on
        // show.
        if (level == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is set again on each success because an earlier call may have hidden the
        // view.
        setVisibility(VISIBLE);
        ImageLoader.loadImage(getContext(), iconView, ApiUrls.getImgUrl(level.realimg));
        nameView.setText(level.name);
    }
}

/*
 * Shows the top contributors of a ranking: a title formatted with the app's point name, up to
 * three AvatarView slots, and a horizontal RecyclerView whose adapter is built over the items
 * list. setData copies at most the first three ranks into that list, binds each to its matching
 * avatar slot, and notifies the adapter.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;

public class ContributionSimpleView extends LinearLayout {
    private MyRecyclerView recyclerView;
    private ContributionAdapter adapter;
    private ArrayList<RankItem> items;
    private AvatarView firstAvatar;
    private AvatarView secondAvatar;
    private AvatarView thirdAvatar;
    private TextView titleView;

    public ContributionSimpleView(Context context) {
        super(context);
        initViews();
    }

    public ContributionSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContributionSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContributionSimpleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true returns this view itself, which is why the result can
        // be cast to LinearLayout.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_simple_contribution, this, true);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.rv_simplelist);
        firstAvatar = (AvatarView) view.findViewById(R.id.avatarView1);
        secondAvatar = (AvatarView) view.findViewById(R.id.avatarView2);
        thirdAvatar = (AvatarView) view.findViewById(R.id.avatarView3);
        titleView = (TextView) view.findViewById(R.id.tv_txt);
        String txt = getResources().getString(R.string.user_contribution_txt);
        String point_name = TxtCache.getCache(App.getApp()).point_name;
        // The point name fills the format placeholder in the title string.
        txt = String.format(txt, point_name);
        titleView.setText(txt);

        // setData clears and refills this same list, which is the one the adapter was given.
        items = new ArrayList<>();
        // Without the recycler view no adapter is created, and setData skips the notify.
        if (recyclerView != null) {
            adapter = new ContributionAdapter(getContext(), items);
            recyclerView.setLayoutManager(new AutoMeasureLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    public void setData(ArrayList<RankItem> data) {
        // A null or empty list changes nothing: items and the avatar slots keep their previous
        // contents, though the adapter is still notified.
        if (!ListUtil.isEmptyOrNull(data)) {
            items.clear();
            // Caps the count at three, e.g. five items show ranks 1 to 3, while two items fill
            // only the first two slots and leave the third avatar as last bound.
            int count = 3;
            if (data.size() < 3) {
                count = data.size();
            }
            for (int i = 0; i < count; i++) {
                RankItem item = data.get(i);
                items.add(item);

                if (i == 0) {
                    bindAvatar(firstAvatar, item);
                } else if (i == 1) {
                    bindAvatar(secondAvatar, item);
                } else if (i == 2) {
                    bindAvatar(thirdAvatar, item);
                }
            }
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private void bindAvatar(AvatarView avatarView, RankItem item) {
        // A slot missing from the layout is skipped.
        if (avatarView == null) {
            return;
        }
        User user = item.getConsumer();
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
    }
}

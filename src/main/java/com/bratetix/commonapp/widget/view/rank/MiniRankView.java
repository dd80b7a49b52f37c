/*
 * Shows the top three avatars of one platform-wide ranking and opens the full rank list when
 * tapped. The ranking kind is read from XML and decides the title, the background, which loader
 * request is sent and which RANKINDEX is passed on click. Results arrive asynchronously as
 * TotalRankData bus events on the main thread. The view tags its request with its own hashCode and
 * ignores events carrying any other tag, so several banners can share the bus. attach must run
 * before loadRank or the reply is never delivered, and unregister ends the subscription.
 */
package com.bratetix.commonapp.widget.view.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniRankView extends ConstraintLayout implements View.OnClickListener {

    private ImageView avatarView1;
    private ImageView avatarView2;
    private ImageView avatarView3;

    /**
     * Only RANK_TYPE_MEILI is tested for; any other value takes the contribution branches,
     * including 0, which the Context-only constructor leaves because it never reads attributes.
     */
    private int rankType;
    private static final int RANK_TYPE_MEILI = 1;
    private static final int RANK_TYPE_GONGXIAN = 2;

    private Activity activity;
    private RankListLoader rankRequester;

    public MiniRankView(Context context) {
        super(context);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView picks the title and background from
        // rankType.
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    public MiniRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 is the first attribute of the MiniRankView styleable; when it is absent the
        // charm ranking is the default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MiniRankView, defStyleAttr, 0);
        rankType = ta.getInteger(0, RANK_TYPE_MEILI);
        ta.recycle();
    }

    private void initView() {
        // With attachToRoot true the call returns this layout itself, and the lookups below search
        // the children just inflated into it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_meili_rank_mini, this, true);
        TextView tv_rank = view.findViewById(R.id.tv_rank);
        ImageView iv_bg = view.findViewById(R.id.iv_bg);
        if (rankType == RANK_TYPE_MEILI) {
            tv_rank.setText(getResources().getString(R.string.mini_rank_name_meili));
            ImageLoader.loadDrawable(getContext(), iv_bg, R.drawable.rank_mini_bg_1);
        } else {
            tv_rank.setText(getResources().getString(R.string.mini_rank_name_gongxian));
            ImageLoader.loadDrawable(getContext(), iv_bg, R.drawable.rank_mini_bg_2);
        }

        avatarView1 = view.findViewById(R.id.iv_avatar1);
        avatarView2 = view.findViewById(R.id.iv_avatar2);
        avatarView3 = view.findViewById(R.id.iv_avatar3);

        // The whole banner is the click target; see onClick.
        setOnClickListener(this);
    }

    /**
     * Stores the activity used for navigation and subscribes to the default bus; EventBus throws
     * when the same object registers twice, and the empty catch swallows that, so a repeated
     * attach only replaces the activity.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    private void loadContributionRank() {//查看贡献榜
        // The loader is created on the first request and reused, built on the application object
        // rather than the activity.
        if (rankRequester == null) {
            rankRequester = new RankListLoader(App.getApp());
        }
        // The view's hashCode is the request tag; onRankListResult compares it with
        // TotalRankData.hashCode to pick out its own replies.
        rankRequester.setRankType(this.hashCode());
        rankRequester.loadPlatformTotalRank(0, 3);//查看全平台的总贡献榜数据
    }

    private void loadCharmRank() {
        if (rankRequester == null) {
            rankRequester = new RankListLoader(App.getApp());
        }
        rankRequester.setRankType(this.hashCode());
        rankRequester.loadPlatformReceiveTotalRank(0, 3);
    }

    /**
     * Dispatches to the charm or contribution request by rankType; the data comes back only
     * through onRankListResult.
     */
    public void loadRank() {
        if (rankType == RANK_TYPE_MEILI) {
            loadCharmRank();
        } else {
            loadContributionRank();
        }
    }

    /**
     * Any exception from the bus is ignored, so this may be called whether or not attach ran.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Before attach there is no activity to navigate from, so taps are ignored.
        if (activity == null) {
            return;
        }
        // RANKINDEX carries 1 for the charm kind and 2 for any other kind to the RANKLISTACTIVITY
        // route.
        Intent intent = new Intent();
        if (rankType == RANK_TYPE_MEILI) {
            intent.putExtra("RANKINDEX", 1);
            PageRouter.build("RANKLISTACTIVITY").navigate(activity, intent);
        } else {
            intent.putExtra("RANKINDEX", 2);
            PageRouter.build("RANKLISTACTIVITY").navigate(activity, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TotalRankData data) {
        // Every subscribed MiniRankView receives every TotalRankData; only the instance whose
        // hashCode was the request tag goes on, so two banners of the same kind still each take
        // only their own reply.
        if (this.hashCode() != data.hashCode) {
            return;
        }
        ArrayList<RankItem> list = data.list;
        // A null list counts as empty, so all three slots get the placeholder.
        int size = list == null ? 0 : list.size();

        // Slot i shows the avatar of list item i when that item exists, otherwise the loading
        // placeholder; with two items, for example, the third avatar is reset to place_loading,
        // which also clears an avatar left by an earlier result.
        for (int position = 0; position < 3; position++) {
            ImageView imageView = null;
            if (position == 0) {
                imageView = avatarView1;
            } else if (position == 1) {
                imageView = avatarView2;
            } else if (position == 2) {
                imageView = avatarView3;
            }
            if (position < size) {
                RankItem item = list.get(position);
                User user = item.getUser();
                if (imageView != null) {
                    // The avatar URL is built from the user id and update_avatar_time.
                    ImageLoader.loadUrl(getContext(), imageView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                }
            } else {
                if (imageView != null) {
                    ImageLoader.loadDrawable(getContext(), imageView, R.drawable.place_loading);
                }
            }
        }

    }
}

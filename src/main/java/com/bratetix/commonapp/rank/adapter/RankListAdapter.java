/*
 * Shows ranking entries in a RecyclerView. It picks a layout for each view type and fills each row
 * from the entry's receiver or consumer user. Taps on a row open a profile, follow or unfollow the
 * user, or open a chat. getItemViewType marks a null item as the loading footer; when listType is
 * 17 it marks position 0 as a podium row that shows the entry's rankItem1, rankItem2 and rankItem3
 * together, and createItemView inflates the matching layout. afterBindViewHolder does all per-row
 * work and calls the load listener's reset when the footer binds, gated by loadTriggered. The
 * setters should run before rows bind, because binding reads those fields each time and click
 * handling uses activity.
 */
package com.bratetix.commonapp.rank.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Configuration lives in plain mutable fields that every bind reads. The setters never notify the
 * adapter, so a change only reaches rows bound afterwards.
 */
public class RankListAdapter extends BaseRecyclerAdapter<RankViewHolder, RankItem> {

    private static final long DELAY_SHORT = 750L;
    private static final long DELAY_MEDIUM = 950L;
    private static final long DELAY_LONG = 1000L;


    private Activity activity;
    /**
     * 6 is the default. Any value other than 17 gives every data row the plain rank layout and
     * shows medal icons on the first three positions.
     */
    private int listType = 6;//17时前三名使用单独的布局
    /**
     * 0 reads users through getReceiver and turns on anchor-style levels. 1, 2, 3 and 4 read users
     * through getConsumer, and 3 also shows time left instead of a total. rankMode takes the same
     * number as sourceType for these five values.
     */
    private int sourceType = 0;//0为主播排行 其他为用户排行
    /**
     * Any other value shows each entry's own total through setRankDes. sourceType 3 overrides both
     * modes.
     */
    private int displayMode = 1;// 2: 显示与前一名的差值
    /**
     * Built lazily on the first follow or chat tap and reused for later taps.
     */
    private UserManager userHelper;
    private EmptyStateAdapter loadListener;
    /**
     * Stays true after the footer has fired reset once, until setLoadTriggered(false) clears it.
     */
    private boolean loadTriggered = false;
    /**
     * Pixel width used to size the podium row. Zero means not yet measured.
     */
    private int topWidth;
    /**
     * When null, the display width is used for both the podium row and the footer.
     */
    private View topView;

    public RankListAdapter(Context context, ArrayList<RankItem> rankItems) {
        super(context, rankItems);
    }

    public void setListType(int rankType) {
        this.listType = rankType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    @Override
    protected RankViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new RankViewHolder(itemView);
    }

    /**
     * TYPE_FOOTER gets the loading footer layout. TYPE_TOP3 under listType 17 gets
     * item_userlist_rank_top3, and every other case gets item_userlist_rank. Inflating with the
     * parent and attachToRoot false gives the view layout params from the parent while leaving
     * attachment to the RecyclerView, which the width and height writes during binding rely on.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_FOOTER) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else {
            if (listType == 6) {
                if (viewType == TYPE_NORMAL) {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
                } else {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
                }
            } else if (listType == 17) {
                //根据不同的type返回不同的内容布局
                if (viewType == TYPE_NORMAL){
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
                }else if (viewType == TYPE_TOP3){
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_top3, parent, false);
                }else{
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);

                }
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
        }
        return itemView;
    }

    /**
     * A position for which getItem returns null is the footer slot. Under listType 17, only
     * position 0 is the podium, because that single entry carries the top three in its
     * rankItem1..rankItem3 fields. Every other row is normal.
     */
    @Override
    public int getItemViewType(int position) {
        //返回类型 加载脚为0，前三为2，其他为1
        RankItem rankItem1 = this.getItem(position);
        if (rankItem1 == null) {
            return TYPE_FOOTER;
        }
        if (listType == 17) {
            if (position == 0) {
                return TYPE_TOP3;
            }
        }
        return TYPE_NORMAL;
    }

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_TOP3 = 2;

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Passing false re-arms the footer, so its next bind calls loadListener.reset again.
     */
    public void setLoadTriggered(boolean loadTriggered) {
        this.loadTriggered = loadTriggered;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Its width is read at bind time. A view that has not been laid out yet reports 0.
     */
    public void setTopView(View topView) {
        this.topView = topView;
    }

    /**
     * Binds a data row in stages. It measures topWidth once, picks the row's user and the podium
     * users by sourceType, then sets the medal icon and rank number. When listType is 17 at
     * position 0 it lays out and fills the podium. Last it fills the fields every row shares and
     * attaches a click listener. A null item is the footer: it is widened and can trigger
     * loadListener.reset.
     */
    @Override
    protected void afterBindViewHolder(RankViewHolder holder, int position) {
        RankItem data = this.getItem(position);

        if (data != null) {
            // If topView has not been laid out, its width of 0 leaves topWidth at zero, and the
            // next data bind measures again.
            if (topWidth == 0) {//只计算一次
                if (topView != null) {
                    topWidth = topView.getWidth();//获取topView的宽度
                } else {
                    topWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                }
            }
            // The podium entries are read for every row, but only the podium branch at position 0
            // uses them.
            RankItem rankItem1 = null; //第一的排行
            RankItem rankItem2 = null;
            RankItem rankItem3 = null;
            User user = null;
            User user1 = null;
            User user2 = null;
            User user3 = null;

            // Passed to every rank display's setMode before its text is set.
            int rankMode = 0;
            if (sourceType == 0) {//主播排行 直接赋值用户信息
                user = data.getReceiver();

                rankItem1 = data.rankItem1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getReceiver();
                }

                rankItem2 = data.rankItem2;
                if (rankItem2 != null) {
                    user2 = rankItem2.getReceiver();
                }

                rankItem3 = data.rankItem3;
                if (rankItem3 != null) {
                    user3 = rankItem3.getReceiver();
                }
                rankMode = 0;
            } else if (sourceType == 1) {//用户消费排行
                user = data.getConsumer();

                rankItem1 = data.rankItem1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }

                rankItem2 = data.rankItem2;
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }

                rankItem3 = data.rankItem3;
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
                rankMode = 1;
            } else if (sourceType == 4) {
                user = data.getConsumer();

                rankItem1 = data.rankItem1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }

                rankItem2 = data.rankItem2;
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }

                rankItem3 = data.rankItem3;
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
                rankMode = 4;
            } else if (sourceType == 2) {
                user = data.getConsumer();

                rankItem1 = data.rankItem1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }

                rankItem2 = data.rankItem2;
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }

                rankItem3 = data.rankItem3;
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
                rankMode = 2;
            } else if (sourceType == 3) {
                user = data.getConsumer();

                rankItem1 = data.rankItem1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }

                rankItem2 = data.rankItem2;
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }

                rankItem3 = data.rankItem3;
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
                rankMode = 3;
            }

            // A new listener is made on each bind and captures this row's user. The podium branch
            // adds its three users later, and onClick dispatches on the tapped view's id.
            ItemClickListener clickListener = new ItemClickListener(user);

            //排名图标
            if (holder.oneId != null) {
                // In ordinary lists, positions 0 to 2 get the three medal bitmaps. Under listType
                // 17, position 0 is the podium and keeps the first medal, while positions 1 and 2
                // hide it because they are ranks 4 and 5.
                if (position == 0) {
                    holder.oneId.setVisibility(View.VISIBLE);
                    holder.oneId.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.list_one));
                } else if (position == 1) {
                    if (listType == 17) {
                        holder.oneId.setVisibility(View.GONE);
                    } else {
                        holder.oneId.setVisibility(View.VISIBLE);
                        holder.oneId.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.list_two));
                    }
                } else if (position == 2) {//list_three
                    if (listType == 17) {
                        holder.oneId.setVisibility(View.GONE);
                    } else {
                        holder.oneId.setVisibility(View.VISIBLE);
                        holder.oneId.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.list_three));
                    }
                } else {
                    holder.oneId.setVisibility(View.GONE);
                }
            }
            //设置排名数字
            if (holder.rankNum != null) {
                // Mirrors the medal logic, so a rank number shows exactly where no medal is shown.
                if (position == 0) {
                    holder.rankNum.setVisibility(View.GONE);
                } else if (position == 1) {
                    if (listType == 17) {
                        holder.rankNum.setVisibility(View.VISIBLE);
                    } else {
                        holder.rankNum.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    if (listType == 17) {
                        holder.rankNum.setVisibility(View.VISIBLE);
                    } else {
                        holder.rankNum.setVisibility(View.GONE);
                    }
                } else {
                    holder.rankNum.setVisibility(View.VISIBLE);
                }
                // Under listType 17 the podium covers ranks 1 to 3, so position p is rank p+3:
                // position 1 is rank 4. In other lists position p is rank p+1, so position 3 is
                // also rank 4.
                if (listType == 17) {
                    holder.rankNum.setText(StringUtil.formatDecimal(position + 3, "00"));
                } else {
                    holder.rankNum.setText(StringUtil.formatDecimal(position + 1, "00"));
                }
            }

            //前三名的布局
            if (listType == 17){
                if (position == 0){

                    //设置控件高度宽度
                    int bgH = (int) (topWidth*0.8f);
                    holder.itemView.getLayoutParams().width= topWidth;
                    holder.itemView.getLayoutParams().height= bgH;
                    if (holder.top3_bg != null){
                        holder.top3_bg.setImageBitmap(BitmapHelper.getInstance().getBitmap(R.drawable.top3_bg));
                    }
                    if (holder.anim_view != null){
                        holder.anim_view.startAnimation();
                    }
                    //设置每个头像最后的位置
                    Float top3_oneY = -bgH*0.6f;
                    Float top3_twoY = bgH*0.39999998f;
                    Float top3_threeY = -bgH*0.4f;
                    Float top3_threeX = -topWidth*0.3f;
                    Float top3_fourY = bgH*0.6f;
                    Float top3_fourX = -topWidth*0.3f;
                    Float top3_fiveY = -bgH*0.35f;
                    Float top3_fiveX = topWidth*0.3f;
                    Float top3_sixY = bgH*0.65f;
                    Float top3_sixX = topWidth*0.3f;

                    // Each Rl block gets the shared listener and is made VISIBLE again on every
                    // bind. The LL info blocks below are only moved, not given a listener here.
                    if (holder.top3_oneRl != null ){
                        holder.top3_oneRl.setVisibility(View.VISIBLE);
                        holder.top3_oneRl.setTranslationX(0);
                        holder.top3_oneRl.setTranslationY(top3_oneY);
                        holder.top3_oneRl.setOnClickListener(clickListener);
                    }

                    if (holder.top3_oneLL != null ){
                        holder.top3_oneLL.setVisibility(View.VISIBLE);
                        holder.top3_oneLL.setTranslationX(0);
                        holder.top3_oneLL.setTranslationY(top3_twoY);
                    }

                    if (holder.top3_twoRl != null ){
                        holder.top3_twoRl.setVisibility(View.VISIBLE);
                        holder.top3_twoRl.setTranslationX(top3_threeX);
                        holder.top3_twoRl.setTranslationY(top3_threeY);
                        holder.top3_twoRl.setOnClickListener(clickListener);
                    }
                    if (holder.top3_twoLL != null ){
                        holder.top3_twoLL.setVisibility(View.VISIBLE);
                        holder.top3_twoLL.setTranslationX(top3_fourX);
                        holder.top3_twoLL.setTranslationY(top3_fourY);
                    }
                    if (holder.top3_threeRl != null ){
                        holder.top3_threeRl.setVisibility(View.VISIBLE);
                        holder.top3_threeRl.setTranslationX(top3_fiveX);
                        holder.top3_threeRl.setTranslationY(top3_fiveY);
                        holder.top3_threeRl.setOnClickListener(clickListener);
                    }
                    if (holder.top3_threeLL != null ){
                        holder.top3_threeLL.setVisibility(View.VISIBLE);
                        holder.top3_threeLL.setTranslationX(top3_sixX);
                        holder.top3_threeLL.setTranslationY(top3_sixY);
                    }
                    //设置信息
                    //第一 头像
                    if (rankItem1 != null && user1 != null){
                        if (holder.avatarView1 != null ){
                            holder.avatarView1.setAvatarUrl(ApiUrls.getAvatarUrl(user1.id,user1.update_avatar_time));
                            holder.avatarView1.setGuiZuLevel(user1.guizhu);
                            holder.avatarView1.setVipInfo(user1.vip_util, user1.viplevel);
                            holder.avatarView1.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name1 != null ){
                            holder.top3_name1.setText(user1.nickname);
                            holder.top3_name1.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_gender1 != null){
                            holder.top3_gender1.setGender(user1.gender);
                            holder.top3_gender1.setVisibility(View.VISIBLE);
                        }
                        // Anchor-style levels are on only for the receiver ranking, sourceType 0.
                        // The same level setup is repeated for the other two slots and for the
                        // row's own level view.
                        if (holder.top3_level1 != null){
                            holder.top3_level1.setSingleView(true);
                            if (sourceType == 0) {
                                holder.top3_level1.setLevelAnchor(true);
                            } else {
                                holder.top3_level1.setLevelAnchor(false);
                            }
                            holder.top3_level1.setLevelWithAnchor(user1.rank_id, user1.anchor_rank_id);
                            holder.top3_level1.setVisibility(View.VISIBLE);
                        }
                        // The button's chat mode is copied onto the user. A later tap in
                        // handleFollowOrChat uses it to choose between opening chat and
                        // unfollowing.
                        if (holder.top3_fllowRR != null){
                            holder.top3_fllowRR.setData(user1.isFollow());
                            holder.top3_fllowRR.setVisibility(View.VISIBLE);
                            user1.follow_to_msg = holder.top3_fllowRR.isChatMode();
                        }
                        // Time left for sourceType 3 takes precedence over displayMode. In
                        // difference mode, first place has no one above it, so it gets an empty
                        // string as the previous total.
                        if (holder.top3_income1 != null) {
                            if (sourceType == 3) {
                                holder.top3_income1.setMode(rankMode);
                                holder.top3_income1.setTimeLeft(data.day, data.hour, data.minutes);
                            } else if (displayMode == 2) {
                                holder.top3_income1.setMode(rankMode);
                                holder.top3_income1.setRankDiff("", rankItem1.total);
                            } else {
                                holder.top3_income1.setMode(rankMode);
                                holder.top3_income1.setRankDes(rankItem1.total);
                            }
                            holder.top3_income1.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (holder.avatarView1 != null){
                            holder.avatarView1.setAvatarResId(R.drawable.item_rank_top3_empty);
                            holder.avatarView1.setGuiZuLevel("");
                            holder.avatarView1.setVipInfo("", "");
                            holder.avatarView1.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name1 != null){
                            holder.top3_name1.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_gender1 != null){
                            holder.top3_gender1.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_level1 != null){
                            holder.top3_level1.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_fllowRR != null){
                            holder.top3_fllowRR.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_income1 != null) {
                            holder.top3_income1.setVisibility(View.INVISIBLE);
                        }

                    }
                    //第二 头像
                    if (rankItem2 != null && user2 != null){
                        if (holder.avatarView2 != null ){
                            holder.avatarView2.setAvatarUrl(ApiUrls.getAvatarUrl(user2.id,user2.update_avatar_time));
                            holder.avatarView2.setGuiZuLevel(user2.guizhu);
                            holder.avatarView2.setVipInfo(user2.vip_util, user2.viplevel);
                            holder.avatarView2.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name2 != null ){
                            holder.top3_name2.setText(user2.nickname);
                            holder.top3_name2.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_gender2 != null){
                            holder.top3_gender2.setGender(user2.gender);
                            holder.top3_gender2.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_level2 != null){
                            holder.top3_level2.setSingleView(true);
                            if (sourceType == 0) {
                                holder.top3_level2.setLevelAnchor(true);
                            } else {
                                holder.top3_level2.setLevelAnchor(false);
                            }
                            holder.top3_level2.setLevelWithAnchor(user2.rank_id, user2.anchor_rank_id);
                            holder.top3_level2.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_fllowRL != null){
                            holder.top3_fllowRL.setData(user2.isFollow());
                            holder.top3_fllowRL.setVisibility(View.VISIBLE);
                            user2.follow_to_msg = holder.top3_fllowRL.isChatMode();
                        }
                        if (holder.top3_income2 != null) {
                            if (sourceType == 3) {
                                holder.top3_income2.setMode(rankMode);
                                holder.top3_income2.setTimeLeft(data.day, data.hour, data.minutes);
                            } else if (displayMode == 2) {
                                holder.top3_income2.setMode(rankMode);
                                holder.top3_income2.setRankDiff(rankItem1.total, rankItem2.total);
                            } else {
                                holder.top3_income2.setMode(rankMode);
                                holder.top3_income2.setRankDes(rankItem2.total);
                            }
                            holder.top3_income2.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (holder.avatarView2 != null){
                            holder.avatarView2.setAvatarResId(R.drawable.item_rank_top3_empty);
                            holder.avatarView2.setGuiZuLevel("");
                            holder.avatarView2.setVipInfo("", "");
                            holder.avatarView2.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name2 != null){
                            holder.top3_name2.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_gender2 != null){
                            holder.top3_gender2.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_level2 != null){
                            holder.top3_level2.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_fllowRL != null){
                            holder.top3_fllowRL.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_income2 != null) {
                            holder.top3_income2.setVisibility(View.INVISIBLE);
                        }
                    }
                    //第三 头像
                    if (rankItem3 != null && user3 != null){
                        if (holder.avatarView3 != null ){
                            holder.avatarView3.setAvatarUrl(ApiUrls.getAvatarUrl(user3.id,user3.update_avatar_time));
                            holder.avatarView3.setGuiZuLevel(user3.guizhu);
                            holder.avatarView3.setVipInfo(user3.vip_util, user3.viplevel);
                            holder.avatarView3.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name3 != null ){
                            holder.top3_name3.setText(user3.nickname);
                            holder.top3_name3.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_gender3 != null){
                            holder.top3_gender3.setGender(user3.gender);
                            holder.top3_gender3.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_level3 != null){
                            holder.top3_level3.setSingleView(true);
                            if (sourceType == 0) {
                                holder.top3_level3.setLevelAnchor(true);
                            } else {
                                holder.top3_level3.setLevelAnchor(false);
                            }
                            holder.top3_level3.setLevelWithAnchor(user3.rank_id, user3.anchor_rank_id);
                            holder.top3_level3.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_fllowRR2 != null){
                            holder.top3_fllowRR2.setData(user3.isFollow());
                            holder.top3_fllowRR2.setVisibility(View.VISIBLE);
                            user3.follow_to_msg = holder.top3_fllowRR2.isChatMode();
                        }
                        if (holder.top3_income3 != null) {
                            if (sourceType == 3) {
                                holder.top3_income3.setMode(rankMode);
                                holder.top3_income3.setTimeLeft(data.day, data.hour, data.minutes);
                            } else if (displayMode == 2) {
                                holder.top3_income3.setMode(rankMode);
                                holder.top3_income3.setRankDiff(rankItem2.total, rankItem3.total);
                            } else {
                                holder.top3_income3.setMode(rankMode);
                                holder.top3_income3.setRankDes(rankItem3.total);
                            }
                            holder.top3_income3.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (holder.avatarView3 != null){
                            holder.avatarView3.setAvatarResId(R.drawable.item_rank_top3_empty);
                            holder.avatarView3.setGuiZuLevel("");
                            holder.avatarView3.setVipInfo("", "");
                            holder.avatarView3.setVisibility(View.VISIBLE);
                        }
                        if (holder.top3_name3 != null){
                            holder.top3_name3.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_gender3 != null){
                            holder.top3_gender3.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_level3 != null){
                            holder.top3_level3.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_fllowRR2 != null){
                            holder.top3_fllowRR2.setVisibility(View.INVISIBLE);
                        }
                        if (holder.top3_income3 != null) {
                            holder.top3_income3.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The podium users are attached once the slots are filled. A non-null user1
                    // also makes onClick skip the whole-row profile tap for this row.
                    clickListener.setUser1(user1);
                    clickListener.setUser2(user2);
                    clickListener.setUser3(user3);

                    // All three follow buttons share the one listener, and onClick tells them
                    // apart by view id.
                    if (holder.top3_fllowRR !=null) {
                        holder.top3_fllowRR.setOnClickListener(clickListener);
                    }
                    if (holder.top3_fllowRL !=null) {
                        holder.top3_fllowRL.setOnClickListener(clickListener);
                    }
                    if (holder.top3_fllowRR2 !=null) {
                        holder.top3_fllowRR2.setOnClickListener(clickListener);
                    }
                }

            }

            // These fields are bound from the row's own user on every data row, the podium row
            // included. Each view is null-checked because not every layout has it.
            if (holder.nickName != null) {
                holder.nickName.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }

            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setSingleView(true);
                if (sourceType == 0) {
                    holder.levelView.setLevelAnchor(true);
                } else {
                    holder.levelView.setLevelAnchor(false);
                }
                holder.levelView.setLevelWithAnchor(user.rank_id, user.anchor_rank_id);
            }
            // As on the podium, the chat mode is stored on the user for handleFollowOrChat.
            if (holder.followView != null) {
                holder.followView.setData(user.isFollow());
                user.follow_to_msg = holder.followView.isChatMode();
                holder.followView.setOnClickListener(clickListener);
            }
            if (holder.recentTask != null) {
                holder.recentTask.setSummary(user.summary);
            }

            // Uses the same order as the podium: time left for sourceType 3, then difference mode,
            // then the plain total.
            if (holder.level != null) {
                if (sourceType == 3) {
                    holder.level.setMode(rankMode);
                    holder.level.setTimeLeft(data.day, data.hour, data.minutes);
                } else if (displayMode == 2) {//与前一名比较
                    // Under listType 17, position 1 is rank 4, so it is compared with third place,
                    // held as rankItem3 of the podium entry at position 0. Later rows compare with
                    // the row above. In other lists position 0 has no predecessor and gets an
                    // empty previous total.
                    RankItem lastRankItem = null;
                    if (listType == 17) {
                        if (position == 1) {
                            lastRankItem = getItem(0).rankItem3;
                        } else {
                            lastRankItem = getItem(position - 1);
                        }
                    } else {
                        if (position != 0) {
                            lastRankItem = getItem(position - 1);
                        }
                    }
                    if (lastRankItem != null) {
                        holder.level.setMode(rankMode);
                        holder.level.setRankDiff(lastRankItem.total, data.total);
                    } else {
                        holder.level.setMode(rankMode);
                        holder.level.setRankDiff("", data.total);
                    }
                } else {
                    holder.level.setMode(rankMode);
                    holder.level.setRankDes(data.total);
                }
            }

            // A tap on the row itself reaches the else branch of onClick.
            holder.itemView.setOnClickListener(clickListener);

        } else {
            // The footer spans the same width as topView, or the screen when there is no topView.
            if (topView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = topView.getWidth();
            }
            // Without this gate, every rebind of the footer while scrolling would call reset
            // again.
            if (!loadTriggered) {
                loadTriggered = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }

    }

    /**
     * Acts on the user's is_follow flag. "1" means already following; then follow_to_msg, copied
     * from the follow button at bind time, chooses between opening chat with USERID and NICKNAME
     * extras and unfollowing. Any other value, null included, follows. activity is cast to
     * BaseActivity, so it must be one.
     */
    private void handleFollowOrChat(User user) {
        String followState = user.is_follow;
        String userId = user.id;
        if (userHelper == null) {
            // Needs activity to be set, since the manager is built from its Application.
            userHelper = new UserManager(activity.getApplication());
        }

        if ("1".equals(followState)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("CHATACTIVITY").start(activity, intent);
            } else {
                userHelper.unfollow((BaseActivity) activity, userId);
            }
        } else {
            userHelper.followUser((BaseActivity) activity, userId);
        }
    }


    /**
     * mainUser is the row's user. user1, user2 and user3 are set only by the podium branch, so
     * they stay null for ordinary rows.
     */
    private class ItemClickListener implements View.OnClickListener {
        private User mainUser;
        private User user1;
        private User user2;
        private User user3;


        public ItemClickListener(User data) {
            this.mainUser = data;
        }

        public void setUser1(User user1) {
            this.user1 = user1;
        }

        public void setUser2(User user2) {
            this.user2 = user2;
        }

        public void setUser3(User user3) {
            this.user3 = user3;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.info1LL || id == R.id.avatarView1RL) {
                RankListLoader.openUserInfo(activity, user1);
            } else if (id == R.id.info2LL || id == R.id.avatarView2RL) {
                RankListLoader.openUserInfo(activity, user2);
            } else if (id == R.id.info3LL || id == R.id.avatarView3RL) {
                RankListLoader.openUserInfo(activity, user3);
            } else if (id == R.id.iv_status) {
                handleFollowOrChat(mainUser);
            } else if (id == R.id.iv_status_1) {
                handleFollowOrChat(user1);
            } else if (id == R.id.iv_status_2) {
                handleFollowOrChat(user2);
            } else if (id == R.id.iv_status_3) {
                handleFollowOrChat(user3);
            } else {
                //前三名的整块点击不跳转
                if (user1 == null) {
                    RankListLoader.openUserInfo(activity, mainUser);
                }

            }
        }
    }

}

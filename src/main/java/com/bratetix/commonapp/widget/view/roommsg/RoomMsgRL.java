/*
 * Shows a live room's chat as a bottom-aligned RecyclerView inside an inner container, capped to a
 * maximum height and trimmed to the newest maxMsgCount rows. Incoming room events reach the handle
 * methods, which create a cached thread pool on first use and submit a task per event; enqueueMsg
 * queues items and submits a MsgQueueProcessor to that pool. MsgListChangeData events, delivered
 * on the main thread to onCallNotifyAdapter, change msgList and notify the adapter. unregister
 * must run for those events to arrive, and release stops them, shuts the pool and turns later
 * handle calls into no-ops. Row binding reuses cached backgrounds, tinted gradients, click
 * listeners and per-view SVGA playback records, while an instance built with createView false has
 * no views and only carries message state.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMsgRL extends RelativeLayout {

    /**
     * Values of MsgListChangeData.notifyStatus: insert appends data.roomMsgItem, change rebinds
     * the row at data.notifyIndex.
     */
    private static final int NOTIFY_INSERT = 0;
    private static final int NOTIFY_CHANGE = 1;

    private final boolean frozen;
    MyRecyclerView recyclerView;
    private RoomMsgFullRL fullView; //用于承载全屏文本框
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout container;
    /**
     * Items waiting for a MsgQueueProcessor run; copy and copyTo hand this same list object to
     * another instance.
     */
    ArrayList<RoomMsgItem> pendingMsgs;
    /**
     * Rows the adapter shows, oldest first; onCallNotifyAdapter drops from index 0 while more than
     * maxMsgCount remain.
     */
    ArrayList<RoomMsgItem> msgList;
    ArrayList<Gift> gifts;
    private RoomMsgAdapter adapter;
    private RelativeLayout.LayoutParams contentLayoutParams;
    /**
     * Height cap for the container and recycler view, already reduced by the container's bottom
     * margin in applyMaxHeight.
     */
    private int maxHeight;
    /**
     * Fraction of screen width used as the recycler's right margin; 0 selects the room_msg_right
     * dimension instead.
     */
    private float widthRatio = 0;
    int styleMode = 0;
    /**
     * True when built without views; most public methods then return early, and
     * onCallNotifyAdapter only edits msgList.
     */
    boolean disabled = false;

    /**
     * Adds the margin back, so while the margin is unchanged the result is the height last passed
     * to applyMaxHeight: 600 with a 100 margin stores 500, and 500 + 100 gives 600 again. Disabled
     * instances report 0.
     */
    public int getMsgTop() {
        if (disabled) {
            return 0;
        }
        return maxHeight + contentLayoutParams.bottomMargin;
    }

    /**
     * Binds RoomMsgItem rows, choosing the layout from the item's type field.
     */
    private class RoomMsgAdapter extends BaseRecyclerAdapter<MsgViewHolder, RoomMsgItem> {

        public RoomMsgAdapter(Context context, ArrayList<RoomMsgItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(MsgViewHolder holder, int position) {
            RoomMsgItem item = getItem(position);
            // Each layout contains only some of these views, so the holder leaves the rest null
            // and each block runs only for views the inflated layout has.
            if (holder.costumView != null) {
                if (StringUtil.isEmptyOrNull(item.costumImg)) {
                    holder.costumView.setVisibility(GONE);
                } else {
                    // costumImgh is used as a width-to-height ratio; ratios under 0.1 hide the
                    // badge.
                    if (item.costumImgh < 0.1) {
                        holder.costumView.setVisibility(GONE);
                    } else {
                        // Width follows the layout's fixed height: a 40 px tall view with ratio
                        // 2.5 becomes 100 px wide.
                        holder.costumView.getLayoutParams().width = (int) (holder.costumView.getLayoutParams().height * item.costumImgh);
                        ImageLoader.loadUrlImage(getContext(), holder.costumView, ApiUrls.getUserIcoUrl(item.costumImg));
                        holder.costumView.setVisibility(VISIBLE);
                    }
                }
            }
            if (holder.anchorView != null) {
                // The room owner's rows show the anchor badge; roomUserId must be set through
                // setRoomUerId before rows bind, since equals is called on it.
                if (roomUserId.equals(item.userid)) {
                    holder.anchorView.setVisibility(VISIBLE);
                } else {
                    holder.anchorView.setVisibility(GONE);
                }
            }
            if (holder.adminView != null) {
                // The owner never shows the admin badge, even when isadmin is set.
                if (roomUserId.equals(item.userid)) {
                    holder.adminView.setVisibility(GONE);
                } else {
                    if (item.isadmin) {
                        holder.adminView.setVisibility(VISIBLE);
                    } else {
                        holder.adminView.setVisibility(GONE);
                    }
                }
            }
            if (holder.bgView != null) {
                // drawableCache keeps the first background found on a row of this type, taken from
                // its inflated layout, so a recycled row can get its plain background back after
                // carrying a tint.
                Drawable current = getDrawable(item.type);
                if (item.bg_color != 0) {
                    Drawable checkDrawable = holder.bgView.getBackground();
                    if (current == null && checkDrawable != null) {
                        putDrawable(item.type, checkDrawable);
                        current = checkDrawable;
                    }
                    GradientDrawable gradientDrawable = getGradient(item.bg_color);
                    // Only a GradientDrawable base can be tinted: it is copied through its
                    // constant state and mutated, so setColor changes the copy and not the
                    // layout's shared background, and the copy is then kept for this color.
                    if (gradientDrawable == null && current instanceof GradientDrawable) {
                        gradientDrawable = (GradientDrawable) current.getConstantState().newDrawable();
                        gradientDrawable.mutate();
                        gradientDrawable.setColor(item.bg_color);
                        putGradient(item.bg_color, gradientDrawable);
                    }
                    if (gradientDrawable != null) {
                        // Each row receives its own instance made from the cached gradient's
                        // constant state.
                        holder.bgView.setBackground(gradientDrawable.getConstantState().newDrawable());
                    }
                } else {
                    // Color 0 means no tint: the type's base background is restored, replacing any
                    // tinted one a recycled row still has.
                    if (current != null) {
                        holder.bgView.setBackground(current.getConstantState().newDrawable());
                    }
                }
            }
            if (holder.userLevelView != null) {
                holder.userLevelView.setLevel(item.level);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(item.levelanchor);
            }
            if (holder.svgaView != null) {
                // svga_parsed is false only on the first bind, so the animation starts then;
                // marking it afterwards makes later rebinds show the static image instead.
                playSvga(holder.svgaView, item.svga_assets_path, item.svga_loop, holder.svgaPngView, item.svga_assets_png, item.svga_parsed);
                item.svga_parsed = true;
            }
            if (holder.lottieView != null) {
                // Lottie rows take their animation path from svga_assets_path as well.
                playLottie(holder.lottieView, item.svga_assets_path, item.svga_loop, holder.svgaPngView, item.svga_assets_png, item.svga_parsed);
                item.svga_parsed = true;
            }
            holder.contentView.setText(item.content);
            int type = item.type;
            // Only these types get a user click listener; rows of the same user share one listener
            // through getClickListener.
            if (type == 0 || type == 10 || type == 3
                    || type == 4 || type == 7 || type == 8) {
                if (item.canclick) {
                    holder.itemView.setOnClickListener(getClickListener(item.userid));
                } else {
                    // Cleared explicitly because a recycled view may still hold the listener of
                    // the row it showed before.
                    holder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            // Types 0, 4, 7 and 8 share the public layout and 1, 2 and 9 the system one; any other
            // type leaves view null.
            switch (viewType) {
                case 0:
                case 4:
                case 7:
                case 8:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_pub, parent, false);
                    break;
                case 1:
                case 2:
                case 9:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_sys, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_skk, parent, false);
                    break;
                case 10:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_room_msg_svga, parent, false);
                    break;
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // A null item falls back to type 0, the public layout.
            if (getItem(position) == null) {
                return 0;
            }
            return getItem(position).type;
        }

        @Override
        protected MsgViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new MsgViewHolder(view);
        }
    }

    /**
     * Override onUserClick to react to taps on a user's row; the base method does nothing.
     */
    public static class MsgClickListener {
        public void onUserClick(String userid) {

        }
    }

    /**
     * Looks up every optional row view once; ids absent from the inflated layout stay null.
     */
    private class MsgViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView costumView;
        public ImageView anchorView;
        public ImageView adminView;
        public LevelView userLevelView;
        public LevelView anchorLevelView;
        public SVGAImageView svgaView;
        public LottieAnimationView lottieView;
        public ImageView svgaPngView;
        public View bgView;

        public MsgViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            costumView = itemView.findViewById(R.id.iv_costum);
            anchorView = itemView.findViewById(R.id.iv_anchor);
            adminView = itemView.findViewById(R.id.iv_admin);
            userLevelView = itemView.findViewById(R.id.levelView);
            anchorLevelView = itemView.findViewById(R.id.levelViewAnchor);
            svgaView = itemView.findViewById(R.id.svgaview);
            lottieView = itemView.findViewById(R.id.lotview);
            svgaPngView = itemView.findViewById(R.id.svgapng);
            bgView = itemView.findViewById(R.id.bgitemView);
        }
    }

    /**
     * One listener per user id, reused across binds until clearListeners empties the map.
     */
    private HashMap<String, UserClickListener> clickListeners;
    /**
     * Per message type, the row background first found in its layout.
     */
    private HashMap<Integer, Drawable> drawableCache;
    /**
     * Per bg_color, a tinted GradientDrawable template; rows receive new instances made from it.
     */
    private HashMap<Integer, GradientDrawable> gradientCache;

    /**
     * Set by setRoomTemMsgs; notices added with keep are appended here when it is set.
     */
    ArrayList<RoomMsgItem> tempMsgs;
    /**
     * Created on first use by the handle methods; release shuts it down and sets it to null.
     */
    private ExecutorService executor;
    private SVGAParser svgaParser;
    /**
     * One playback record per SVGAImageView, created by getParseCallback on first use.
     */
    private HashMap<SVGAImageView, SvgaParCall> svgaCalls;

    private String roomUserId;
    private MsgClickListener msgListener;
    int txtSize;
    /**
     * Set by release and cleared by unregister; while true, handle methods return at once and
     * flushPending discards the queue.
     */
    boolean released;
    /**
     * Set to 20 in each constructor.
     */
    private int maxMsgCount;
    int itemLimit;

    private void clearListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * Reads msgListener at click time, so a listener set after binding still receives the tap.
     */
    private class UserClickListener implements OnClickListener {

        public String userId;

        public UserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (msgListener != null) {
                msgListener.onUserClick(userId);
            }
        }
    }

    /**
     * State shared by the parse callback and the finish callback of one SVGAImageView: the decoded
     * video, both callbacks and the static image view.
     */
    private class SvgaParCall implements Serializable {
        public SVGAVideoEntity video;
        public SvgaParseCallback par;
        public SVGACallback call;
        public ImageView pngview;
        public String pngassets;
    }

    /**
     * Starts playback once SVGAParser has decoded a file for its view.
     */
    private class SvgaParseCallback implements SVGAParser.ParseCompletion {

        private SVGAImageView svgaView;
        private boolean loopForever;

        public SvgaParseCallback(SVGAImageView svgaView) {
            this.svgaView = svgaView;
            loopForever = false;
        }

        public SvgaParseCallback(SVGAImageView svgaView, boolean loop) {
            this.svgaView = svgaView;
            loopForever = false;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            // Stores the decoded video so the finish callback can release it, and installs that
            // callback before playback starts.
            SvgaParCall call = svgaCalls.get(svgaView);
            if (call != null) {
                call.video = videoItem;
                if (call.call != null) {
                    svgaView.setCallback(call.call);
                }
            }
            SVGADrawable drawable = new SVGADrawable(videoItem);
            svgaView.setImageDrawable(drawable);
            // loopForever is false from both constructors, so setLoops(1) runs and the animation
            // plays one loop.
            if (loopForever) {
                svgaView.setLoops(0);
            } else {
                svgaView.setLoops(1);
            }
            // The player clears its last frame when playback stops.
            svgaView.setClearsAfterStop(true);
            svgaView.startAnimation();
        }

        @Override
        public void onError() {

        }
    }

    /**
     * After playback ends, swaps the animation for the static image and frees the decoded video.
     */
    private class SvgaFinishCallback implements SVGACallback {
        private SVGAImageView svgaView;

        public SvgaFinishCallback(SVGAImageView svgaView) {
            this.svgaView = svgaView;
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            SvgaParCall call = svgaCalls.get(svgaView);
            if (call != null) {
                if (call.pngview != null) {
                    call.pngview.setVisibility(VISIBLE);
                }
                svgaView.setVisibility(INVISIBLE);
                // Releasing and nulling the video frees the entity once; a later finish for the
                // same view finds null.
                if (call.video != null) {
                    call.video.release();
                    call.video = null;
                }
            }
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }


    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(MsgClickListener listener) {
        this.msgListener = listener;
    }

    /**
     * Undoes unregister: stops EventBus delivery, marks the view released so later handle calls
     * and flushPending do nothing, and stops the pool. Disabled views are skipped.
     */
    public void release() {
        if (disabled) {
            return;
        }
        EventBus.getDefault().unregister(this);
        released = true;
        if (executor != null) {
            // shutdown stops new submissions; shutdownNow then interrupts running tasks and
            // returns queued ones without running them.
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        clearListeners();
    }

    /**
     * Rebinds all rows and, when any exist, scrolls to the newest row after 500 ms.
     */
    public void resume() {
        if (disabled) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null && !ListUtil.isEmptyOrNull(msgList)) {
            postDelayed(new ScrollToBottomTask(this), 500L);
        }
    }

    public void stopScroll() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * With createView false no views, adapter or lists are built and the instance is disabled;
     * copy uses this form.
     */
    public RoomMsgRL(Context context, boolean createView) {
        super(context);
        frozen = false;
        released = false;
        txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);
        maxMsgCount = 20;
        itemLimit = 8;
        if (createView) {
            initView();
        } else {
            disabled = true;
        }
    }

    public RoomMsgRL(Context context) {
        super(context);
        frozen = false;
        released = false;
        txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);
        maxMsgCount = 20;
        itemLimit = 8;
        initView();
    }

    /**
     * Shows this view's adapter in another recycler view with its own vertical layout manager;
     * does nothing when either is missing.
     */
    public void setRelativeView(MyRecyclerView recyclerView) {
        if (adapter != null && recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            this.recyclerView.setItemAnimator(null);
        }
    }

    /**
     * Cancelling after the set stops a running animateOffsetX or animateOffsetY from moving the
     * container away from this value; animations on both axes are cancelled.
     */
    public void setOffsetY(float offsetY) {
        container.setTranslationY(offsetY);
        container.animate().cancel();
    }

    public void setOffsetX(float offsetX) {
        container.setTranslationX(offsetX);
    }

    /**
     * Starts a ViewPropertyAnimator on the container; setOffsetY cancels it.
     */
    public void animateOffsetX(float translanX, long duration) {
        container.animate().translationX(translanX).setDuration(duration);
    }

    public void animateOffsetY(float offsetY, long duration) {
        container.animate().translationY(offsetY).setDuration(duration);
    }

    public void setRelativeView(RoomMsgFullRL fullView) {
        this.fullView = fullView;
    }

    /**
     * Must be called before rows bind or buildPrefixHtml runs, since both call equals on this id.
     */
    public void setRoomUerId(String roomUserid) {
        this.roomUserId = roomUserid;
    }

    public void setRoomTemMsgs(ArrayList<RoomMsgItem> tempMsgs) {
        this.tempMsgs = tempMsgs;
    }

    /**
     * Refills the existing list in place when there is one, so its object stays the same;
     * otherwise adopts the caller's list itself. A null argument is ignored.
     */
    public void setShowMsg(ArrayList<RoomMsgItem> msgs) {
        if (msgs != null) {
            if (this.msgList == null) {
                this.msgList = msgs;
            } else {
                this.msgList.clear();
                msgList.addAll(msgs);
            }
        }
    }

    /**
     * The record is made once per view, so the loop flag and static image view of the first call
     * stay fixed; only pngassets is updated on each call.
     */
    private SvgaParseCallback getParseCallback(SVGAImageView svgaView, boolean loop, ImageView pngImageView, String pngAssets) {
        if (svgaCalls == null) {
            svgaCalls = new HashMap<>();
        }
        SvgaParCall call = svgaCalls.get(svgaView);
        if (call == null) {
            call = new SvgaParCall();
            call.par = new SvgaParseCallback(svgaView, loop);
            call.call = new SvgaFinishCallback(svgaView);
            call.pngview = pngImageView;
            svgaCalls.put(svgaView, call);
        }
        call.pngassets = pngAssets;
        return call.par;
    }

    /**
     * Equal user ids share one listener until clearListeners runs.
     */
    private UserClickListener getClickListener(String userid) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        UserClickListener userClickListener = clickListeners.get(userid);
        if (userClickListener == null) {
            userClickListener = new UserClickListener(userid);
            clickListeners.put(userid, userClickListener);
        }
        return userClickListener;
    }

    /**
     * Copies message contents into the target's own list when it has one, keeping that list
     * object; otherwise the target takes this list itself. pendingMsgs is shared by reference, not
     * copied.
     */
    public void copyTo(RoomMsgRL oldRLMsgs) {
        if (oldRLMsgs.msgList == null) {
            oldRLMsgs.msgList = this.msgList;
        } else {
            oldRLMsgs.msgList.clear();
            oldRLMsgs.msgList.addAll(msgList);
        }
        oldRLMsgs.pendingMsgs = this.pendingMsgs;
        oldRLMsgs.roomUserId = this.roomUserId;
        oldRLMsgs.useHtmlImages = this.useHtmlImages;
    }

    /**
     * Makes a view-less, disabled instance that shares this one's msgList and pendingMsgs objects,
     * so changes through either are seen by both.
     */
    public RoomMsgRL copy() {
        RoomMsgRL rl = new RoomMsgRL(getContext(), false);
        rl.msgList = msgList;
        rl.pendingMsgs = pendingMsgs;
        rl.roomUserId = roomUserId;
        rl.useHtmlImages = useHtmlImages;
        rl.released = false;
        return rl;
    }

    /**
     * Null until putDrawable has run for some type.
     */
    public Drawable getDrawable(int type) {
        if (drawableCache == null) {
            return null;
        }
        return drawableCache.get(type);
    }

    private void putDrawable(int type, Drawable source) {
        if (drawableCache == null) {
            drawableCache = new HashMap<>();
        }
        drawableCache.put(type, source);
    }

    private void putGradient(int bg_color, GradientDrawable drawable) {
        if (gradientCache == null) {
            gradientCache = new HashMap<>();
        }
        gradientCache.put(bg_color, drawable);
    }

    public GradientDrawable getGradient(int bg_color) {
        if (gradientCache == null) {
            return null;
        }
        return gradientCache.get(bg_color);
    }

    /**
     * Registers this view with the default EventBus so onCallNotifyAdapter receives events, and
     * clears released so handle methods accept input again; disabled views are skipped.
     * Registering a second time without release in between makes EventBus throw.
     */
    public void unregister() {
        if (disabled) {
            return;
        }
        EventBus.getDefault().register(this);
        released = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallNotifyAdapter(MsgListChangeData data) {
        if (!disabled) {
            // The recycler wraps its content until it grows past maxHeight and is then pinned to
            // it, so rows build up from the bottom and scroll once full; applyMaxHeight sets
            // WRAP_CONTENT again.
            if (recyclerView.getHeight() > maxHeight && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = maxHeight;
                recyclerView.setLayoutParams(layoutParams);
            }
            if (container.getHeight() != maxHeight) {
                contentLayoutParams.height = maxHeight;
                container.setLayoutParams(contentLayoutParams);
            }
        }
        // Trimming runs before the add, so right after an insert the list can hold maxMsgCount + 1
        // rows, 21 with the default of 20. Each removal is notified separately at index 0.
        while (msgList.size() > maxMsgCount) {
            msgList.remove(0);
            if (!disabled) {
                adapter.notifyItemRemoved(0);
            }
        }
        if (data.notifyStatus == NOTIFY_INSERT) {
            // Listeners are dropped on every insert; rows that bind later create fresh ones
            // through getClickListener.
            clearListeners();
            msgList.add(data.roomMsgItem);
            if (!disabled) {
                // When disabled only msgList changes, with no adapter calls.
                adapter.notifyItemInserted(msgList.size() - 1);
                if (autoScrollToBottom) {
                    recyclerView.scrollToPosition(msgList.size() - 1);
                }
            }
        } else if (data.notifyStatus == NOTIFY_CHANGE) {
            if (!disabled) {
                adapter.notifyItemChanged(data.notifyIndex);
            }
        }
    }

    /**
     * Set by enqueueMsg when it calls flushPending; flushPending clears it when it cannot submit.
     */
    boolean scheduled;

    /**
     * The scheduled flag makes sure only one queue-processing task is submitted at a time. It has
     * to be cleared again before later messages can trigger another flush. Tasks on several pool
     * threads enqueue at once, so the queue and the flag change only under this view's lock, which
     * MsgQueueProcessor takes as well.
     */
    synchronized void enqueueMsg(RoomMsgItem item) {
        pendingMsgs.add(item);
        if (!scheduled) {
            scheduled = true;
            flushPending();
        }
    }

    /**
     * Like the other handle methods: returns once released, creates the pool on first use and
     * submits the event's task to it.
     */
    public void handleSkk(SKKInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SkkMsgTask(this, info));
    }

    public void handleRichTxt(RichTxtInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new RichTxtMsgTask(this, info));
    }

    public void handleSgg(SGGInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new GiftMsgTask(this, info));
    }

    /**
     * Runs with scheduled already true. After release it discards queued items and clears the
     * flag; without a pool it only clears the flag, and the items wait for the next enqueueMsg.
     */
    public void flushPending() {
        if (released) {
            pendingMsgs.clear();
            scheduled = false;
            return;
        }
        if (executor == null) {
            scheduled = false;
            return;
        }
        executor.submit(new MsgQueueProcessor(this));
    }

    /**
     * Read from the attributes and exposed by isAutoScroll; onCallNotifyAdapter checks
     * autoScrollToBottom instead.
     */
    private boolean autoScroll = true;

    public boolean isAutoScroll() {
        return autoScroll;
    }

    boolean fadeEnabled = false;

    void addTempMsg(RoomMsgItem msg) {
        if (this.tempMsgs != null) {
            this.tempMsgs.add(msg);
        }
    }

    public void handleWelcome(WelcomInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new WelcomeMsgTask(this, info));
    }

    public void handleBye(ByeInfo info) {
    }

    public ArrayList<RoomMsgItem> getMsgList() {
        return msgList;
    }

    /**
     * A notice line in the chat; with keep it is also kept among the room's messages.
     */
    public void addNotice(String content, boolean keep) {
        if (released) {
            return;
        }
        // The pool is made here because flushPending, reached through enqueueMsg, submits nothing
        // while executor is null.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        // Type 2 selects the system row layout.
        item.type = 2;
        item.content = MsgText.build(this, "", "", content, 0, getResources().getColor(R.color.room_message_9));
        // With keep, the same item object goes to both lists, so later changes to it show in each.
        enqueueMsg(item);
        if (keep) {
            addTempMsg(item);
        }
    }

    public void onAdminAdded() {
        addNotice(getResources().getString(R.string.room_msg_admin_added), true);
    }

    public void onAdminRemoved() {
        addNotice(getResources().getString(R.string.room_msg_admin_removed), true);
    }

    public void onSelfAdminAdded() {
        onAdminAdded();
    }

    public void onSelfAdminRemoved() {
        onAdminRemoved();
    }

    public void handlePublicMsg(PublicMsg info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PublicMsgTask(this, info));
    }

    public void handleOtherPublicMsg(PublicMsg info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new OtherPublicMsgTask(this, info));
    }

    public void handleSfm(SFMInfo info) {
        if (released) {
            return;
        }
    }

    public void handleAlert(AlertInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new AlertMsgTask(this, info));
    }

    public void handleVerbose(VerboseInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new VerboseMsgTask(this, info));
    }

    public void handleHbf(HBFInfo info) {
        if (released) {
            return;
        }
    }

    public void handleSan(SANInfo info) {
        if (released) {
            return;
        }
    }

    public void handleSys(SYSInfo info) {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SysMsgTask(this, info));
    }

    public void refreshAll() {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new RefreshAllTask(this));
    }

    public void postMsgTask() {
        if (released) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new RoomMsgTask(this));
    }

    /**
     * Stores the cap without resizing the container now; onCallNotifyAdapter applies it on the
     * next list event.
     */
    public void setMaxHeight(int height) {
        applyMaxHeight(height, false);
    }

    /**
     * applyMaxHeight reads this margin when it runs, so set the margin first for the cap to
     * account for it.
     */
    public void setMarginBottom(int margin) {
        if (disabled) {
            return;
        }
        contentLayoutParams.bottomMargin = margin;
        container.setLayoutParams(contentLayoutParams);
    }

    public void applyMaxHeight(int height, boolean forceUpdate) {
        if (disabled) {
            return;
        }
        if (contentLayoutParams != null) {
            // A height of 600 with a 100 px margin stores 500 as the cap.
            height = height - contentLayoutParams.bottomMargin;
            // Resetting to WRAP_CONTENT lets onCallNotifyAdapter pin the recycler again against
            // the new cap.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.maxHeight = height;
        // forceUpdate resizes the container at once instead of on the next list event.
        if (forceUpdate) {
            if (container.getHeight() != maxHeight) {
                if (contentLayoutParams != null) {
                    contentLayoutParams.height = maxHeight;
                    container.setLayoutParams(contentLayoutParams);
                }
            }
        }
    }

    /**
     * Builds the container and then the recycler, both aligned to the bottom; widthRatio takes
     * effect only when read before this, as the attribute constructors do.
     */
    private void initView() {
        disabled = false;
        container = new RelativeLayout(getContext());
        contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.setLayoutParams(contentLayoutParams);
        this.addView(container);

        recyclerView = new MyRecyclerView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (widthRatio == 0) {
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.room_msg_right);
        } else {
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
            // For example widthRatio 0.3 on a 1080 px wide screen gives a 324 px right margin.
            layoutParams.rightMargin = (int) (metrics.widthPixels * widthRatio);
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(recyclerView);
        recyclerView.setLayoutParams(layoutParams);
        initAdapter();
        // The initial cap is a quarter of the screen height, for example 500 on a 2000 px screen;
        // the bottom margin is still 0 here.
        int defaultHeitht = (int) ((float) DisplayUtil.getScreenHeight(getContext()) / 4);
        setMaxHeight(defaultHeitht);

        recyclerView.addOnScrollListener(new MsgScrollListener(this));
    }

    private void initAdapter() {
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        if (pendingMsgs == null) {
            pendingMsgs = new ArrayList<>();
        }
        adapter = new RoomMsgAdapter(getContext(), msgList);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Item animations are off, so inserts and removals appear at once.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Levels 1 to 6 map to their own colors; any other level uses room_message_2.
     */
    private int getNobleColor(int level) {
        int colorRes = R.color.room_message_2;
        switch (level) {
            case 1:
                colorRes = R.color.room_message_guizu_1;
                break;
            case 2:
                colorRes = R.color.room_message_guizu_2;
                break;
            case 3:
                colorRes = R.color.room_message_guizu_3;
                break;
            case 4:
                colorRes = R.color.room_message_guizu_4;
                break;
            case 5:
                colorRes = R.color.room_message_guizu_5;
                break;
            case 6:
                colorRes = R.color.room_message_guizu_6;
                break;
            default:
                break;
        }
        return getContext().getResources().getColor(colorRes);
    }

    /**
     * Builds the badge prefix of a message as HtmlImage tags or, with useHtmlImages off, as spaces
     * of about the same width; space sums badge widths in multiples of the text size. Hidden
     * messages get no prefix.
     */
    String buildPrefixHtml(RoomMsgItem msg) {
        if (msg.ishide) {
            return "";
        }
        String html = "";
        float space = 0;
        if (roomUserId.equals(msg.userid)) {
            if (useHtmlImages) {
                // The owner badge is 2.5 text sizes wide, for example 100 x 40 px with 40 px text.
                int width = (int) (txtSize * 2.5);
                HtmlImage image = new HtmlImage();
                image.type = "res";
                image.width = String.valueOf(width);
                image.height = String.valueOf(txtSize);
                image.src = String.valueOf(R.drawable.anchor_chat);
                html += image.toString();
            }
            space += 2.5;
        } else {
            if (msg.isadmin) {//TODO 管理员标记
            }
        }

        if (!StringUtil.isEmptyOrNull(msg.level)) {
            space += 2.5;
            if (useHtmlImages) {
                // When the level has no cached entry no image is added, yet its 2.5 still counts
                // in space.
                UserLevel level = LevelCache.getInstance().getLevel(msg.level);
                if (level != null) {
                    int width = (int) (txtSize * 2.5);
                    HtmlImage image = new HtmlImage();
                    image.type = "url";
                    image.width = String.valueOf(width);
                    image.height = String.valueOf(txtSize);
                    image.src = ApiUrls.getImgUrl(level.realimg);
                    html += image.toString();
                }
            }
        }
        LevelCache.getInstance().hasAnchorLevel(msg.levelanchor);
        if (!StringUtil.isEmptyOrNull(msg.costumImg)) {
            if (!(msg.costumImgh < 0.1)) {
                if (useHtmlImages) {
                    // Width scales with the badge ratio, as the bound row image does.
                    int width = (int) (txtSize * msg.costumImgh);
                    HtmlImage image = new HtmlImage();
                    image.type = "url";
                    image.width = String.valueOf(width);
                    image.height = String.valueOf(txtSize);
                    image.src = ApiUrls.getUserIcoUrl(msg.costumImg);
                    html += image.toString();
                }
                space += msg.costumImgh;
            }
        }
        //不显示图片时用空格占出图标的位置
        if (!useHtmlImages) {
            int full;
            int half = 1;
            // Trace: owner, level and a 1.2 ratio give 6.2, fraction near 0.2, so 6 full and 3
            // half spaces; 5.0 gives 5 full and 1 half; 5.7 rounds to 6 full and 1 half; 0 still
            // gives one half space.
            float demicalPart = space % 1;
            if (demicalPart > 0.5) {
                full = Math.round(space);
            } else if (demicalPart > 0) {
                half = 3;
                full = (int) Math.floor(space);
            } else {
                full = (int) space;
            }
            for (int i = 0; i < full; i++) {
                html += getResources().getString(R.string.txt_space_exact);
            }
            for (int i = 0; i < half; i++) {
                html += getResources().getString(R.string.txt_halfspace_exact);
            }
        }
        return html;
    }

    /**
     * Read from the attributes; chooses between image tags and space padding in buildPrefixHtml.
     */
    boolean useHtmlImages = false;

    /**
     * Loads the animation from the given path and starts it; loop repeats forever with -1,
     * otherwise it plays once.
     */
    public void playLottie(LottieAnimationView lottieView, String logo, boolean loop, ImageView simpleImageView, String costum_img, boolean exeParse) {
        lottieView.setAnimation(logo);
        if (loop) {
            lottieView.setRepeatCount(-1);
        } else {
            lottieView.setRepeatCount(0);
        }
        lottieView.playAnimation();
    }

    /**
     * @param svgaView
     * @param logo         svga文件资源
     * @param loop         是否循环播放
     * @param simpleView   普通显示图
     * @param costum_img   普通图资源
     * @param justShowView true 只显示普通图，false才开始播放svga
     */
    public void playSvga(SVGAImageView svgaView, String logo, boolean loop, ImageView simpleView, String costum_img, boolean justShowView) {
        // The static image is loaded in both branches so it is ready when playback finishes.
        if (simpleView != null && !StringUtil.isEmptyOrNull(costum_img)) {
            ImageLoader.loadImage((Object) getContext(), simpleView, costum_img);
        }
        if (justShowView) {
            if (simpleView != null) {
                simpleView.setVisibility(VISIBLE);
            }
            svgaView.setVisibility(INVISIBLE);
        } else {
            if (simpleView != null) {
                simpleView.setVisibility(INVISIBLE);
            }
            svgaView.setVisibility(VISIBLE);
            // One parser is created on first use and shared by all rows.
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            // Playback starts in the record's parse callback once decoding completes.
            svgaParser.decodeFromAssets(logo, getParseCallback(svgaView, loop, simpleView, costum_img));
        }
    }

    /**
     * Attributes are read before initView so widthRatio shapes the right margin.
     */
    public RoomMsgRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        frozen = false;
        released = false;
        txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);
        maxMsgCount = 20;
        itemLimit = 8;
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public RoomMsgRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frozen = false;
        released = false;
        txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);
        maxMsgCount = 20;
        itemLimit = 8;
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomMsgRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        frozen = false;
        released = false;
        txtSize = getResources().getDimensionPixelSize(R.dimen.room_msg_txt_size);
        maxMsgCount = 20;
        itemLimit = 8;
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void readAttributes(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        // Values are read by index into the RoomMsgRL styleable; absent attributes take the
        // defaults given, and the array is recycled after reading.
        TypedArray array = context.obtainStyledAttributes(set, R.styleable.RoomMsgRL, defStyleAttr, 0);
        widthRatio = array.getFloat(2, 0);
        styleMode = array.getInteger(3, 0);
        autoScroll = array.getBoolean(0, true);
        fadeEnabled = array.getBoolean(1, false);
        useHtmlImages = array.getBoolean(4, false);
        array.recycle();
    }

    /**
     * Checked by onCallNotifyAdapter before scrolling to a newly inserted row.
     */
    boolean autoScrollToBottom = true;
}

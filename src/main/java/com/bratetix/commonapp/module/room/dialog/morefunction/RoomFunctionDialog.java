/*
 * Shows a bottom sheet grid of room function tiles and routes each tap to a FunctionListener. On
 * creation, initFunctions gets the tile list from RoomFunctionFactory and keeps a field for each
 * known code, onInitViews sizes the window from that list, and afterOnCreate binds the adapter and
 * copies the stored on/off flags onto the tiles. Setters keep a flag and, once the matching tile
 * exists, copy it into the tile's ison and refresh the grid, so calls made before initFunctions
 * only store the flag. Each time the dialog shows, onShow narrows the list to the role 0 tiles
 * plus the extraRole group.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.RoomFunctionFactory;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DisplayUtil;

public class RoomFunctionDialog extends BaseDialog implements DialogInterface.OnShowListener {

    /**
     * userrole value whose group onShow always puts on screen; the extraRole group is appended
     * after it.
     */
    public static final int ADMIN_FUNCTION = 0;//管理权限
    public static final int CAMERA_FUNCTION = 1;//镜头
    private MyRecyclerView recyclerView;
    private FunctionAdapter adapter;
    /**
     * Tile list built by initFunctions and handed to the adapter; onShow later clears and refills
     * this same list in place instead of assigning a new one, then notifies the adapter.
     */
    private ArrayList<RoomFunction> functions;
    /**
     * userrole to tiles in list order, built once on the first show from the full list and reused
     * on later shows, because by then functions holds only the visible subset.
     */
    private HashMap<Integer, ArrayList<RoomFunction>> functionsByRole;
    /**
     * Side of each square tile in pixels: screen width divided by columns, used both for the
     * window height and for each cell's layout size.
     */
    private int itemSize;
    /**
     * May stay null; every click branch checks it before calling, and most branches dismiss the
     * dialog either way.
     */
    private FunctionListener listener;
    /**
     * Each tile field below points at the tile with the matching code, set by initFunctions; it
     * stays null when the factory produced no such code, which is why every setter checks for
     * null.
     */
    private RoomFunction adminFunction;
    private RoomFunction cameraFunction;
    private RoomFunction beautyFunction;
    private RoomFunction mirrorFunction;
    private RoomFunction beautyOpFunction;
    private RoomFunction lightFunction;
    private RoomFunction animateFunction;
    private RoomFunction giftMusicFunction;
    private RoomFunction payModeFunction;
    private RoomFunction gameFunction;
    private RoomFunction pkFunction;
    private RoomFunction zadanFunction;//砸金蛋
    private RoomFunction gztjFunction;//关注推荐
    private RoomFunction msgHistoryFunction;//清楚聊天
    private RoomFunction passwordFunction;//房间密码
    private RoomFunction flyMsgFunction;//飞屏
    private RoomFunction pkProductFunction;//PK产品
    private RoomFunction settingFunction;//设置
    private RoomFunction marryFunction;//结婚
    /**
     * Read only in initFunctions, so it must be set before the dialog is created to drop the
     * background music tile.
     */
    private boolean showMusicBack = true;
    /**
     * One value drives the tile size, the row count and the grid manager, so they stay in step.
     */
    private int columns = 4;
    private int sourceType = 0;
    /**
     * userrole group shown next to role 0; 0 means none. Read on every show, so a change takes
     * effect the next time the dialog appears.
     */
    private int extraRole = 0;//某些额外的权限
    /**
     * Flags below hold state until the tiles exist; afterOnCreate copies most of them onto their
     * tiles, while the fly message flag is applied in initFunctions and the animate tile is synced
     * from the user cache in onShow.
     */
    private boolean anchorVideoOn = true;//默认开启
    private boolean beautyOn = true;//默认开启
    private boolean lightOn = false;//默认不打开
    private boolean lightHidden = false;//默认不隐藏
    private boolean giftMusicOn = true;//默认开启
    private boolean animateOn = true;//默认开启
    private boolean mirrorOn = false;
    private boolean payModeOn = false;
    private boolean passwordOn = false;
    private boolean anchorMicOn = true;
    private boolean lxgbOn = false;
    private boolean sysMsgOn = true;
    private RoomFunction anchorVideoFunction;
    private RoomFunction anchorMicFunction;
    private RoomFunction lxgbFunction;
    private RoomFunction sysMsgFunction;
    private RoomFunction redPackFunction;
    private RoomFunction teamPkFunction;
    private RoomFunction luandouFunction;
    private RoomFunction musicBackFunction;
    private RoomFunction beautyArFunction;//美颜ar
    private boolean alternateSource = false;
    /**
     * Start value for the fly message tile; both setFlyMsgEnabled and setFlyMsgOn write it.
     */
    private boolean flyMsgEnabled = true;

    /**
     * Only stores the flag, so it reaches the tile only when called before initFunctions; unlike
     * setFlyMsgOn it never touches a tile already built.
     */
    public void setFlyMsgEnabled(boolean flyMsgEnabled) {
        this.flyMsgEnabled = flyMsgEnabled;
    }

    public void setShowMusicBack(boolean showMusicBack) {
        this.showMusicBack = showMusicBack;
    }

    /**
     * Stores the flag and, once the tile exists, copies it into ison and redraws the grid.
     */
    public void setFlyMsgOn(boolean flyMsgOn) {
        this.flyMsgEnabled = flyMsgOn;
        if (flyMsgFunction != null) {
            flyMsgFunction.ison = flyMsgEnabled;
            adapter.notifyDataSetChanged();
        }
    }

    public RoomFunctionDialog(@NonNull Context context) {
        super(context);
    }

    public RoomFunctionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomFunctionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Besides the tile, writes the flag into the user cache, which onShow reads back into the
     * animate tile, so the cached value and the tile stay in step.
     */
    public void setAnimateOn(boolean animateOn) {
        this.animateOn = animateOn;
        if (animateFunction != null) {
            animateFunction.ison = this.animateOn;
            UserCache.getInstance().getCache().isgift_ani_on = this.animateOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
        if (beautyFunction != null) {
            beautyFunction.ison = this.beautyOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setLxgbOn(boolean lxgbOn) {
        this.lxgbOn = lxgbOn;
        if (lxgbFunction != null) {
            lxgbFunction.ison = this.lxgbOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setMirrorOn(boolean mirrorOn) {
        this.mirrorOn = mirrorOn;
        if (mirrorFunction != null) {
            mirrorFunction.ison = this.mirrorOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setGiftMusicOn(boolean giftMusicOn) {
        this.giftMusicOn = giftMusicOn;
        if (giftMusicFunction != null) {
            giftMusicFunction.ison = this.giftMusicOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setPayModeOn(boolean payModeOn) {
        this.payModeOn = payModeOn;
        if (payModeFunction != null) {
            payModeFunction.ison = this.payModeOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setPasswordOn(boolean passwordOn) {
        this.passwordOn = passwordOn;
        if (passwordFunction != null) {
            passwordFunction.ison = this.passwordOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSysMsgOn(boolean sysMsgOn) {
        this.sysMsgOn = sysMsgOn;
        if (sysMsgFunction != null) {
            sysMsgFunction.ison = this.sysMsgOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setAnchorVideoOn(boolean anchorVideoOn) {
        this.anchorVideoOn = anchorVideoOn;
        if (anchorVideoFunction != null) {
            anchorVideoFunction.ison = this.anchorVideoOn;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A hidden light tile is drawn off whatever on says, and taps on it are not forwarded; e.g.
     * setLightState(true, true) stores lightOn true but shows the resno icon.
     */
    public void setLightState(boolean on, boolean isHidden) {
        this.lightOn = on;
        this.lightHidden = isHidden;
        if (lightFunction != null) {
            if (!this.lightHidden) {
                lightFunction.ison = this.lightOn;
            } else {
                lightFunction.ison = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Private because the mic state changes only through a tap on its tile, which flips the flag
     * and then reports the new value.
     */
    private void updateAnchorMicOn(boolean isAnchorMicOn) {
        this.anchorMicOn = isAnchorMicOn;
        if (anchorMicFunction != null) {
            anchorMicFunction.ison = this.anchorMicOn;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initFunctions();
        // Example: a 1080 px wide screen with 4 columns gives 270 px tiles.
        itemSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columns;
        int contentHeight = 0;

        // Rows are the ceiling of size / columns: 10 tiles in 4 columns give 10 % 4 = 2, so 10 / 4
        // + 1 = 3 rows, while 8 tiles give exactly 2. The count covers the whole list from
        // initFunctions, before onShow narrows it by role.
        int size = functions.size();
        int row = 0;
        if (size % columns == 0) {
            row = size / columns;
        } else {
            row = size / columns + 1;
        }

        contentHeight = row * itemSize;
        int topHeight = DisplayUtil.dip2px(20, getContext());
        int totalHeight = contentHeight + topHeight;
        // With 3 rows of 270 px plus a 20 dp strip (60 px at density 3) the sheet is 870 px, and
        // on a 2340 px high screen the ratio is about 0.37; dividing by 1.0f first keeps integer
        // division from rounding it to 0.
        float heightratio = totalHeight / 1.0f / DisplayUtil.getScreenHeight(getContext());
        // Full width, height as a fraction of the screen, anchored to the bottom.
        initWindow(1f, heightratio, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Registers this dialog so onShow runs on every show and rebuilds the visible tile set.
        this.setOnShowListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs functions from initFunctions and recyclerView from onFindView, so both must have
        // run; the grid manager uses the same columns value as the height calculation.
        adapter = new FunctionAdapter(getActivity(), functions);
        recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), columns));
        recyclerView.setAdapter(adapter);
        // Replays flags set before the tiles existed; each setter now finds its tile and the
        // adapter. Animate, mic and fly message tiles are not replayed here.
        setPayModeOn(payModeOn);
        setPasswordOn(passwordOn);
        setMirrorOn(mirrorOn);
        setBeautyOn(beautyOn);
        // Light is replayed with its hidden flag, so a hidden tile comes up off.
        setLightState(lightOn, lightHidden);
        setGiftMusicOn(giftMusicOn);
        setAnchorVideoOn(anchorVideoOn);
        setSysMsgOn(sysMsgOn);
        setLxgbOn(lxgbOn);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_functions);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_function);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // First show only: group tiles by userrole, keeping list order within each group.
        if (functionsByRole == null) {
            functionsByRole = new HashMap<>();
            for (RoomFunction function : functions) {
                // Example: tiles a, b, c with roles 0, 2, 0 give {0: [a, c], 2: [b]}; with
                // extraRole 2 the grid then shows a, c, b.
                ArrayList<RoomFunction> dualFunctions = functionsByRole.get(function.userrole);
                if (dualFunctions == null) {
                    dualFunctions = new ArrayList<>();
                }
                dualFunctions.add(function);

                // Runs only while the map is first built, so the animate tile takes the cached
                // flag once; later changes go through setAnimateOn.
                if (function.function == RoomFunction.FUNCTION_ANIMATE) {//同步动画启动状态
                    function.ison = UserCache.getInstance().getCache().isgift_ani_on;
                }
                functionsByRole.put(function.userrole, dualFunctions);
            }
        }
        // Role 0 tiles come first, then the extraRole group when extraRole is not 0.
        this.functions.clear();
        this.functions.addAll(functionsByRole.get(ADMIN_FUNCTION));
        if (extraRole != 0) {
            this.functions.addAll(functionsByRole.get(extraRole));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Takes effect on the next onShow.
     */
    public void setExtraRole(int extraRole) {
        this.extraRole = extraRole;
    }

    /**
     * Passed to the factory in initFunctions, so set it before the dialog is created.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Read once in initFunctions; true uses createRoomFunctions, false uses
     * createVideoRoomFunctions.
     */
    public void setAlternateSource(boolean alternateSource) {
        this.alternateSource = alternateSource;
    }

    private void initFunctions() {
        functions = new ArrayList<>();
        if (alternateSource) {
            functions = RoomFunctionFactory.createRoomFunctions(getActivity().getResources(), sourceType);
        } else {
            functions = RoomFunctionFactory.createVideoRoomFunctions(getActivity().getResources(), sourceType);
        }
        // Caches each tile by code so setters can reach it without searching; if the factory
        // returned a code twice, the later tile wins, and codes with no case here, such as WISH
        // and PASTER, stay in the grid without a field.
        for (RoomFunction function : functions) {
            switch (function.function) {
                case RoomFunction.FUNCTION_ADMIN:
                    adminFunction = function;
                    break;
                case RoomFunction.FUNCTION_CAMERA:
                    cameraFunction = function;
                    break;
                case RoomFunction.FUNCTION_BEAUTY:
                    beautyFunction = function;
                    break;
                case RoomFunction.FUNCTION_LIGHT:
                    lightFunction = function;
                    break;
                case RoomFunction.FUNCTION_BEAUTYOP:
                    beautyOpFunction = function;
                    break;
                case RoomFunction.FUNCTION_ANIMATE:
                    animateFunction = function;
                    break;
                case RoomFunction.FUNCTION_GIFTMUSIC:
                    giftMusicFunction = function;
                    break;
                case RoomFunction.FUNCTION_MIRROR:
                    mirrorFunction = function;
                    break;
                case RoomFunction.FUNCTION_PAYMODE:
                    payModeFunction = function;
                    break;
                case RoomFunction.FUNCTION_PASSWORD:
                    passwordFunction = function;
                    break;
                case RoomFunction.FUNCTION_GAME:
                    gameFunction = function;
                    break;
                case RoomFunction.FUNCTION_PK:
                    pkFunction = function;
                    break;
                case RoomFunction.FUNCTION_ANCHORVIDEO:
                    anchorVideoFunction = function;
                    break;
                case RoomFunction.FUNCTION_ANCHORMIC:
                    anchorMicFunction = function;
                    break;
                case RoomFunction.FUNCTION_BEAUTYAR:
                    beautyArFunction = function;
                    break;
                case RoomFunction.FUNCTION_LXGB:
                    lxgbFunction = function;
                    break;
                case RoomFunction.FUNCTION_SYSMSG:
                    sysMsgFunction = function;
                    break;
                case RoomFunction.FUNCTION_REDPACK:
                    redPackFunction = function;
                    break;
                case RoomFunction.FUNCTION_TEAMPK:
                    teamPkFunction = function;
                    break;
                case RoomFunction.FUNCTION_PK_LUANDOU:
                    luandouFunction = function;
                    break;
                case RoomFunction.FUNCTION_MUSICBACK:
                    musicBackFunction = function;
                    break;
                case RoomFunction.FUNCTION_ZADAN:
                    zadanFunction = function;
                    break;
                case RoomFunction.FUNCTION_GZTJ:
                    gztjFunction = function;
                    break;
                case RoomFunction.FUNCTION_MSG_HISTORY:
                    msgHistoryFunction = function;
                    break;
                case RoomFunction.FUNCTION_FLY_MSG:
                    flyMsgFunction = function;
                    // The fly message tile takes its state here, not in afterOnCreate.
                    flyMsgFunction.ison = flyMsgEnabled;
                    break;
                case RoomFunction.FUNCTION_PK_PRODUCT:
                    pkProductFunction = function;
                    break;
                case RoomFunction.FUNCTION_SETTING:
                    settingFunction = function;
                    break;
                case RoomFunction.FUNCTION_MARRY:
                    marryFunction = function;
                    break;
            }
        }
        // Removal comes after the loop, so musicBackFunction still refers to the removed tile.
        if (!showMusicBack) {
            if (musicBackFunction != null) {
                functions.remove(musicBackFunction);
            }
        }
    }

    public void setListener(FunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Binds tiles to square cells and forwards every tap to handleFunctionClick.
     */
    class FunctionAdapter extends BaseRecyclerAdapter<FunctionViewHolder, RoomFunction> {

        public FunctionAdapter(Context context, ArrayList<RoomFunction> datas) {
            super(context, datas);
        }

        @Override
        protected void afterBindViewHolder(FunctionViewHolder holder, int position) {
            // Forces each cell to an itemSize square so the rows match the height reserved in
            // onInitViews.
            holder.itemView.getLayoutParams().width = itemSize;
            holder.itemView.getLayoutParams().height = itemSize;
            final RoomFunction function = getItem(position);
            // The icon alone shows state: reson when on, resno when off.
            if (function.ison) {
                holder.iconView.setImageResource(function.reson);
            } else {
                holder.iconView.setImageResource(function.resno);
            }
            holder.nameView.setText(function.name);
            // The click handler captures this position's tile, so a rebind replaces it with the
            // current one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleFunctionClick(function);
                }
            });
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_function, parent, false);
            return convertView;
        }

        @Override
        protected FunctionViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            FunctionViewHolder viewHolder = new FunctionViewHolder(convertView);
            return viewHolder;
        }

    }

    /**
     * Routes a tap by code. Beauty, light, animate, gift music, mirror, pay mode, anchor video,
     * anchor mic, lxgb and system message taps keep the sheet open; every other listed code
     * dismisses it even when no listener is set; unknown codes do nothing.
     */
    private void handleFunctionClick(RoomFunction roomFunction) {
        switch (roomFunction.function) {
            case RoomFunction.FUNCTION_ADMIN:
                if (listener != null) {
                    listener.onAdmin();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_CAMERA:
                if (listener != null) {
                    listener.onCamera();
                }
                dismiss();
                break;
            // Beauty, animate, gift music, mirror, pay mode and anchor video taps only notify;
            // their icons change when the owner calls the matching setter back.
            case RoomFunction.FUNCTION_BEAUTY:
                if (listener != null) {
                    listener.onBeauty();
                }
                break;
            case RoomFunction.FUNCTION_BEAUTYOP:
                if (listener != null) {
                    listener.onBeautyOp();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_LIGHT:
                if (listener != null) {
                    // A hidden light tile swallows the tap.
                    if (!lightHidden) {
                        listener.onLight();
                    }
                }
                break;
            case RoomFunction.FUNCTION_ANIMATE:
                if (listener != null) {
                    listener.onAnimate();
                }
                break;
            case RoomFunction.FUNCTION_GIFTMUSIC:
                if (listener != null) {
                    listener.onGiftMusic();
                }
                break;
            case RoomFunction.FUNCTION_MIRROR:
                if (listener != null) {
                    listener.onMirror();
                }
                break;
            case RoomFunction.FUNCTION_PAYMODE:
                if (listener != null) {
                    listener.onPayMode();
                }
                break;
            case RoomFunction.FUNCTION_PASSWORD:
                if (listener != null) {
                    listener.onPassword();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_GAME:
                if (listener != null) {
                    listener.onGame();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PK:
                if (listener != null) {
                    listener.onPk();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_ANCHORVIDEO:
                if (listener != null) {
                    listener.onAnchorVideo();
                }
                break;
            case RoomFunction.FUNCTION_ANCHORMIC:
                if (listener != null) {
                    // Mic, lxgb and system message taps flip their own state first, then report
                    // the new value; with no listener set the tap changes nothing.
                    anchorMicOn = !anchorMicOn;
                    updateAnchorMicOn(anchorMicOn);
                    listener.onAnchorMicChanged(anchorMicOn);
                }
                break;
            case RoomFunction.FUNCTION_BEAUTYAR:
                if (listener != null) {
                    listener.onBeautyAr();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_LXGB:
                if (listener != null) {
                    lxgbOn = !lxgbOn;
                    setLxgbOn(lxgbOn);
                    listener.onLxgbChanged(lxgbOn);
                }
                break;
            case RoomFunction.FUNCTION_SYSMSG:
                if (listener != null) {
                    sysMsgOn = !sysMsgOn;
                    setSysMsgOn(sysMsgOn);
                    listener.onSysMsgChanged(sysMsgOn);
                }
                break;
            case RoomFunction.FUNCTION_REDPACK:
                if (listener != null) {
                    listener.onRedPack();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_TEAMPK:
                if (listener != null) {
                    listener.onTeamPk();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PK_LUANDOU:
                if (listener != null) {
                    listener.onPkLuandou();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MUSICBACK:
                if (listener != null) {
                    listener.onMusicBack();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_ZADAN:
                if (listener != null) {
                    // Builds the item handed to onZadan: height "1.17" as given and an address
                    // built from ApiUrls.WEB_HOST and the "game/zadan?" path.
                    GameItem gameItem = new GameItem();
                    gameItem.height = "1.17";
                    gameItem.http_address = UrlBuilder.buildUrl(ApiUrls.WEB_HOST, "game/zadan?");
                    listener.onZadan(gameItem);
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_GZTJ:
                if (listener != null) {
                    listener.onGztj();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MSG_HISTORY:
                if (listener != null) {
                    listener.onMsgHistory();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_FLY_MSG:
                if (listener != null) {
                    listener.onFlyMsg();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PK_PRODUCT:
                if (listener != null) {
                    listener.onPkProduct();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_SETTING:
                if (listener != null) {
                    listener.onSetting();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MARRY:
                if (listener != null) {
                    listener.onMarry();
                }
                dismiss();
                break;
            // WISH and PASTER tiles have no cached field, yet they still route here by code.
            case RoomFunction.FUNCTION_WISH://倒计时
                if (listener != null) {
                    listener.onWish();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PASTER:
                if (listener != null) {
                    listener.onPaster();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A plain class with empty bodies, so callers override only the callbacks they need.
     */
    public static class FunctionListener {
        public void onAdmin() {
        }

        public void onMarry() {
        }

        public void onBeautyAr() {//美颜ar
        }

        public void onZadan(GameItem gameItem) {
        }

        public void onGztj() {
        }

        public void onCamera() {//摄像头

        }

        public void onBeauty() {//美颜

        }

        public void onBeautyOp() {//美容美体
        }

        public void onLight() {//顶光

        }

        public void onAnimate() {//开关动画

        }

        public void onGiftMusic() {//音效

        }

        public void onMirror() {//镜像

        }

        public void onPayMode() {//门票
        }

        public void onGame() {//游戏
        }

        public void onPk() {//PK
        }

        /**
         * Receives the state after the tap has already flipped it; onLxgbChanged and
         * onSysMsgChanged work the same way.
         */
        public void onAnchorMicChanged(boolean anchorMicOn) {//禁/开麦

        }

        public void onAnchorVideo() {//禁/开摄像头

        }

        public void onLxgbChanged(boolean lxgbOn) {//连线管理

        }

        public void onSysMsgChanged(boolean sysMsgOn) {//屏蔽/开通系统消息

        }

        public void onPaster() {//贴纸

        }

        public void onRedPack() {//红包
        }

        public void onWish() {//倒计时
        }

        public void onTeamPk() {//团队PK
        }

        public void onPkLuandou() {//乱斗PK
        }

        public void onMusicBack() {//背景模式
        }

        public void onMsgHistory() {//清楚消息
        }

        public void onPassword() {//房间密码
        }

        public void onFlyMsg() {//飞屏，启动/关闭
        }

        public void onPkProduct() {//PK产品
        }

        public void onSetting() {//设置
        }

        public void onSearchAdmin() {
        }
    }

    /**
     * Looks up the label and icon views once per cell.
     */
    class FunctionViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
    // The room screens name the states their own way; each maps onto the setter above.

    /**
     * A viewer sees the cover instead of the anchor's video.
     */
    public void setCoverShowing(boolean coverShowing) {
        // A showing cover turns the anchor video tile off, e.g. true gives
        // setAnchorVideoOn(false).
        setAnchorVideoOn(!coverShowing);
    }

    /**
     * 1 when the viewer's link is on.
     */
    public void setLinkState(int state) {
        // Any value other than 1, including 0 or a negative, turns the tile off.
        setLxgbOn(state == 1);
    }
}

/*
 * Builds the pre-broadcast setup panel that collects a room title, category tag, optional game
 * room, password and pay flags, location and cover before a live show starts. Clicks route through
 * one onClick switch, and pressing start either calls startLive at once or first opens a share
 * page, whose ShareStatusData result arrives on the EventBus and then calls startLive. startLive
 * needs a chosen tag, saves it to SharedPreferences for the next session, and passes every choice
 * to the StartListener as Intent extras. The host must call setActivity before any click that
 * opens dialogs, permissions or pages, forward onActivityResult for the camera, gallery and crop
 * steps, and call release when the panel is removed, because every constructor registers the view
 * on the bus.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.tag.TagChooseDialog;
import com.bratetix.commonapp.module.room.common.tag.TagPopup;
import com.bratetix.commonapp.module.room.anchor.start.share.KaiBoShareView;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.event.ShareStatusData;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A RelativeLayout that inflates its own layout and handles clicks on its children itself. Views
 * missing from a given layout variant are tolerated through null checks, so each control is
 * optional.
 */
public class StartShowView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout opLayout;//按钮组
    private ImageView beautyButton;//美颜按钮
    private TextView startButton;//开始直播按钮
    private ImageView closeButton;//取消按钮
    private ImageView disableLocationButton;//关闭定位按钮
    /**
     * Package-visible so that the tag and game selection listeners built with this view can update
     * these widgets and the ids below.
     */
    ImageView disableTagButton;//关闭分类按钮
    ImageView disableGameButton;//关闭游戏按钮
    private TextView locationText;//定位文本
    TextView addTagText;//分类文本
    TextView addGameText;//游戏文本
    private EditText titleEdit;//标题文本
    private TextView pwdText;//密码模式按钮
    private ImageView pwdIcon;//密码模式单选按钮
    private TextView payModeText;//付费模式按钮
    private KaiBoShareView shareView;//分享面板
    private ImageView coverImage;//封面
    private LinearLayout editTopLayout;
    private TextView tagPidText;

    private PhotoTypeDialog coverDialog;
    private TagChooseDialog tagDialog;
    private TagPopup tagPopup;
    private GameListDialog gameDialog;

    private UserCache userCache;

    private RxPermissions rxPermissions;

    /**
     * Null means no category is chosen, and startLive refuses to start while this is empty.
     */
    String tagId;// 分类 id
    String gameId;// 游戏房 id
    private String title;// 标题
    private boolean payMode;//是否是付费模式
    /**
     * Kept as the strings "0" and "1" and sent unchanged as the ROOMPWD extra. togglePwd flips
     * between them.
     */
    private String roomPwd = "0";//房间密码，0未开启，1开启
    private String picPath;//封面图地址
    /**
     * Set by openCamera before the camera starts, and read again when request code 3 returns so
     * that the photo can be cropped.
     */
    private String cameraPath;//拍照地址
    private String cityName;//城市名称
    private String latitude;
    private String longitude;
    /**
     * Mirrored into userCache.isLocationOn. It decides whether onLocationResult may overwrite the
     * location text.
     */
    private boolean locationOn = true;//是否处于开启定位状态

    private FileUploader imageUploader;

    /**
     * When the layout contains this mask, the cover image gets no click listener, so the cover
     * cannot be changed.
     */
    private View disableEditCoverMask;//禁用修改封面的蒙版

    private StartListener listener;//监听


    /**
     * A plain class with a no-op method rather than an interface, so callers override only
     * onStartLive. The Intent carries the extras assembled in startLive.
     */
    public static class StartListener {
        public void onStartLive(Intent data) {

        }
    }

    public StartShowView(Context context) {
        super(context);
        initViews();
    }

    public StartShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StartShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends in initViews, so each creation path registers on the bus and loads
     * the cached state.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StartShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the layout, restores the title, location state, cover and last tag from caches,
     * then attaches this view as click listener to whichever controls exist. It must run once per
     * instance because it registers with EventBus.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_startshow_view, this, true);
        opLayout = view.findViewById(R.id.ll_startshow_op);
        beautyButton = view.findViewById(R.id.iv_beauty_setting);
        startButton = view.findViewById(R.id.tv_startshow_startview);
        closeButton = view.findViewById(R.id.iv_close_startview);
        disableLocationButton = view.findViewById(R.id.iv_disablelocation_startview);
        disableTagButton = view.findViewById(R.id.iv_disabletag_startview);

        locationText = view.findViewById(R.id.tv_location_startview);
        addTagText = view.findViewById(R.id.tv_addtag_startview);

        titleEdit = view.findViewById(R.id.et_title_startview);

        pwdText = view.findViewById(R.id.tv_pwd_startview);

        disableGameButton = view.findViewById(R.id.iv_disablegame_startview);

        addGameText = view.findViewById(R.id.tv_addgame_startview);

        payModeText = view.findViewById(R.id.tv_paymode_startview);

        pwdIcon = view.findViewById(R.id.iv_pwd_icon_startview);

        shareView = view.findViewById(R.id.kaiboShareView_startview);

        coverImage = view.findViewById(R.id.iv_cover_startview);

        editTopLayout = view.findViewById(R.id.editTopLL_startshow);

        tagPidText = view.findViewById(R.id.tv_tag_pid);
        disableEditCoverMask = view.findViewById(R.id.disableEditCover);

        // userCache is shared with the rest of the class, and later methods write flags such as
        // isLocationOn and cacheKaiboTitle into this same object.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // Title fallback order: the title last used to start, then the text-cache default, then
        // the bundled string resource.
        title = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(title)) {
            title = TxtCache.getCache(App.getApp()).default_kaibo_title;
            if (StringUtil.isEmptyOrNull(title)) {
                title = getResources().getString(R.string.default_kaibo_title);
            }
        }
        if (titleEdit != null) {
            titleEdit.setText(title);
        }
        // Restores the last on or off choice. Turning it on at this point shows the default
        // location name, because no city has been located yet.
        if (userCache.isLocationOn) {

            enableLocation();
        } else {
            disableLocation();
        }

        if (coverImage != null) {
            ImageLoader.loadImage(getContext(), coverImage, ApiUrls.getImgUrl(userCache.live_banner));
        }
        // Runs after the widgets are bound, because restoreCachedTag writes into addTagText and
        // disableTagButton.
        restoreCachedTag();

        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        if (beautyButton != null) {
            beautyButton.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (addTagText != null) {
            addTagText.setOnClickListener(this);
        }
        if (locationText != null) {
            locationText.setOnClickListener(this);
        }
        if (disableTagButton != null) {
            disableTagButton.setOnClickListener(this);
        }
        if (disableLocationButton != null) {
            disableLocationButton.setOnClickListener(this);
        }
        if (pwdText != null) {
            pwdText.setOnClickListener(this);
        }
        if (disableGameButton != null) {
            disableGameButton.setOnClickListener(this);
        }
        if (addGameText != null) {
            addGameText.setOnClickListener(this);
        }
        if (payModeText != null) {
            payModeText.setOnClickListener(this);
        }
        // Only a layout without the disableEditCover view lets the cover be tapped to choose a new
        // picture.
        if (coverImage != null) {
            if (disableEditCoverMask == null) {
                coverImage.setOnClickListener(this);
            }
        }
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        // RxPermissions is created lazily from the host activity, so setActivity must have been
        // called first. Both location permissions are requested together.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Location is switched on only when the permissions are granted. A denial
                        // leaves the current state unchanged.
                        if (aBoolean) {
                            enableLocation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The host page, used for toasts, finishing, dialogs, permissions and starting activities.
     * Nothing in this class sets it except setActivity.
     */
    BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Central dispatcher for every control wired in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the buttons and share panel and posts ShowBeautyOpEvent, so a subscriber can
            // show the beauty options. showOpButtons brings these views back.
            case R.id.iv_beauty_setting:
                opLayout.setVisibility(View.GONE);
                if (shareView != null) {
                    shareView.setVisibility(View.GONE);
                }
                ShowBeautyOpEvent event = new ShowBeautyOpEvent();
                event.isDialogShow = true;
                EventBus.getDefault().post(event);
                break;
            case R.id.tv_startshow_startview:
                // An empty title aborts with a toast. A non-empty title is saved to the user
                // cache, which also persists the location flag written earlier by enableLocation
                // or disableLocation.
                if (titleEdit != null) {
                    title = titleEdit.getText().toString();
                    if (StringUtil.isEmptyOrNull(title)) {
                        activity.showToast(getResources().getString(R.string.startshow_tip_no_title));
                        return;
                    } else {
                        userCache.cacheKaiboTitle = title;
                        UserCache.getInstance().saveCache(userCache);
                    }
                }
                // With no share panel, or with no share target selected (-1), the live show starts
                // at once.
                if (shareView == null) {
                    startLive();
                } else {
                    // Maps the panel index to the share type sent to the share page. For example,
                    // a selection of 1 sends type 2, and a selection of 3 sends type 1. An index
                    // outside -1 to 4 does nothing.
                    if (shareView.getSelected() == -1) {
                        startLive();
                    } else if (shareView.getSelected() == 0) {
                        shareTo(0);
                    } else if (shareView.getSelected() == 1) {
                        shareTo(2);
                    } else if (shareView.getSelected() == 2) {
                        shareTo(3);
                    } else if (shareView.getSelected() == 3) {
                        shareTo(1);
                    } else if (shareView.getSelected() == 4) {
                        shareTo(4);
                    }
                }
                break;
            // Closes the host page without starting.
            case R.id.iv_close_startview:
                activity.finish();
                break;
            case R.id.tv_paymode_startview:
                togglePayMode();
                break;
            case R.id.tv_pwd_startview:
                togglePwd();
                break;
            case R.id.iv_disablelocation_startview:
                disableLocation();
                break;
            case R.id.tv_location_startview:
                if (locationOn) {
                    disableLocation();
                } else {
                    enableLocation();
                }
                break;
            case R.id.iv_disabletag_startview:
                clearTag();
                break;
            case R.id.tv_addtag_startview:
                showTagDialog();
                break;
            case R.id.iv_disablegame_startview:
                clearGame();
                break;
            case R.id.tv_addgame_startview:
                showGameDialog();
                break;
            case R.id.iv_cover_startview:
                showCoverDialog();
                break;
        }
    }

    /**
     * 打开分享页面，分享结果回来后再开始直播
     */
    private void shareTo(int shareType) {
        // Opens the share page in mode 0 with the room number, title, nickname and, when a cover
        // exists, its image URL. Starting the show then waits for the ShareStatusData event
        // handled in onShareStatus.
        Intent data = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        data.putExtra("ROOMNUMBER", userCache.usernumber);
        data.putExtra("SHOWTITLE", title);
        data.putExtra("NICKNAME", userCache.nickname);
        if (!StringUtil.isEmptyOrNull(this.userCache.live_banner)) {
            data.putExtra("SHAREPIC", ApiUrls.getImgUrl(this.userCache.live_banner));
        }
        data.putExtra("SHARETYPE", shareType);
        data.putExtra("MODE", 0);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").start(activity, data);
    }

    /**
     * The host activity must forward its results here. The request codes match those passed by
     * openCamera (3), choosePhoto (2) and cropImage (9), and results that are not OK are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A camera photo has already been written to cameraPath, so it goes straight to
            // cropping.
            if (requestCode == 3) {
                cropImage(cameraPath);
            } else if (requestCode == 2) {
                // A gallery pick returns a content Uri, which is turned into a file path before
                // cropping.
                String path = SysUtil.getRealpathFromUri(activity, data.getData());
                cropImage(path);
            } else if (requestCode == 9) {
                // The crop page returns the cropped file path, which is shown locally as the cover
                // and then uploaded.
                picPath = data.getStringExtra("PICPATH");
                ImageLoader.loadLocalImage((Object) getContext(), coverImage, picPath);
                uploadSelectedPic();
            }
        }
    }

    /**
     * Shows the last located city, or the default name if none has been received yet. The text
     * changes only when the disable button exists in the layout.
     */
    private void enableLocation() {
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        if (disableLocationButton != null) {
            disableLocationButton.setVisibility(VISIBLE);
            if (locationText != null) {
                locationText.setText(cityName);
            }
        }
        // The flag is written into the cached user object here, and saved to storage when start is
        // pressed with a title.
        locationOn = true;
        userCache.isLocationOn = locationOn;
    }

    /**
     * Hides the disable button, shows the off label and clears the flag. Any stored cityName and
     * coordinates are kept, so turning location back on shows the last city again.
     */
    private void disableLocation() {
        if (disableLocationButton != null) {
            disableLocationButton.setVisibility(INVISIBLE);
            if (locationText != null) {
                locationText.setText(getResources().getString(R.string.StartShow_txt_4));
            }
        }
        locationOn = false;
        userCache.isLocationOn = locationOn;
    }


    /**
     * Resets the tag label and id, so startLive will refuse to start until another tag is chosen.
     */
    private void clearTag() {
        if (disableTagButton != null) {
            disableTagButton.setVisibility(INVISIBLE);
            addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
        }
        tagId = null;
    }

    /**
     * Flips roomPwd between "1" and "0" and updates the selected state, icon and label to match.
     * The label changes only when the icon view exists.
     */
    private void togglePwd() {
        if ("1".equals(roomPwd)) {//原来开启
            roomPwd = "0";
            if (pwdText != null) {
                pwdText.setSelected(false);
            }
            if (pwdIcon != null) {
                pwdIcon.setImageResource(R.drawable.startshow_pwd_no);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6));
            }
        } else {
            roomPwd = "1";
            if (pwdText != null) {
                pwdText.setSelected(true);
            }
            if (pwdIcon != null) {
                pwdIcon.setImageResource(R.drawable.startshow_pwd_on);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6_on));
            }
        }
    }

    /**
     * Resets the game label and clears gameId, so the GAMEID extra is null unless a game is chosen
     * again.
     */
    private void clearGame() {
        if (disableGameButton != null) {
            disableGameButton.setVisibility(INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
        }
        gameId = null;
    }

    /**
     * The flag is only kept locally and sent as ISPAYMODE when the show starts.
     */
    private void togglePayMode() {
        payMode = !payMode;
        if (payModeText != null) {
            payModeText.setSelected(payMode);
        }
    }

    /**
     * Undoes the hiding done by the beauty button, and is called from outside once the beauty
     * options close.
     */
    public void showOpButtons() {
        opLayout.setVisibility(VISIBLE);
        if (shareView != null) {
            shareView.setVisibility(VISIBLE);
        }
    }

    /**
     * The photo-type dialog is created once and reused. Its listener calls back into
     * requestCameraPermission or choosePhoto.
     */
    private void showCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new PhotoTypeDialog(activity);
            coverDialog.setListener(new StartShowDialogListener(this));
        }
        coverDialog.show();
    }

    /**
     * Reads the parent id from a hidden text view and chooses the anchored popup when
     * editTopLayout exists, or a dialog otherwise.
     */
    private void showTagDialog() {
        String pid = null;
        if (tagPidText != null) {
            pid = tagPidText.getText().toString();
        }
        if (editTopLayout != null) {
            // The pid is applied only when the popup is first created, so later changes to
            // tagPidText do not reach an existing popup.
            if (tagPopup == null) {
                tagPopup = new TagPopup(activity);
                tagPopup.setPid(pid);
                tagPopup.setListener(new TagSelectListener(this));
            }
            // The popup is anchored under editTopLayout with the fixed offsets given here.
            tagPopup.show(editTopLayout, 0, 25, 5);
        } else {
            if (tagDialog == null) {
                tagDialog = new TagChooseDialog(activity);
                tagDialog.setPid(pid);
                tagDialog.setListener(new TagSelectListener(this));
            }
            tagDialog.show();
        }
    }

    /**
     * The dialog is built once, but the room number is set again before each show.
     */
    private void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(activity);
            gameDialog.setSelectListener(new GameListSelectListener(this));
        }
        gameDialog.setRoomNumber(userCache.usernumber);
        gameDialog.show();
    }


    /**
     * Sends the path to the crop page with type 0 and request code 9, whose result comes back
     * through onActivityResult.
     */
    private void cropImage(String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);// 要裁剪的图片路径
        intent.putExtra("TYPE", 0);// 裁剪类型
        activity.startActivityForResult(intent, 9);
    }

    /**
     * On a grant the camera opens. On a denial a toast asks for the permission.
     */
    final void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            openCamera();
                        } else {
                            activity.showToast("请授权相机权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The file name is the current time in milliseconds under the photo directory, so each capture
     * gets a new path. The path is stored before the camera starts because the result only reports
     * success.
     */
    final void openCamera() {
        cameraPath = AppConfig.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(activity, new File(cameraPath), 3);
    }

    /**
     * The selection comes back as request code 2.
     */
    final void choosePhoto() {
        SysUtil.choosePhoto(activity, 2);
    }

    /**
     * Location updates arrive on the main thread from the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult event) {
        // A successful fix is stored even while location is off, so enabling it later shows this
        // city.
        if (event.isSuccess) {
            cityName = event.cityName;
            latitude = event.lat;
            longitude = event.lng;
        }
        // The label changes only while location is on. A failure then shows the default name but
        // keeps any earlier cityName for startLive.
        if (locationOn) {// 如果还处于定位开启状态
            if (event.isSuccess) {
                if (locationText != null) {
                    locationText.setText(event.cityName);
                }
            } else {
                resetLocationText();
            }

        }
    }

    /**
     * Result of the share page opened by shareTo. Statuses 1, 2 and 3 all start the show, while 0
     * and any other value leave the panel waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData event) {
        // A share result delivered after another result has already started the show calls
        // startLive again.
        switch (event.status) {
            case 0:
                break;
            case 1:
                startLive();
                break;
            case 2:
                startLive();
                break;
            case 3:
                startLive();
                break;
        }
    }

    /**
     * Any exception from unregistering is swallowed, so calling this twice, or after registration
     * failed, does not throw.
     */
    public void unregisterBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * 重置地理位置文本
     */
    final void resetLocationText() {
        // Shows the default location name without touching cityName or the locationOn flag.
        if (locationText != null) {
            locationText.setText(getResources().getString(R.string.default_location_name));
        }
    }


    /**
     * Updated tag lists reach only the popup. When the dialog variant is in use, the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus status) {
        if (tagDialog != null) {
            return;
        }
        if (tagPopup != null) {
            tagPopup.setTags(status.tags);
        }
    }

    /**
     * Reads the JSON stored by saveCachedTag, with the preferences file and key both named spName.
     * A parse failure returns null, so no tag is restored.
     */
    private TagItem getCachedTag() {
        String json = getContext().getSharedPreferences(spName, 0).getString(spName, "");
        try {
            TagItem data = new Gson().fromJson(json, TagItem.class);
            return data;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Restores the last tag used to start, filling the label, showing its clear button and setting
     * tagId. As a result, a returning user can start without choosing a tag again.
     */
    private void restoreCachedTag() {
        if (addTagText == null) {
            return;
        }
        TagItem item = getCachedTag();
        if (item != null) {
            disableTagButton.setVisibility(VISIBLE);
            addTagText.setText(item.name);
            tagId = item.id;
        }
    }

    /**
     * Stores the current tag id together with the label text as its name. Nothing is written
     * without a tag id, so an earlier saved tag stays.
     */
    private void saveCachedTag() {
        if (StringUtil.isEmptyOrNull(tagId)) {
            return;
        }
        TagItem item = new TagItem();
        item.id = tagId;
        item.name = addTagText.getText().toString();
        // commit writes synchronously before the listener is called in startLive.
        SharedPreferences sp = getContext().getSharedPreferences(spName, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(spName, new Gson().toJson(item));
        edit.commit();

    }

    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    private static final String spName = "KAIBO_VIEW_TAG";

    /**
     * 这里开始直播啦
     */
    private void startLive() {
        // A category is required. Without one, a toast is shown and nothing else happens, not even
        // saving.
        if (StringUtil.isEmptyOrNull(tagId)) {
            activity.showToast(getResources().getString(R.string.StartShow_txt_need_tag_tip));
            return;
        }

        // The tag is saved before the listener check, so it persists even when no listener is set.
        saveCachedTag();

        // Without a listener, the show does not start and the start button stays enabled.
        if (listener != null) {
            Intent data = new Intent();
            data.putExtra("GAMEID", gameId);
            data.putExtra("TITLE", title);
            data.putExtra("ISPAYMODE", payMode);
            data.putExtra("TAGID", tagId);
            data.putExtra("ROOMPWD", roomPwd);
            if (StringUtil.isEmptyOrNull(cityName)) {
                cityName = getResources().getString(R.string.default_location_name);
            }
            data.putExtra("CITYNAME", cityName);
            data.putExtra("LOCATION_LAT", latitude);
            data.putExtra("LOCATION_LNG", longitude);
            data.putExtra("ENABLELOCATION", locationOn);
            // Disabling start blocks a second start from repeated taps. Nothing in this class
            // enables it again.
            if (startButton != null) {
                startButton.setEnabled(false);
            }
            listener.onStartLive(data);
        }
    }

    /**
     * Only the last listener set receives onStartLive.
     */
    public void setListener(StartListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads only when a crop result has supplied a path.
     */
    private void uploadSelectedPic() {
        if (StringUtil.isEmptyOrNull(picPath)) {
            return;
        }
        uploadPic(picPath);
    }

    /**
     * The uploader is created once from the host Application and reused for later covers.
     */
    private void uploadPic(String picPath) {
        if (imageUploader == null) {
            imageUploader = new FileUploader(activity.getApplication());
        }
        imageUploader.uploadCover(activity, picPath);
    }

    /**
     * Frees the panel before it is removed: it stops listening on the bus.
     */
    public void release() {
        // The host must call this when the panel goes away, because initViews registered it on the
        // default EventBus.
        unregisterBus();
    }
}

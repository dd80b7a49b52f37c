/*
 * Runs the setup screen where the broadcaster picks a title, cover, location, tag, game, password
 * and pay mode before going live. Overridden setup hooks find the views, restore the title and the
 * location switch from UserCache, load a background image on a worker thread, open the
 * game-selection web page and request location permission. Results come back through EventBus
 * subscribers (background bitmap, location, share status), through onActivityResult (camera,
 * gallery, crop) and through web page commands that write the package-visible fields.
 * PlayLiveActivity is launched from startLive, which packs every collected field into an Intent
 * and then finishes this screen.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.anchor.start.share.KaiBoShareView;
import com.bratetix.commonapp.module.room.common.tag.TagChooseDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.listener.WebViewListener;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartShowActivity extends BaseStartShowActivity {

    private ImageView coverView;
    private TextView startShowButton;
    private ImageView bgView;
    private ImageView closeView;
    private TextView locationText;
    private EditText titleEdit;
    private TextView pwdText;

    private View skipNowView;

    private ImageView disableLocationView;
    ImageView disableTagView;
    TextView addTagText;

    /**
     * CreateRoomJsHandler sets this from the createRoom flag. enableLocation and disableLocation
     * mirror it into userCache.isLocationOn.
     */
    boolean locationEnabled = true;
    private String cityName;
    private String liveTitle;
    private String latitude;
    private String longitude;

    private TextView payModeText;
    private boolean payMode = false;

    private ImageView pwdIconView;
    private KaiBoShareView shareView;

    //标签
    private TagChooseDialog tagDialog;
    /**
     * Sent as TAGID by startLive. clearTag sets it to null.
     */
    String tagId;
    private GameListDialog gameDialog;
    ImageView disableGameView;
    TextView addGameText;
    /**
     * CreateRoomJsHandler writes this before it calls startLive, and clearGame sets it to null.
     */
    String gameId;
    /**
     * togglePassword keeps this at '0' or '1', but CreateRoomJsHandler can store password text
     * from the page here. startLive sends it as ROOMPWD.
     */
    String roomPassword = "0";
    private UserCache userCache;

    private ExecutorService executor;
    /**
     * onDestroy recycles this field's bitmap when one is present and then clears the field.
     */
    BitmapData bitmapData;

    private WebView webView;
    private String webUrl;
    private RxPermissions permissions;
    private JsBridge jsHandler;
    private WebViewListener webListener;
    private UrlCheckHelper urlChecker;
    /**
     * loadWebUrl joins these three pieces with cityName to build the game page address.
     */
    private String gameBaseUrl = ApiUrls.WEB_HOST + "game/";
    private String gamePath = "select_game0915/";
    private String locationParam = "?locationName=";

    private PhotoTypeDialog coverDialog;
    /**
     * Path of the cropped cover, returned by the crop screen under request code 9.
     */
    private String picPath;
    /**
     * Set by takePhoto and read back when request 3 returns, so it must keep its value until the
     * camera result arrives.
     */
    private String cameraPath;
    private FileUploader uploader;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        startShowButton = (TextView) findViewById(R.id.tv_startshow);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        closeView = (ImageView) findViewById(R.id.iv_close);
        disableLocationView = (ImageView) findViewById(R.id.iv_disablelocation);
        disableTagView = (ImageView) findViewById(R.id.iv_disabletag);
        locationText = (TextView) findViewById(R.id.tv_location);
        addTagText = (TextView) findViewById(R.id.tv_addtag);
        titleEdit = (EditText) findViewById(R.id.et_title);
        pwdText = (TextView) findViewById(R.id.tv_pwd);
        disableGameView = (ImageView) findViewById(R.id.iv_disablegame);
        addGameText = (TextView) findViewById(R.id.tv_addgame);
        payModeText = (TextView) findViewById(R.id.tv_paymode);
        pwdIconView = (ImageView) findViewById(R.id.iv_pwd_icon);

        shareView = (KaiBoShareView) findViewById(R.id.kaiboShareView);

        webView = (WebView) findViewById(R.id.webView);

        coverView = (ImageView) findViewById(R.id.iv_cover);

        skipNowView = findViewById(R.id.v_skip_now);
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        // Fetched lazily here and in initLiveFlow. enableLocation, disableLocation and
        // showGameDialog all dereference it.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // The title falls back in order: the title last saved by the start button, then the
        // TxtCache default, then the built-in string resource.
        liveTitle = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(liveTitle)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            liveTitle = txtCache.default_kaibo_title;
            if (StringUtil.isEmptyOrNull(liveTitle)) {
                liveTitle = getResources().getString(R.string.default_kaibo_title);
            }
        }
        if (titleEdit != null) {
            titleEdit.setText(liveTitle);
        }
        // Restores the saved location switch, and both branches write the value back into
        // userCache.
        if (userCache.isLocationOn) {
            enableLocation();
        } else {
            disableLocation();
        }
        if (coverView != null) {
            // The cover shows the user's live_banner, turned into a full URL by ApiUrls.getImgUrl.
            String livebanner = userCache.live_banner;
            ImageLoader.display(StartShowActivity.this, coverView, ApiUrls.getImgUrl(livebanner));
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startshow);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Every clickable view is routed to onClick, which dispatches on the view id. The null
        // checks let a layout leave out any of these views.
        if (startShowButton != null) {
            startShowButton.setOnClickListener(this);
        }
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (addTagText != null) {
            addTagText.setOnClickListener(this);
        }
        if (locationText != null) {
            locationText.setOnClickListener(this);
        }
        if (disableTagView != null) {
            disableTagView.setOnClickListener(this);
        }
        if (disableLocationView != null) {
            disableLocationView.setOnClickListener(this);
        }
        if (pwdText != null) {
            pwdText.setOnClickListener(this);
        }
        if (disableGameView != null) {
            disableGameView.setOnClickListener(this);
        }
        if (addGameText != null) {
            addGameText.setOnClickListener(this);
        }
        if (payModeText != null) {
            payModeText.setOnClickListener(this);
        }
        if (coverView != null) {
            coverView.setOnClickListener(this);
        }
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3 is the camera from takePhoto, 2 is the gallery from choosePhoto and 9
        // is the crop screen from cropImage. Camera and gallery results both go through cropImage,
        // so a cover is displayed and uploaded only after it has been cropped.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                cropImage(cameraPath);
            } else if (requestCode == 2) {
                // The gallery returns a Uri, which is turned into a file path because cropImage
                // passes a path to the crop screen.
                Uri dataUri = data.getData();
                String realpath = SysUtil.getRealpathFromUri(this, dataUri);
                cropImage(realpath);
            } else if (requestCode == 9) {
                picPath = data.getStringExtra("PICPATH");
                ImageLoader.displayFile((Object) StartShowActivity.this, coverView, picPath);
                uploadCroppedCover();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // A non-empty title is saved to the user cache before going on. An empty title shows a
        // toast and stops here.
        if (i == R.id.tv_startshow) {
            if (titleEdit != null) {
                liveTitle = titleEdit.getText().toString();
                if (StringUtil.isEmptyOrNull(liveTitle)) {
                    showToast(getResources().getString(R.string.startshow_tip_no_title));
                    return;
                }
                userCache.cacheKaiboTitle = liveTitle;
                UserCache.getInstance().saveCache(userCache);
            }
            if (shareView == null) {
                startLive();
                return;
            }
            // Maps the share selection to a share type: -1 starts live at once, and 0, 1, 2, 3 and
            // 4 become share types 0, 2, 3, 1 and 4. Any other value does nothing. Sharing does
            // not start live by itself; onShareStatus does that when a status event arrives.
            if (shareView.getSelected() == -1) {
                startLive();
            } else if (shareView.getSelected() == 0) {
                shareLive(0);
            } else if (shareView.getSelected() == 1) {
                shareLive(2);
            } else if (shareView.getSelected() == 2) {
                shareLive(3);
            } else if (shareView.getSelected() == 3) {
                shareLive(1);
            } else if (shareView.getSelected() == 4) {
                shareLive(4);
            }
        } else if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.tv_addtag) {
            //弹出标签选择对话框
            showTagDialog();
        } else if (i == R.id.tv_location) {
            //开启定位
            enableLocation();
        } else if (i == R.id.iv_disablelocation) {
            //关闭定位
            disableLocation();
        } else if (i == R.id.iv_disabletag) {
            //关闭标签
            clearTag();
        } else if (i == R.id.tv_pwd) {
            //切换密码模式
            togglePassword();
        } else if (i == R.id.iv_disablegame) {
            //关闭游戏
            clearGame();
        } else if (i == R.id.tv_addgame) {
            //弹出游戏选择对话框
            showGameDialog();
        } else if (i == R.id.tv_paymode) {
            togglePayMode();
        } else if (i == R.id.iv_cover) {
            showCoverDialog();
        }
    }

    private void showCoverDialog() {
        // The dialog and its listener are created on the first tap and reused after that.
        if (coverDialog == null) {
            coverDialog = new PhotoTypeDialog(this);
            coverDialog.setListener(new CoverDialogListener(this));
        }
        coverDialog.show();
    }

    @Override
    protected void initLiveFlow(Bundle savedInstanceState) {
        // When the layout has the skip view, broadcasting starts immediately and the background
        // load, web page and location request never run.
        if (skipNowView != null) {
            startLive();
            return;
        }
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // The background starts loading first, then the web page opens, then location permission
        // is asked. A later successful location result reloads the page with the city.
        loadCoverBanner();
        initWebView();
        requestLocationPermission();//在初始化时开启定位
        setStatusBarVisible(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscribers exist before the base class's
        // creation work runs. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown rejects new tasks, and shutdownNow then interrupts any banner task that is
        // still running.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // The background bitmap is recycled only if it is not already recycled, and the reference
        // is dropped.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        if (webView != null) {
            // Loading a blank page first replaces the game page before the WebView is destroyed.
            webView.loadBlankPage();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The MAIN thread mode delivers this on the UI thread whatever thread posted it, so the
     * ImageView can be set here. A recycled bitmap is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }

        if (bgView == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bgView.setImageBitmap(bitmap);
        }
    }

    /**
     * City and coordinates are stored on every success even while location is off, so a later
     * enableLocation shows the real city. With location on, a success updates the label and
     * reloads the page with the city. A failure shows the default name but leaves cityName
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityName = result.cityName;
            latitude = result.lat;
            longitude = result.lng;
        }
        if (locationEnabled) {
            if (result.isSuccess) {
                if (locationText != null) {
                    locationText.setText(result.cityName);
                }
                if (webView != null) {
                    loadWebUrl();
                }
            } else {
                showDefaultLocation();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Statuses 1, 2 and 3 all start broadcasting. Status 0 and any other value leave the screen
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        switch (data.status) {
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initWebView() {
        if (webView == null) {
            return;
        }
        // The page gets the bridge under the name 'liveapp', and the URL checker is a
        // CreateRoomJsHandler bound to this activity.
        jsHandler = new JsBridge(this);
        webView.setupJsBridge(jsHandler, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebListener());
        loadWebUrl();
    }

    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            // The activity is passed both as the Activity and as the GameHostCallback. The single
            // instance is reused.
            urlChecker = new CreateRoomJsHandler(this,this, this);
        }
        return urlChecker;
    }

    private WebViewListener getWebListener() {
        if (webListener == null) {
            webListener = new WebViewListenerImpl(this);
        }
        return webListener;
    }

    private void loadWebUrl() {
        // For example, a cityName of 'Shanghai' gives WEB_HOST +
        // 'game/select_game0915/?locationName=Shanghai'. This runs at init and after each
        // successful location result while location is on.
        webUrl = gameBaseUrl + gamePath + locationParam + cityName;
        if (webView != null) {
            webView.loadUrl(webUrl);
        }
    }


    private void loadCoverBanner() {
        // Skipped when there is no background view. The cached pool is created once and shut down
        // in onDestroy.
        if (bgView == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CoverBannerTask(this));
    }

    private void enableLocation() {
        // Falls back to the default name only when no city is known, so a city from an earlier
        // location result is kept.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        if (disableLocationView != null) {
            disableLocationView.setVisibility(View.VISIBLE);
            locationText.setText(cityName);
        }
        locationEnabled = true;
        userCache.isLocationOn = locationEnabled;
    }

    final void showDefaultLocation() {
        // Changes only the label, and cityName stays as it was.
        if (locationText != null) {
            locationText.setText(getResources().getString(R.string.default_location_name));
        }
    }

    private void disableLocation() {
        // cityName and the coordinates are kept, so startLive still sends them, along with
        // ENABLELOCATION false.
        if (disableLocationView != null) {
            disableLocationView.setVisibility(View.INVISIBLE);
            locationText.setText(getResources().getString(R.string.StartShow_txt_4));
        }
        locationEnabled = false;
        userCache.isLocationOn = locationEnabled;
    }

    private void showTagDialog() {
        // Created once, with a GameSelectCallback bound to this activity as its listener.
        if (tagDialog == null) {
            tagDialog = new TagChooseDialog(this);
            tagDialog.setListener(new GameSelectCallback(this));
        }
        tagDialog.show();
    }

    private void clearTag() {
        if (disableTagView != null) {
            disableTagView.setVisibility(View.INVISIBLE);
            addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
        }
        // After this, startLive sends a null TAGID.
        tagId = null;
    }

    protected final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new TagSelectCallback(this));
        }
        // The room number is set on every show, even though the dialog itself is created only
        // once.
        gameDialog.setRoomNumber(userCache.usernumber);
        gameDialog.show();
    }

    private void clearGame() {
        if (disableGameView != null) {
            disableGameView.setVisibility(View.INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
        }
        // After this, startLive sends a null GAMEID unless the web page sets a game id.
        gameId = null;
    }

    private void togglePassword() {
        // '1' switches to '0', and any other value, including '0' or password text from the page,
        // switches to '1'. The icon and the label change only when the icon view exists.
        if ("1".equals(roomPassword)) {
            roomPassword = "0";
            if (pwdText != null) {
                pwdText.setSelected(false);
            }
            if (pwdIconView != null) {
                pwdIconView.setImageResource(R.drawable.startshow_pwd_no);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6));
            }
        } else {
            roomPassword = "1";
            if (pwdText != null) {
                pwdText.setSelected(true);
            }
            if (pwdIconView != null) {
                pwdIconView.setImageResource(R.drawable.startshow_pwd_on);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6_on));
            }
        }
    }

    private void togglePayMode() {
        // Sent to the live screen as ISPAYMODE.
        payMode = !payMode;
        if (payModeText != null) {
            payModeText.setSelected(payMode);
        }
    }

    private void requestLocationPermission() {
        // RxPermissions is created on first use and shared with requestCameraPermission.
        // LocationPermissionConsumer receives the grant result.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new LocationPermissionConsumer(this));
    }

    final void requestCameraPermission() {
        // CoverDialogListener.onCamera reaches this method. CameraPermissionConsumer receives the
        // grant result.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionConsumer(this));
    }

    final void takePhoto() {
        // A millisecond timestamp names the file, so each capture gets a new path, and request
        // code 3 brings the result back to onActivityResult.
        cameraPath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        File picFile = new File(cameraPath);
        SysUtil.startCamera(this, picFile, 3);
    }

    final void choosePhoto() {
        // Request code 2 routes the picked image through cropImage in onActivityResult.
        SysUtil.choosePhoto(this, 2);
    }

    private void cropImage(String path) {
        // Sends TYPE 0 and uses request code 9. The crop screen returns the cropped file path
        // under PICPATH.
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        int type = 0;
        intent.putExtra("TYPE", type);
        startActivityForResult(intent, 9);
    }

    /**
     * The kind of room the show opens ("normal" camera room; the voice start screen says "voice").
     * PlayLiveActivity and the push screen send it with the start of the show.
     */
    protected String getRoomType() {
        return "normal";
    }

    final void startLive() {
        // Every setup field is read here, so callers such as CreateRoomJsHandler must set gameId,
        // roomPassword and locationEnabled before calling.
        Intent data = new Intent();
        data.putExtra("MODE2", 0);
        data.putExtra("ROOM_TYPE", getRoomType());
        data.putExtra("GAMEID", gameId);
        data.putExtra("TITLE", liveTitle);
        data.putExtra("ISPAYMODE", payMode);
        data.putExtra("TAGID", tagId);
        data.putExtra("ROOMPWD", roomPassword);
        // The default name is filled in so CITYNAME is never sent empty.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        data.putExtra("CITYNAME", cityName);
        data.putExtra("LOCATION_LAT", latitude);
        data.putExtra("LOCATION_LNG", longitude);
        data.putExtra("ENABLELOCATION", locationEnabled);
        // True whenever the layout contains the skip view.
        data.putExtra("NEED_STARTSHOW_VIEW", skipNowView != null);

        if (startShowButton != null) {
            // Disabled so the button takes no more taps while the activity finishes.
            startShowButton.setEnabled(false);
        }
        PlayLiveActivity.start(this, data);
        finish();
    }


    private void shareLive(int type) {
        Intent data = new Intent();
        // The user cache is fetched fresh for the room number and nickname. This screen stays open
        // until onShareStatus starts broadcasting.
        UserCache cache = UserCache.getInstance().getCache();
        data.putExtra("ROOMNUMBER", cache.usernumber);
        data.putExtra("SHOWTITLE", liveTitle);
        data.putExtra("NICKNAME", cache.nickname);

        data.putExtra("SHARETYPE", type);
        data.putExtra("MODE", 0);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").start(this, data);
    }

    private void uploadCroppedCover() {
        // No upload happens when the crop screen returned no path.
        if (!StringUtil.isEmptyOrNull(picPath)) {
            uploadCover(picPath);
        }
    }

    private void uploadCover(String picPath) {
        // Created once with the application context and reused for later covers.
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        uploader.uploadCover(this, picPath);
    }
}

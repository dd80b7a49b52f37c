/*
 * Shows a room password on a sized card and lets the user share it through ShareHelper, copy it to
 * the clipboard, or close the screen. initIntent reads the password, title, nickname and room
 * number from the intent. afterOnCreate finishes at once when the password is empty; otherwise it
 * starts PwdBgLoadTask on an executor, fills the digit cells and creates the ShareHelper. The
 * loaded background bitmap and share progress come back as EventBus events on the main thread,
 * which is why the activity registers in onCreate and unregisters in onDestroy. Every share status
 * event closes the screen.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.lsp.start.ShareHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPwdShareActivity extends BaseTransActivity {
    private String roomPwd;
    private String roomNumber;
    private String nickname;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    private String shareUrl;
    private String showTitle;
    private RelativeLayout parentLayout;
    private RelativeLayout cardLayout;
    private ImageView cardImage;
    private ImageView closeIcon;
    private LinearLayout qqLayout;
    private LinearLayout wxLayout;
    private LinearLayout copyLayout;
    /**
     * Kept package-visible; onDestroy recycles its bitmap if one is present and not yet recycled,
     * then drops the reference.
     */
    PwdBgBitmapData bgBitmapData;
    private ShareHelper shareHelper;
    private ExecutorService executor;

    /**
     * Stays 4 when the intent has no password; otherwise it becomes the real length, e.g. "123456"
     * gives 6. It decides both how many digit cells are visible and how many characters
     * showPwdDigits writes.
     */
    private int pwdLength = 4;
    private TextView digitView1;
    private TextView digitView2;
    private TextView digitView3;
    private TextView digitView4;
    private TextView digitView5;
    private TextView digitView6;
    private View underline1;
    private View underline2;
    private View underline3;
    private View underline4;
    private View underline5;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        roomPwd = intent.getStringExtra("ROOMPWD");
        showTitle = intent.getStringExtra("SHOWTITLE");
        nickname = intent.getStringExtra("NICKNAME");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        // An empty or null password leaves the default length, but afterOnCreate finishes the
        // activity in that case anyway.
        if (!StringUtil.isEmptyOrNull(roomPwd)) {
            pwdLength = roomPwd.length();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The qqLL target shares with code 0 and the wxLL target with code 2, both passed
        // unchanged to ShareHelper.share. Tapping either the close icon or the outer layout around
        // the card finishes the activity.
        switch (v.getId()) {
            case R.id.qqLL:
                shareTo(0);
                break;
            case R.id.wxLL:
                shareTo(2);
                break;
            case R.id.iv_close:
            case R.id.parentRL:
                finish();
                break;
            case R.id.fzLL:
                // Copies the raw password only, not the share text built in prepareShareText.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(roomPwd); //将内容放入粘贴管理器
                showToastShort(getResources().getString(R.string.room_pwd_share_copydone));
                break;
        }
    }

    /**
     * The share text is rebuilt on every tap, so a change in TxtCache is picked up by the next
     * share; the icon and content must be set before share(w) is called.
     */
    private void shareTo(int w) {
        prepareShareText();
        shareHelper.setShareIcon(R.mipmap.ic_launcher);
        shareHelper.setShareContent(shareUrl, shareTitle, shareDesc, shareImageUrl);
        shareHelper.share(w);
    }

    /**
     * Takes the title and description from TxtCache, falling back to string resources when the
     * cached value is empty. It fills the [nickname] and [title] placeholders and then wraps the
     * description with the password. Example: a title "[nickname] in [title]" with nickname "Ann"
     * and showTitle "Chat" becomes "Ann in Chat".
     */
    private void prepareShareText() {
        TxtCache cache = TxtCache.getCache(getApplication());
        if (StringUtil.isEmptyOrNull(cache.room_share_title)) {
            shareTitle = getResources().getString(R.string.default_share_title);
        } else {
            shareTitle = cache.room_share_title;
        }
        if (StringUtil.isEmptyOrNull(cache.room_share_des)) {
            shareDesc = getResources().getString(R.string.default_share_des);
        } else {
            shareDesc = cache.room_share_des;
        }

        shareTitle = shareTitle.replace("[nickname]", nickname);
        shareTitle = shareTitle.replace("[title]", showTitle);

        shareDesc = shareDesc.replace("[nickname]", nickname);
        shareDesc = shareDesc.replace("[title]", showTitle);

        // The format resource gets the password as its first argument and the filled description
        // as its second, so the resource alone decides where each appears.
        shareDesc = String.format(getResources().getString(R.string.room_pwd_share_pwdformat), roomPwd, shareDesc);
        // The URL is built only on the first share and reused after that, e.g. ROOM_SHARE_HOST +
        // "/live/1001" for room number "1001".
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = ApiUrls.ROOM_SHARE_HOST + "/live/" + roomNumber;
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = findViewById(R.id.parentRL);
        cardLayout = findViewById(R.id.cardRL);
        cardImage = findViewById(R.id.iv_card);
        closeIcon = findViewById(R.id.iv_close);
        qqLayout = findViewById(R.id.qqLL);
        wxLayout = findViewById(R.id.wxLL);
        copyLayout = findViewById(R.id.fzLL);
        digitView1 = findViewById(R.id.tv_1);
        digitView2 = findViewById(R.id.tv_2);
        digitView3 = findViewById(R.id.tv_3);
        digitView4 = findViewById(R.id.tv_4);
        digitView5 = findViewById(R.id.tv_5);
        digitView6 = findViewById(R.id.tv_6);
        underline1 = findViewById(R.id.v_p_1);
        underline2 = findViewById(R.id.v_p_2);
        underline3 = findViewById(R.id.v_p_3);
        underline4 = findViewById(R.id.v_p_4);
        underline5 = findViewById(R.id.v_p_5);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        // The card is 75% of the screen width and 1.115 times as tall as it is wide; on a
        // 1080px-wide screen that gives 810 x 903 pixels after the int casts.
        float cardWidth = dm.widthPixels * 0.75f;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
        params.width = (int) cardWidth;
        params.height = (int) (cardWidth * 1.115f);
        cardLayout.setLayoutParams(params);


        // There are six digit cells but only five underlines. Underline n follows digit n, so the
        // sixth digit never has one. With pwdLength 4, tv_1 to tv_4 and v_p_1 to v_p_4 are shown
        // and the rest are GONE. A length above 6 simply shows all six cells.
        for (int i = 0; i < 6; i++) {
            if (i < pwdLength) {
                if (i == 0) {
                    digitView1.setVisibility(View.VISIBLE);
                    underline1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    digitView2.setVisibility(View.VISIBLE);
                    underline2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    digitView3.setVisibility(View.VISIBLE);
                    underline3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    digitView4.setVisibility(View.VISIBLE);
                    underline4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    digitView5.setVisibility(View.VISIBLE);
                    underline5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    digitView6.setVisibility(View.VISIBLE);
                }
            } else {
                if (i == 0) {
                    digitView1.setVisibility(View.GONE);
                    underline1.setVisibility(View.GONE);
                } else if (i == 1) {
                    digitView2.setVisibility(View.GONE);
                    underline2.setVisibility(View.GONE);
                } else if (i == 2) {
                    digitView3.setVisibility(View.GONE);
                    underline3.setVisibility(View.GONE);
                } else if (i == 3) {
                    digitView4.setVisibility(View.GONE);
                    underline4.setVisibility(View.GONE);
                } else if (i == 4) {
                    digitView5.setVisibility(View.GONE);
                    underline5.setVisibility(View.GONE);
                } else if (i == 5) {
                    digitView6.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_pwd_share);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // An empty password stops here, before the background load starts, the digits are filled
        // or a ShareHelper is created.
        if (StringUtil.isEmptyOrNull(roomPwd)) {
            finish();
            return;
        }
        loadBgBitmap();
        showPwdDigits();
        // The null check makes sure the helper is created, initialised and attached only once, in
        // that order.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(getApplication());
            shareHelper.init();
            shareHelper.attach(this);
        }
    }

    /**
     * Reuses one cached thread pool for the activity's lifetime. The task gets the activity
     * itself, and its result comes back through onLoadBitmap.
     */
    private void loadBgBitmap() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PwdBgLoadTask(this));
    }

    private void showPwdDigits() {
        // Writes one character per visible cell. Characters after the sixth have no cell and are
        // dropped. charAt is only reached because afterOnCreate has already rejected an empty
        // password.
        for (int i = 0; i < pwdLength; i++) {
            if (i == 0) {
                digitView1.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 1) {
                digitView2.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 2) {
                digitView3.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 3) {
                digitView4.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 4) {
                digitView5.setText(String.valueOf(roomPwd.charAt(i)));
            } else if (i == 5) {
                digitView6.setText(String.valueOf(roomPwd.charAt(i)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to shareHelper unchanged.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
        if (executor != null) {
            // shutdown stops new tasks, and shutdownNow then interrupts a background load that is
            // still running.
            executor.shutdown();
            executor.shutdownNow();
        }
        // The ImageView is cleared before the bitmap is recycled, so the view never holds a
        // recycled bitmap.
        cardImage.setImageBitmap(null);
        if (bgBitmapData != null) {
            Bitmap bt = bgBitmapData.bitmap;
            if (bt != null && !bt.isRecycled()) {
                bt.recycle();
            }
            bgBitmapData = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(PwdBgBitmapData e) {
        if (e == null) {
            return;
        }
        Bitmap newbm = e.bitmap;
        if (newbm != null && !newbm.isRecycled()) {
            cardImage.setImageBitmap(newbm);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData e) {
        // Status 0 shows the wait progress and statuses 1, 2 and 3 dismiss it. finish() runs for
        // every status, 0 included, and for any other value as well.
        if (e.status == 0) {
            showWaitProgress();
        } else if (e.status == 3) {
            dismissProgress();
        } else if (e.status == 1) {
            dismissProgress();
        } else if (e.status == 2) {
            dismissProgress();
        }
        finish();
    }
}

/*
 * Shows one advert passed in through the LQADV extra and lets its owner replace the cover image.
 * initIntent reads the advert, and initData displays it or finishes the activity when it is
 * absent. Tapping the cover opens a photo picker with request code 2. onActivityResult turns the
 * picked Uri into a file path and hands it to FileUploader along with the cached user id and the
 * advert id. The upload result arrives as an EventBus event on the main thread and reloads the
 * cover, with registration in onCreate paired with unregistration in onDestroy.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.SysUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAdManageActivity extends BaseTitleActivity {
    private ImageView backView;
    private LQAdvItem advItem;
    private ImageView coverView;
    private TextView titleView;
    private TextView timeView;
    /**
     * Created on the first upload and reused for later ones.
     */
    private FileUploader fileUploader;

    private void uploadAdvCover(String stringFileKey) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // Uploads under the cached user's id and this advert's id; the new cover appears only when
        // the LQAdvUpCoverData event reports success.
        fileUploader.uploadAdvCover(this, stringFileKey, userCache.userid, advItem.id);
    }

    private void chooseCoverPhoto() {
        // Request code 2 has to match the case in onActivityResult, or the chosen photo is never
        // uploaded.
        SysUtil.choosePhoto(this, 2);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Null when the extra is missing; initData checks for that before showAdDetail reads
        // advItem.
        advItem = (LQAdvItem) intent.getSerializableExtra("LQADV");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        titleView = (TextView) findViewById(R.id.tv_lqtitle);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylqadvmanage);
    }

    @Override
    protected void initViewListener(Bundle savedInstanceState) {
        super.initViewListener(savedInstanceState);

        backView.setOnClickListener(this);
        coverView.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only request code 2 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    String filePath = SysUtil.getRealpathFromUri(this, data.getData());
                    uploadAdvCover(filePath);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_cover) {
            chooseCoverPhoto();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (advItem == null) {
            finish();
            return;
        }
        showAdDetail();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResult(LQAdvUpCoverData data) {
        // A failed upload leaves the current cover image as it is.
        if (data.success) {
            ImageLoader.loadImage(this, coverView, ApiUrls.getImgUrl(data.cover));
        }
    }

    private void showAdDetail() {
        String title = String.format(getResources().getString(R.string.lqadv_detail_titleformat), advItem.topmsg);
        SpannableString styledText = new SpannableString(title);
        // The span runs from index 1 to one past topmsg's length; for example, a topmsg of length
        // 4 colours indices 1 to 4, which matches the topic only if the format string places it at
        // index 1.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_no)),
                1,
                1 + advItem.topmsg.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(styledText);


        timeView.setText(String.format(getResources().getString(R.string.lqadv_detail_timeformat), advItem.starttime, advItem.endtime));
        ImageLoader.loadImage(this, coverView, ApiUrls.getImgUrl(advItem.img));
    }
}

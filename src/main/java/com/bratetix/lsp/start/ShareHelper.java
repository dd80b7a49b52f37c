package com.bratetix.lsp.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bratetix.commonbase.event.ShareStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a link to QQ (0), QQ zone (1), WeChat (2), WeChat moments (3) or Weibo (4) through the
 * app of that platform. A platform is enabled when its app is installed. The share's course is
 * posted as ShareStatusData: started when the platform's app opens, done when it comes back
 * having shared, cancelled when it comes back without.
 */
public class ShareHelper {
    /**
     * Indexes are the platform numbers. QQ and QQ zone share one package, as do WeChat and
     * moments, so checks for 0 and 1, or for 2 and 3, always agree.
     */
    static final String[] PACKAGES = {"com.tencent.mobileqq", "com.tencent.mobileqq", "com.tencent.mm", "com.tencent.mm", "com.sina.weibo"};
    /**
     * onActivityResult treats only this request code as a share result. It must differ from the
     * host's other request codes.
     */
    static final int REQUEST_SHARE = 0x5a5;

    private final Application app;
    private Activity activity;
    private int iconRes;
    private String url;
    private String title;
    private String desc;
    private String imageUrl;

    public ShareHelper(Application app) {
        this.app = app;
    }

    public void init() {
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Without an activity, later sends return without doing anything until attach is called again.
     */
    public void release() {
        activity = null;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setShareIcon(int iconRes) {
        setIconRes(iconRes);
    }

    public void setShareContent(String url, String title, String desc, String imageUrl) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    public boolean isPlatformEnabled(int platform) {
        // Out-of-range platforms count as disabled. This also keeps send from indexing past
        // PACKAGES.
        if (platform < 0 || platform >= PACKAGES.length) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed, which is
            // mapped to false.
            app.getPackageManager().getPackageInfo(PACKAGES[platform], 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isQQEnabled() {
        return isPlatformEnabled(0);
    }

    public boolean isWxEnabled() {
        return isPlatformEnabled(2);
    }

    public boolean isWeiboEnabled() {
        return isPlatformEnabled(4);
    }

    /**
     * Text sent to the platform: title, description and link, one a line, empty parts left out.
     */
    String shareText(String link) {
        StringBuilder sb = new StringBuilder();
        // The order is title, desc, link. For example, title "Hi", a null desc and link "u" give
        // "Hi\nu".
        for (String part : new String[]{title, desc, link}) {
            if (part != null && part.length() > 0) {
                // The newline goes only between parts, so nothing leads or trails.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public void share(int platform) {
        send(platform, url);
    }

    /**
     * Live room share: the link carries the sharer and the room so the app can open that room.
     */
    public void shareWithRoom(int platform, String userId, String roomNumber) {
        // A null url becomes "", so the link starts with "?".
        String link = url == null ? "" : url;
        // An existing query gets "&". For example, "a?x=1" gives "a?x=1&userid=7&roomnumber=9",
        // and "a" gives "a?userid=7&roomnumber=9".
        link += (link.contains("?") ? "&" : "?") + "userid=" + userId + "&roomnumber=" + roomNumber;
        send(platform, link);
    }

    private void send(int platform, String link) {
        // Nothing is posted when skipped, so "started" is never sent without an app opening.
        if (activity == null || !isPlatformEnabled(platform)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(PACKAGES[platform]);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareText(link));
        activity.startActivityForResult(intent, REQUEST_SHARE);
        // Status 0 (started) is posted right after launching. The outcome arrives later through
        // onActivityResult.
        postStatus(0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its onActivityResult here, or no done or cancelled status
        // is posted.
        if (requestCode == REQUEST_SHARE) {
            // RESULT_OK posts 2 (done). Any other result code posts 3 (cancelled).
            postStatus(resultCode == Activity.RESULT_OK ? 2 : 3);
        }
    }

    private static void postStatus(int status) {
        ShareStatusData data = new ShareStatusData();
        data.status = status;
        EventBus.getDefault().post(data);
    }
}

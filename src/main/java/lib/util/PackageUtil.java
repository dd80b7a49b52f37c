/*
 * Reads this app's version and package state and starts system actions about packages: comparing
 * dotted version names, checking and installing an apk file, switching app components on or off,
 * and reading device identifiers. Each method stands alone; before installing,
 * checkInstallApkPermission should be called first, and installApk only once it returns true or
 * its settings screen comes back allowed. Failures in lookups are turned into fallback values ("",
 * 0, false) rather than thrown.
 */
package lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.List;

public class PackageUtil {

    /**
     * "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // 0 when the package info cannot be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares dotted versions part by part as numbers: 1 if first is newer, -1 if older, 0 if the
     * same ("1.10" is newer than "1.9"; "1.2" equals "1.2.0").
     */
    public static int compareVersionName(String first, String second) {
        // The dot is escaped because split takes a regex, in which a bare dot would match every
        // character.
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        // Runs to the longer length, and a missing part counts as 0: "1.2" against "1.2.0"
        // compares 1=1, 2=2, 0=0 and gives 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // The first unequal part decides: "1.10" against "1.9" gives 10 > 9 at index 1, so
                // 1.
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a whole number counts as 0: "2-beta" gives 0, so "1.2-beta" compares
     * equal to "1.0".
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the file at path is a whole apk the package manager can read.
     */
    public static boolean isApkCompelete(Context context, String path) {
        // A missing file is rejected without asking the package manager.
        if (path == null || !new File(path).exists()) {
            return false;
        }
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, as with
        // a partly downloaded apk.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }

    /**
     * From Android 8 the user must allow this app to install packages; when not yet allowed,
     * opens that setting (result to requestCode) and returns false.
     */
    public static boolean checkInstallApkPermission(Activity activity, int requestCode) {
        // canRequestPackageInstalls exists only from API 26, so the version check must come first;
        // below 26 the method always returns true.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            return false;
        }
        return true;
    }

    public static void installApk(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk is handed over as a content uri from the app's FileProvider, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read it.
        intent.setDataAndType(SysUtil.fileUri(activity, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * True while one of this app's screens is in front.
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which is taken as not in front.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly after the package is checked; the first match
            // decides, and none found gives false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    // true when the component is enabled afterwards; an unknown component leaves it false
    public static boolean enableComponent(PackageManager pm, ComponentName component) {
        // The setting is read back after it is set, so the result shows the state the system
        // actually holds.
        try {
            pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            return pm.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Exception e) {
            // An unknown component or other failure in either call gives false instead of
            // throwing.
            return false;
        }
    }

    public static void disableComponent(PackageManager pm, ComponentName component) {
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static String getDEVICE_ID(Context context) {
        // The value is the system's ANDROID_ID setting for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the brand, while getDeviceModel returns the model.
     */
    public static String getDeviceName() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}

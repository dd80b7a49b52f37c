/*
 * Collects app, device and SDK details into one shared object and exports them as maps.
 * getInstance fills the fixed fields once from Build, from the package manager of
 * RPSDK.getContext() and from /proc/cpuinfo, so RPSDK must already hold a context. The memory and
 * liveness SDK fields stay empty strings until initDynamicFields runs, and it can be called again
 * to refresh them. toFlatMap returns every field as a string, while toNestedMap groups a subset
 * and reads NEON support afresh on each call.
 */
package com.alibaba.security.rp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.RPSDK;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SystemInfo {
    /**
     * Each field starts as an empty string, so the maps hold "" for anything not yet filled; the
     * exceptions are getAppName and getAppVersion, which can store null.
     */
    public String appName = new String("");
    public String appVersion = new String("");
    public String cpuArch = new String("");
    public String supportNeon = new String("");
    public String mobileModel = new String("");
    public String manufacturer = new String("");
    public String osName = new String("");
    public String osVersion = new String("");
    public String rpSdkName = new String("");
    public String rpSdkVersion = new String("");
    public String clientType = new String("");
    public String livenessSdkName = new String("");
    public String livenessSdkVersion = new String("");
    public String availableMemory = new String("");
    public String  totalMemory= new String("");
    public String appPackName = new String("");

    private static SystemInfo instance;

    /**
     * Built lazily on the first call; later calls return the same object without rereading any
     * value.
     */
    public static SystemInfo getInstance() {
        if (null == instance) {
            instance = new SystemInfo();
            instance.cpuArch = getCpuArch();
            instance.mobileModel = Build.MODEL;
            instance.manufacturer = Build.MANUFACTURER;
            instance.osName = "Android";
            instance.osVersion = Build.VERSION.RELEASE;
            instance.rpSdkName = "rpsdk";
            // The SDK version is a fixed string, not read from the package.
            instance.rpSdkVersion = "3.2.0.3";
            instance.clientType = "APP";
            instance.appName = getAppName();
            instance.appVersion = getAppVersion();
            instance.appPackName = RPSDK.getContext().getPackageName();

            Boolean neon = supportsNeon();

            instance.supportNeon = neon ? "Yes" : "No";
        }
        return instance;
    }

    /*
     * Semicolon-separated list of supported ABIs on API 21+, the primary ABI otherwise.
     */
    public static String getCpuArch() {
        String arch;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuffer sb = new StringBuffer();
            if (null != abis) {
                for (int i = 0; i < abis.length; ++i) {
                    sb.append(abis[i]).append(";");
                }
            }
            // Each ABI is followed by a semicolon, so arm64-v8a and armeabi-v7a give
            // "arm64-v8a;armeabi-v7a;", and an empty array gives "".
            arch = sb.toString();
        } else {
            arch = Build.CPU_ABI;
        }

        return arch;
    }

    public static String getAppName() {
        PackageManager pm = null;
        ApplicationInfo app = null;
        try {
            pm = RPSDK.getContext().getPackageManager();
            // A null manager makes the app name null, while a missing package makes it "" below.
            if (null == pm) {
                return null;
            }

            app = pm.getApplicationInfo(RPSDK.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return (null != app) ? (String) pm.getApplicationLabel(app) : "";
    }

    public static String getAppVersion() {
        PackageInfo info = null;
        try {
            PackageManager pm = RPSDK.getContext().getPackageManager();
            if (null == pm) {
                return null;
            }

            info = pm.getPackageInfo(RPSDK.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged, and the method falls through to return "".
            Log.e("RPSDKLOG", String.valueOf(e.getMessage()));
        }
        return (null != info) ? info.versionName : "";
    }

    public static boolean supportsNeon() {
        try {
            FileInputStream fis = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(ir);
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line is trimmed and lowercased before matching. "Features : fp asimd
                    // evtstrm" becomes "features : fp asimd evtstrm" and splits on spaces into
                    // tokens; "asimd" must match a whole token, while "neon" may appear anywhere
                    // inside one.
                    line = line.trim().toLowerCase();
                    if (line.startsWith("features")) {
                        for (String key : line.split(" ")) {
                            if (key.contains("neon") || "asimd".equals(key)) {
                                return true;
                            }
                        }
                        // only the first "features" line is checked
                        break;
                    }
                }
            } finally {
                br.close();
                ir.close();
                fis.close();
            }
        } catch (Exception e) {
            Log.e("RPSDKLOG", String.valueOf(e.getMessage()));
        }

        return false;
    }

    public void initDynamicFields() {

        double availableRam = getAvailableMemory(RPSDK.getContext());
        double totalRam = getTotalMemory(RPSDK.getContext());

        // The long byte counts are widened to double, so String.valueOf gives forms such as
        // "3.975634944E9" instead of plain digits.
        availableMemory = String.valueOf(availableRam);
        totalMemory = String.valueOf(totalRam);
        boolean flSdkPresent = false;
        try {
            // Loading this class by name tests whether the liveness SDK is packaged, and
            // AuthContext.getVersion() is called only when the load succeeds.
            Class.forName("com.alibaba.security.biometrics.face.auth.Setting");
            flSdkPresent = true;
        } catch (ClassNotFoundException e) {
        }

        if (flSdkPresent) {
            livenessSdkName = "Hisign";
            livenessSdkVersion = AuthContext.getVersion();
        } else {
            // The name is the same in both branches; only the version is left empty when the class
            // is absent.
            livenessSdkName = "Hisign";
            livenessSdkVersion = "";

        }
    }

    public Map<String, Object> toNestedMap() {
        Map<String, Object> ret = new HashMap<>();
        ret.put("clientType", clientType);

        Map<String, Object> appInfo = new HashMap<>();
        appInfo.put("name", appName);
        appInfo.put("version", appVersion);
        appInfo.put("rpSdkName", rpSdkName);
        appInfo.put("rpSdkVersion", rpSdkVersion);
        appInfo.put("flSdkName", livenessSdkName);
        appInfo.put("flSdkVersion", livenessSdkVersion);
        ret.put("appInfo", appInfo);

        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("model", mobileModel);
        deviceInfo.put("osName", osName);
        deviceInfo.put("osVersion", osVersion);
        // Stored as a Boolean from a fresh read of /proc/cpuinfo, unlike the "Yes"/"No" string in
        // supportNeon that toFlatMap uses.
        deviceInfo.put("neon", supportsNeon());
        ret.put("deviceInfo", deviceInfo);
        return ret;
    }

    public Map<String, String> toFlatMap() {
        Map<String, String> ret = new HashMap<>();
        ret.put("app_name", appName);
        ret.put("app_version", appVersion);
        ret.put("app_pack_name", appPackName);
        ret.put("cpu_arch", cpuArch);
        ret.put("support_neon", supportNeon);
        ret.put("mobile_model", mobileModel);
        ret.put("manufacturer", manufacturer);
        ret.put("os_name", osName);
        ret.put("os_version", osVersion);
        ret.put("rp_sdk_name", rpSdkName);
        ret.put("rp_sdk_version", rpSdkVersion);
        ret.put("client_type", clientType);
        ret.put("liveness_sdk_name", livenessSdkName);
        ret.put("liveness_sdk_version", livenessSdkVersion);
        ret.put("available_memory", availableMemory);
        ret.put("total_memory", totalMemory);
        return ret;
    }

    /**
     * Returns 0 when no ActivityManager is available, otherwise the system's available memory in
     * bytes.
     */
    private long getAvailableMemory(Context context) {
        ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);

        return outInfo.availMem;

    }

    public long getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";
        String str2;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                localFileReader, 2048);
            // Only the first line is read, and it is parsed as the MemTotal entry.
            str2 = localBufferedReader.readLine();

            int start =  str2.indexOf("MemTotal:");

            String memTotal = str2.substring(start);
            localBufferedReader.close();
            // All non-digits are stripped, so "MemTotal:        3882456 kB" gives 3882456.
            // Multiplying by 1024 below turns that kB figure into 3975634944 bytes.
            initial_memory = Long.parseLong(memTotal.replaceAll("\\D+",""));
        } catch (IOException e) {
            // A read error reports 0 as the total memory.
            return 0;

        }
        return initial_memory*1024 ;
    }

}

// Stand-in for the face-liveness SDK's CpuUtil (the detector needs NEON, asimd on 64-bit ARM): not the real library.
package com.alibaba.security.biometrics.face.auth.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtil {
    public static boolean supportNeon() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.toLowerCase();
                    if (line.startsWith("features") && (line.contains("neon") || line.contains("asimd"))) {
                        return true;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isX86() {
        return Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("x86");
    }
}

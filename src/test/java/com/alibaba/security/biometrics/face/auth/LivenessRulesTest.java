/*
 * Robolectric tests of rules the liveness check relies on: the camera pre-check fails on a device
 * that cannot run it, action providers give the right number and kinds of face actions, encrypted
 * liveness data opens only with its secret, and the timeout counter reports only while started.
 */
package com.alibaba.security.biometrics.face.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.security.biometrics.face.auth.action.FixedActionProvider;
import com.alibaba.security.biometrics.face.auth.action.PairActionProvider;
import com.alibaba.security.biometrics.face.auth.action.RandomActionProvider;
import com.alibaba.security.biometrics.face.auth.camera.DefaultCameraCheckStep;
import com.alibaba.security.biometrics.face.auth.detect.TimeoutCounter;
import com.alibaba.security.biometrics.face.auth.util.DESCoder;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.rp.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessRulesTest {

    @Test
    public void cameraCheckFailsWithAnErrorCodeWhenTheDeviceCannotRunIt() {
        // No NEON, an unsupported CPU, no camera permission or no front camera: never a pass.
        DefaultCameraCheckStep step = new DefaultCameraCheckStep(RuntimeEnvironment.getApplication());
        // Under Robolectric the check cannot pass: check(null) returns false and leaves an error
        // code other than 0.
        assertFalse(step.check(null));
        assertNotEquals(0, step.getErrorCode());
    }

    @Test
    public void actionsAreDistinctCappedAndPaired() {
        List<DetectType> random = new RandomActionProvider().getActions(9);
        // Nine asked for, five given with no repeats: the random provider caps at five, while a
        // request under the cap gets exactly that many.
        assertEquals(5, random.size());
        assertEquals(5, new HashSet<>(random).size());
        assertEquals(2, new RandomActionProvider().getActions(2).size());

        List<DetectType> pair = new PairActionProvider().getActions(2);
        assertTrue(pair.contains(DetectType.BLINK) || pair.contains(DetectType.MOUTH));
        assertTrue(pair.contains(DetectType.POS_YAW) || pair.contains(DetectType.POS_PITCH_UP));

        FixedActionProvider fixed = new FixedActionProvider(Arrays.asList(DetectType.BLINK, DetectType.MOUTH, DetectType.POS_YAW));
        // The fixed provider gives its first n actions in order; a negative count gives none.
        assertEquals(Arrays.asList(DetectType.BLINK, DetectType.MOUTH), fixed.getActions(2));
        assertTrue(fixed.getActions(-1).isEmpty());
    }

    @Test
    public void livenessDataDecryptsOnlyWithItsSecret() throws Exception {
        byte[] plain = "face-frame".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // Encrypts with DES in ECB mode with PKCS5 padding, under the key DESCoder derives from
        // the secret.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DESCoder.initKey("secret-1"))));
        byte[] data = cipher.doFinal(plain);

        assertArrayEquals(plain, FileUtils.decryptBytes("secret-1", data));
        // A different secret must yield null rather than an exception.
        assertNull(FileUtils.decryptBytes("other-99", data));
    }

    @Test
    public void timeoutCountsDownOnlyWhileStarted() {
        // A one-slot array the lambda can write to; -1 means no report yet, and only the first
        // report is kept.
        final int[] first = {-1};
        TimeoutCounter counter = new TimeoutCounter(Setting.DEFAULT_TIMEOUT);
        counter.setListener(remaining -> {
            if (first[0] < 0) {
                first[0] = remaining;
            }
        });
        counter.start();
        // The first report must carry the full timeout and have arrived by the time start()
        // returns.
        assertEquals(Setting.DEFAULT_TIMEOUT, first[0]);
        counter.stop();
        assertFalse(counter.isExpired());
    }
}

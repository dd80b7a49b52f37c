/*
 * Tests static helpers from lib.util: DES encryption of a string with a key, the blank-string
 * check, version comparison, gender from an ID card number, countdown and "time ago" text, and
 * extraction of a password-protected zip. The file test writes into JUnit's TemporaryFolder, which
 * is created fresh for each test and removed afterwards.
 */
package lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    // "gift/config.ini" holding {"mode":"plist"}, sealed with the password "secret" (zip -P)
    private static final String SEALED_ZIP = "UEsDBAoAAAAAAGmpjF0AAAAAAAAAAAAAAAAFABwAZ2lmdC9VVAkAA3W4HWt1uB1rdXgLAAEEAAAAAAQAAAAAUEsDBAoACQAAAGmpjF0Js9q+HAAAABAAAAAPABwAZ2lmdC9jb25maWcuaW5pVVQJAAN1uB1rdbgda3V4CwABBAAAAAAEAAAAABdlhT0IiCwi2ZqDRcnauuWRH8gfsG9DqxoF2DBQSwcICbPavhwAAAAQAAAAUEsBAh4DCgAAAAAAaamMXQAAAAAAAAAAAAAAAAUAGAAAAAAAAAAQAO1BAAAAAGdpZnQvVVQFAAN1uB1rdXgLAAEEAAAAAAQAAAAAUEsBAh4DCgAJAAAAaamMXQmz2r4cAAAAEAAAAA8AGAAAAAAAAQAAAKSBPwAAAGdpZnQvY29uZmlnLmluaVVUBQADdbgda3V4CwABBAAAAAAEAAAAAFBLBQYAAAAAAgACAKAAAAC0AAAAAAA=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void desRoundTripsAndRefusesOtherKeysAndPlainText() throws Exception {
        // The non-ASCII text also checks that character encoding survives the round trip.
        String text = "{\"api_code\":\"200\",\"msg\":\"中文\"}";
        String sealed = DES.encryptDES(text, "CHANGEME");
        assertNotEquals(text, sealed);
        assertEquals(text, DES.decryptDES(sealed, "CHANGEME"));
        // Both a wrong key and input that was never encrypted are expected to throw rather than
        // return text.
        assertThrowsAny(() -> DES.decryptDES(sealed, "OTHERKEY"));
        assertThrowsAny(() -> DES.decryptDES(text, "CHANGEME"));
    }

    @Test
    public void emptyMeansNullOrOnlySpaces() {
        assertTrue(StringUtil.isEmptyOrNull(null));
        // Whitespace alone counts as empty, but "0" does not.
        assertTrue(StringUtil.isEmptyOrNull(" "));
        assertFalse(StringUtil.isEmptyOrNull("0"));
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        // Parts compare as numbers: "1.10" beats "1.9" since 10 > 9; a missing part acts as 0, so
        // "1.2" equals "1.2.0" and loses to "1.2.1".
        assertEquals(1, PackageUtil.compareVersionName("1.10", "1.9"));
        assertEquals(0, PackageUtil.compareVersionName("1.2", "1.2.0"));
        assertEquals(-1, PackageUtil.compareVersionName("1.2", "1.2.1"));
    }

    @Test
    public void idCardGenderAndCountDownText() {
        // The expected values follow the parity of the 17th digit: 1 (odd) gives 1, 2 (even) gives
        // 0, and a number that is too short gives -1.
        assertEquals(1, IdcardUtils.getGenderByIdCard("110105194912310015"));
        assertEquals(0, IdcardUtils.getGenderByIdCard("110105194912310024"));
        assertEquals(-1, IdcardUtils.getGenderByIdCard("12345"));
        // 3725 s is 1 h, 2 min and 5 s, so the expected text is "01:02:05".
        assertEquals("01:02:05", DateUtil.formatCountDownTimeS(3725, "HH:mm:ss"));
    }

    @Test
    public void fixedTimeSaysHowLongAgo() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        long now = DateUtil.getCurrentMS();
        // These texts assume the default English resources.
        assertEquals("just now", DateUtil.getFixedTime(res, now - 5000));
        assertEquals("5 minutes ago", DateUtil.getFixedTime(res, now - 5 * 60000));
        assertEquals("3 hours ago", DateUtil.getFixedTime(res, now - 3 * 3600000));
        long old = now - 3 * 86400000L;
        // Without a day limit a three-day-old time falls back to the date pattern; with a limit of
        // 7 days it still reads as "3 days ago".
        assertEquals(DateUtil.formatDate(old, "MM-dd"), DateUtil.getFixedTime(res, old, "MM-dd"));
        assertEquals("3 days ago", DateUtil.getFixedTime(res, old, "MM-dd", 7));
    }

    @Test
    public void sealedZipOpensOnlyWithItsPassword() throws Exception {
        File zip = folder.newFile("gift.zip");
        Files.write(zip.toPath(), Base64.decode(SEALED_ZIP));
        File out = folder.newFolder("out");
        // The wrong password must fail and writes into its own folder, apart from the real output.
        assertFalse(FileUtil.unZipFile(zip, folder.newFolder("wrong").getPath(), "guess"));
        assertTrue(FileUtil.unZipFile(zip, out.getPath(), "secret"));
        assertEquals("{\"mode\":\"plist\"}", new String(Files.readAllBytes(new File(out, "gift/config.ini").toPath()), StandardCharsets.UTF_8));
        // Asking for the folder's own name returns the folder itself, and "gift" returns the child
        // folder.
        assertEquals(out, FileUtil.findFinalDirIn(out, "out"));
        assertEquals(new File(out, "gift"), FileUtil.findFinalDirIn(out, "gift"));
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * Passes if any Exception is thrown and fails with an AssertionError if the action returns;
     * Errors are not caught.
     */
    private static void assertThrowsAny(Action action) {
        try {
            action.run();
        } catch (Exception expected) {
            return;
        }
        throw new AssertionError("no exception");
    }
}

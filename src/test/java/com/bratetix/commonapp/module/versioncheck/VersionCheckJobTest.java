/*
 * Uses the settings' update row twice. First, the catalogue's app_update entry offers nothing
 * newer, and Update_txt_unfind is toasted. Then a copy with version 9.0, a saved 200000-byte file
 * as its url and release notes replaces the entry. The row then opens UpdateActivity, which shows
 * the notes and downloads until the progress bar reaches 100. The finally block puts the original
 * entry back for later tests.
 */
package com.bratetix.commonapp.module.versioncheck;

import android.widget.ProgressBar;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.router.impl.UpdateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Catalog;
import server.LiveServer;
import server.Store;

/** The version check from the settings' update row, against the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {

    @Test
    public void noUpdateIsSaidUntilTheCatalogueOffersANewerVersionWhoseDownloadShowsItsProgress() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13200000001", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Settings");
        SettingActivity settings = host.waitFor(SettingActivity.class);
        host.click(settings.findViewById(R.id.updateLL));
        host.until(() -> AppHost.toast().equals(settings.getString(R.string.Update_txt_unfind)), "no update");

        JsonObject offer = Catalog.object("app_update");
        try {
            // deepCopy leaves the original object unchanged, so it can be restored as it was.
            JsonObject newer = offer.deepCopy();
            newer.addProperty("version", "9.0");
            newer.addProperty("url", LiveServer.HTTP_URL + "/files/" + Store.saveFile("app-9.0.apk", new byte[200000]));// the release's file
            newer.addProperty("android_update_info", "Faster lists");
            Catalog.put("app_update", newer);
            host.click(settings.findViewById(R.id.updateLL));
            UpdateActivity update = host.waitFor(UpdateActivity.class);
            host.until(() -> AppHost.texts(update.getWindow().getDecorView()).contains("Faster lists"), "what the update brings");
            host.click(update.findViewById(R.id.tv_update));
            ProgressBar bar = update.findViewById(R.id.progress);
            // Polled until the bar is both shown and at 100.
            host.until(() -> bar.isShown() && bar.getProgress() == 100, "the download's progress to its end");
        } finally {
            Catalog.put("app_update", offer);
        }
    }
}

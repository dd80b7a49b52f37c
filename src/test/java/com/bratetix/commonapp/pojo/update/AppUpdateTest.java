package com.bratetix.commonapp.pojo.update;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppUpdateTest {

    @Test
    public void updateReplyTellsPackageFromPage() {
        AppUpdate apk = new Gson().fromJson("{\"api_code\":\"200\",\"version\":\"2.1\",\"url\":\"http://h/app_2.1.APK\","
                + "\"force_update\":\"1\"}", AppUpdate.class);
        assertEquals("200", apk.getCode());
        assertTrue(apk.isApk());
        assertTrue(apk.isForceUpdate());
        assertEquals("http://h/app_2.1.APK", apk.getWebUrl());

        AppUpdate page = new Gson().fromJson("{\"url\":\"http://h/download\",\"web_url\":\"http://h/page\"}", AppUpdate.class);
        assertFalse(page.isApk());
        assertFalse(page.isForceUpdate());
        assertEquals("http://h/page", page.getWebUrl());
        assertFalse(new AppUpdate().isApk());
    }
}

/*
 * Fills PageRouter with string keys mapped to ActivityLauncher instances, so pages can be opened
 * by name. Each launcher object is created once here and handed to the router under its key.
 */
package com.bratetix.commonapp.router2;

import com.bratetix.commonapp.router.PageRouter;

public class ActivityRegistry {
    // Binds each page key to the launcher that opens its activity
    public static void registerAll() {
        PageRouter.registerActivity("MAINBACTIVITY", new DynamicMainLauncher());
        PageRouter.registerActivity("MAINCACTIVITY", new YuShangMainLauncher());

        PageRouter.registerActivity("MAINDACTIVITY", new SysListMainLauncher());
        // HOMETOPRIGHTACTIVITY and SEARCHUSERACTIVITY use two different launcher classes, and both
        // open SearchUserWithHotActivity.
        PageRouter.registerActivity("HOMETOPRIGHTACTIVITY", new SearchUserWithHotLauncher());
        PageRouter.registerActivity("SEARCHUSERACTIVITY", new SearchUserLauncher());
        PageRouter.registerActivity("FRIENDLISTACTIVITY", new FriendListLauncher());
        PageRouter.registerActivity("FRIENDLISTACTIVITY", new FriendListLauncher());
        PageRouter.registerActivity("KAISHOUHUACTIVITY", new KaiShouHuHalfLauncher());
        PageRouter.registerActivity("CHATSETTINGACTIVITY", new ChatSettingLauncher());
        PageRouter.registerActivity("TAGLIVEACTIVITY", new TagLiveLauncher());
        PageRouter.registerActivity("AMAPGETLOCATIONACTIVITY", new AmapLocationLauncher());

    }
}

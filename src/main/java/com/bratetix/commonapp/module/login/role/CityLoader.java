/*
 * Loads city and area data for RoleYuShangNextActivity. run() reads the bundled citys/citys.json
 * asset and passes its text to loadAreaJson, or calls loadAreasFromDb when the read gives empty or
 * null.
 */
package com.bratetix.commonapp.module.login.role;

import lib.util.FileUtil;
import lib.util.StringUtil;

class CityLoader implements Runnable {
    final RoleYuShangNextActivity activity;

    CityLoader(RoleYuShangNextActivity roleYuShangNextActivity) {
        this.activity = roleYuShangNextActivity;
    }

    @Override
    public void run() {
        String content = FileUtil.readAssetsTxt(this.activity.getApplication(), "citys/citys.json");
        if (StringUtil.isEmptyOrNull(content)) {
            this.activity.loadAreasFromDb();
        } else {
            this.activity.loadAreaJson(content);
        }
    }
}

/*
 * Reads the bundled "citys/citys.json" asset and passes its text to the activity's parser; when
 * the text comes back empty or null, the activity loads cities from its database instead.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import lib.util.FileUtil;
import lib.util.StringUtil;

class LoadCityJsonTask implements Runnable {
    final ShangJiaAuthActivity activity;

    LoadCityJsonTask(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //从asset 中读取
        String txt = FileUtil.readAssetsTxt(activity.getApplication(), "citys/citys.json");
        if (StringUtil.isEmptyOrNull(txt)) {
            activity.loadCityDb();
        } else {
            activity.parseCityJson(txt);
        }
    }
}

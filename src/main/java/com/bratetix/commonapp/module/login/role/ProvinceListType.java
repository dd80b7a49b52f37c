package com.bratetix.commonapp.module.login.role;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;

import java.util.ArrayList;

/**
 * Type token so Gson keeps the generic list type of the bundled province json.
 */
class ProvinceListType extends TypeToken<ArrayList<ProvinceJson>> {
    /**
     * This field is not read by the type token.
     */
    final RoleYuShangNextActivity activity;

    /**
     * The anonymous-subclass pattern keeps the generic list type available to Gson at runtime.
     */
    ProvinceListType(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }
}

/*
 * Gson type token for an ArrayList of ProvinceJson, so a JSON province array keeps its generic
 * element type when deserialized; it also holds the activity that uses it.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;

import java.util.ArrayList;

class CityListTypeToken extends TypeToken<ArrayList<ProvinceJson>> {
    final ShangJiaAuthActivity activity;

    CityListTypeToken(ShangJiaAuthActivity activity) {

        this.activity = activity;
    }
}

package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The type Gson reads a post's photo info list as.
 */
class PhotoInfoListType extends TypeToken<ArrayList<PhotoInfo>> {
    /**
     * Subclassing TypeToken keeps the full generic list type at runtime for Gson.
     */
    PhotoInfoListType(DynamicNinePicView view) {
    }
}

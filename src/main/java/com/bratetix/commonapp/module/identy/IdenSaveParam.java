package com.bratetix.commonapp.module.identy;

import java.util.ArrayList;

/**
 * Files that go with an identity submission; the upload shows its progress only when there are
 * any.
 */
public class IdenSaveParam {
    /**
     * Starts empty, so hasFile is false until a path is added.
     */
    public ArrayList<String> files = new ArrayList<>();

    public boolean hasFile() {
        return !files.isEmpty();
    }
}

package com.bratetix.commonapp.module.yushang.activity.product;

/**
 * One cell of the product picture grid: a picture (path: a local file, or with isLocal false an
 * uploaded name), or with isPhoto false the add tile.
 */
public class PhotoDataItem {
    public String path;
    public boolean isPhoto;
    public boolean isLocal;

    /**
     * The add tile: isPhoto false and no path.
     */
    public PhotoDataItem() {
    }

    /**
     * A picture made from a path is always a local file.
     */
    public PhotoDataItem(String path) {
        this.path = path;
        this.isPhoto = true;
        this.isLocal = true;
    }
}

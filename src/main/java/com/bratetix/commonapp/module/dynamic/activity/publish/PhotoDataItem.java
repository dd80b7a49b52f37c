package com.bratetix.commonapp.module.dynamic.activity.publish;

/**
 * One cell of a publish grid: a picked picture or video (path shows it, file is what is sent), or
 * with isPhoto false the add tile. enable false locks the cell after an auth upload.
 */
public class PhotoDataItem {
    public String path;
    public String file;
    public boolean isPhoto = false;
    public boolean enable = true;

    /**
     * Leaves isPhoto false, so this is the add tile.
     */
    public PhotoDataItem() {
    }

    public PhotoDataItem(String path) {
        // Shows and sends the same path.
        this(path, path);
    }

    public PhotoDataItem(String path, String file) {
        this.path = path;
        this.file = file;
        this.isPhoto = true;
    }
}

package com.bratetix.commonapp.widget.activity.multipick;

/**
 * A folder of a picker: its name, path, first file and number of files. Folders are the same when
 * their paths are.
 */
public class VFolder {
    public String name;
    public String path;
    public Video cover;
    public int count;
    public boolean isselected;

    @Override
    public boolean equals(Object o) {
        // Only the path counts. A folder with a null path equals nothing, itself included, and
        // hashes to 0.
        return o instanceof VFolder && path != null && path.equals(((VFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

package com.bratetix.commonapp.widget.activity.multipick;

/**
 * A media file offered by a picker (a video, or a picture in the picture picker): its path, name,
 * when it was added (milliseconds) and whether it is picked. Files are the same when their paths
 * are.
 */
public class Video {
    public String path;
    public String name;
    public long time;
    public boolean selected;

    public Video(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts, so a picked and an unpicked copy of one file are equal. A null
        // path matches nothing, itself included.
        return o instanceof Video && path != null && path.equals(((Video) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

package com.bratetix.beauty;

import java.util.HashMap;

/**
 * Face-effect values of a room (name to value; slider values are 0..1, ids are whole numbers) and
 * the chosen filters of both effect versions.
 */
public class BeautyConfig {
    public final HashMap<String, Float> values = new HashMap<>();
    public String filter50;
    public String filter53;

    public float get(String name, float def) {
        Float v = values.get(name);
        // A missing name gives def. Ids come back as floats, e.g. 3 is returned as 3.0.
        return v == null ? def : v;
    }
}

/*
 * Collects parameters into one list in the order they were added, duplicates included; put and
 * addParam just call add. Each entry is a ParamKV tagged TAG_TEXT with a value or TAG_FILE with a
 * file, its other field null, so readers branch on getTag.
 */
package lib.okhttp.simple;

import java.io.File;
import java.util.ArrayList;

/**
 * The parameters of a request in the order they were added: text values and files to upload.
 */
public class RequestParam {
    private final ArrayList<ParamKV> params = new ArrayList<>();

    public void add(String key, String value) {
        params.add(new ParamKV(key, value, null, ParamKV.TAG_TEXT));
    }

    public void put(String key, String value) {
        add(key, value);
    }

    public void addParam(String key, String value) {
        add(key, value);
    }

    public void addFile(String key, File file) {
        params.add(new ParamKV(key, null, file, ParamKV.TAG_FILE));
    }

    public ArrayList<ParamKV> getParams() {
        // Returns the live list, not a copy, so a caller's changes show up in this object.
        return params;
    }

    public static class ParamKV {
        static final int TAG_FILE = 0;
        static final int TAG_TEXT = 1;

        private final String key;
        private final String value;
        private final File file;
        private final int tag;

        ParamKV(String key, String value, File file, int tag) {
            this.key = key;
            this.value = value;
            this.file = file;
            this.tag = tag;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public File getFile() {
            return file;
        }

        public int getTag() {
            return tag;
        }
    }
}

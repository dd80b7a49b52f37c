package lib.flashsupport.parser;

import java.util.HashMap;

/**
 * A plist dictionary: values by key (String, Boolean, Integer, Double, PListArray or PListDict).
 */
public class PListDict extends HashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        // Any stored type comes back as text; a missing key gives null.
        return value == null ? null : value.toString();
    }

    public boolean getBool(String key) {
        // Only Boolean true counts; a missing key or any other type gives false.
        return Boolean.TRUE.equals(get(key));
    }

    public PListArray getPListArray(String key) {
        return (PListArray) get(key);
    }
}

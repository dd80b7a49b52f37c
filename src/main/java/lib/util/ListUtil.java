/*
 * Null-safe emptiness checks: a null collection or array counts as empty, the same as one with no
 * elements.
 */
package lib.util;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmptyOrNull(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyOrNull(Object[] array) {
        return array == null || array.length == 0;
    }
}

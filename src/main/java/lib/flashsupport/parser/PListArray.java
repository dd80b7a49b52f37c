/*
 * Casts the element at index to PListDict; any other type throws ClassCastException.
 */
package lib.flashsupport.parser;

import java.util.ArrayList;

/**
 * A plist array.
 */
public class PListArray extends ArrayList<Object> {

    public PListDict getPListDict(int index) {
        return (PListDict) get(index);
    }
}

// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}

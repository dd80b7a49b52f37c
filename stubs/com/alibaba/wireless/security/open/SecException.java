// Stand-in for the security-guard SDK's SecException: not the real library.
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}

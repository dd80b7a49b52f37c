// Stand-in for the face-liveness SDK's StatusListener (the check's status listener, handed to the processor): not the real library.
package com.alibaba.security.biometrics.auth.processor;

public interface StatusListener {
}

// Stand-in for the verification SDK's LivenessAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class LivenessAction extends JsAction {
}

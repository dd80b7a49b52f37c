// Stand-in for the verification SDK's StartVerifyByNativeAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class StartVerifyByNativeAction extends JsAction {
}

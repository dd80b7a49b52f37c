// Stand-in for the verification SDK's CallPopAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class CallPopAction extends JsAction {
}

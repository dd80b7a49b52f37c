// Stand-in for the verification SDK's FinishAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class FinishAction extends JsAction {
}

// Stand-in for the verification SDK's RpTraceAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class RpTraceAction extends JsAction {
}

// Stand-in for the verification SDK's OptionAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class OptionAction extends JsAction {
}

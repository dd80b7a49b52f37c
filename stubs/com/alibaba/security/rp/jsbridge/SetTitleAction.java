// Stand-in for the verification SDK's SetTitleAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class SetTitleAction extends JsAction {
}

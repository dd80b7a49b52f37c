// Stand-in for the verification SDK's GetWuaTokenAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class GetWuaTokenAction extends JsAction {
}

// Stand-in for the verification SDK's TakePhotoAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class TakePhotoAction extends JsAction {
}

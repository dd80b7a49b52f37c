// Stand-in for the verification SDK's CancelUploadAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class CancelUploadAction extends JsAction {
}

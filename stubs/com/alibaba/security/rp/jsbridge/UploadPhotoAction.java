// Stand-in for the verification SDK's UploadPhotoAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class UploadPhotoAction extends JsAction {
}

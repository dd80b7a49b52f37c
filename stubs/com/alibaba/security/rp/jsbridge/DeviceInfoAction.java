// Stand-in for the verification SDK's DeviceInfoAction (web-page bridge action): not the real library.
package com.alibaba.security.rp.jsbridge;

public class DeviceInfoAction extends JsAction {
}

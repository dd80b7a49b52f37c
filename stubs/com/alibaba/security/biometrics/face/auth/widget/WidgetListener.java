// Stand-in for the face-liveness SDK's WidgetListener (listener of the circle mask layout, set by the page that shows it): not the real library.
package com.alibaba.security.biometrics.face.auth.widget;

public interface WidgetListener {
}

package com.alibaba.security.biometrics.face.auth.widget;

/**
 * Listener of the circle mask layout, set by the page that shows it.
 */
public interface WidgetListener {
}

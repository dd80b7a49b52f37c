// Stand-in for anim.view.helper.ViewHelper (the old nineoldandroids view helper, not served by a
// registry): sets the view property directly on the platform View.
package anim.view.helper;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}

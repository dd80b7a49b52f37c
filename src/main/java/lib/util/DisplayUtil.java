/*
 * Static helpers that read the context's DisplayMetrics for screen size and dp/px conversion. View
 * positions come from getLocationOnScreen, which fills an {x, y} pair in pixels.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes, dp/px conversion and where views stand on the screen (in px).
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int dip2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, giving 26.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int px2dip(float px, Context context) {
        return (int) (px / getDisplayMetrics(context).density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's dimension by name; an id of 0 means it was not found, and then 0
        // is answered.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getViewTopY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static float getViewBottomY(View view) {
        return getViewTopY(view) + view.getHeight();
    }

    public static float getViewRightX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + view.getWidth();
    }

    /**
     * The horizontal distance between the left edges of the two views.
     */
    public static float getViewDistX(View from, View to) {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationOnScreen(a);
        to.getLocationOnScreen(b);
        // abs makes the answer the same whichever view is passed first.
        return Math.abs(b[0] - a[0]);
    }
}

// Stand-in for the AMap map SDK (com.amap.api.maps, a renderer with native code that cannot load here): not the real
// library; only the members the project calls. A marker: at a place, or fixed at a point of the screen (its place is then
// whatever the map shows there).
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final Projection projection;
    private LatLng position;
    private Point pixels;
    private boolean visible;
    private Animation animation;

    public Marker(MarkerOptions options, Projection projection) {
        this.projection = projection;
        this.position = options.position;
        this.visible = options.visible;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return projection.fromScreenLocation(pixels);
        }
        return position != null ? position : projection.fromScreenLocation(projection.center());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation to its end at once: a move ends at its target. */
    public void startAnimation() {
        if (animation instanceof TranslateAnimation && pixels == null) {
            position = ((TranslateAnimation) animation).target;
        }
    }
}

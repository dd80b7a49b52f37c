package lib.viewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A page transformer that first puts the page back as it stands unmoved, then lets onTransform
 * change it for its position (0 in view, -1 one page left, 1 one page right).
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * position runs past -1 and 1 for pages further off. The view has already been reset when this
     * is called.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setAlpha(1);
        onTransform(view, position);
    }
}

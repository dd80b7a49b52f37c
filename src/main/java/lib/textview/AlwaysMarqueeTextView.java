package lib.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that always scrolls when too long (it never needs focus), and that startMarquee
 * sends across the view from the right edge; the anim listener hears that pass, and
 * isMarqueeing is false again by the time it hears the end.
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {
    private static final float SPEED_DP_PER_S = 60;
    private AnimListener animListener;
    private boolean running;
    private boolean paused;

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the built-in marquee repeat without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The built-in marquee only scrolls a view that is focused (or selected), so answering
        // true keeps it scrolling without focus.
        return true;
    }

    public void setAnimListener(AnimListener listener) {
        this.animListener = listener;
    }

    public void startMarquee() {
        startMarquee(getText(), 1);
    }

    /**
     * Shows the text and sends it across the view times times.
     */
    public void startMarquee(CharSequence text, int times) {
        setText(text);
        clearAnimation();
        // The width is measured after setText, so it is the width of the text now shown.
        float textWidth = getPaint().measureText(getText().toString());
        float distance = getWidth() + textWidth;
        // The pass starts with the text just beyond the right edge and ends with its last
        // character past the left edge, so it travels getWidth() + textWidth.
        TranslateAnimation animation = new TranslateAnimation(getWidth(), -textWidth, 0, 0);
        // The duration is the distance divided by the speed in px per second. For example, a 360
        // px view, 240 px of text and density 2 give 600 / 120 = 5 s.
        animation.setDuration((long) (distance / (SPEED_DP_PER_S * getResources().getDisplayMetrics().density) * 1000));
        animation.setInterpolator(new LinearInterpolator());
        // Any times below 1 still gives one pass. The repeat count is the number of passes after
        // the first.
        animation.setRepeatCount(Math.max(times, 1) - 1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (animListener != null) {
                    animListener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // running is cleared before the listener runs, so isMarqueeing already answers
                // false inside onAnimationEnd.
                running = false;
                if (animListener != null) {
                    animListener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (animListener != null) {
                    animListener.onAnimationRepeat(a);
                }
            }
        });
        running = true;
        startAnimation(animation);
    }

    public void stopMarquee() {
        running = false;
        clearAnimation();
    }

    /**
     * Stops a pass under way; resumeMarquee starts it again.
     */
    public void pauseMarquee() {
        // This remembers only whether a pass was under way, so resumeMarquee does nothing after a
        // stop, a release or a finished pass.
        paused = running;
        stopMarquee();
    }

    public void resumeMarquee() {
        if (paused) {
            paused = false;
            // A resume starts a fresh single pass of the current text from the right edge. It does
            // not continue the stopped one or any repeats that were left.
            startMarquee();
        }
    }

    /**
     * Stops for good: no pass runs and the listener is let go.
     */
    public void release() {
        animListener = null;
        paused = false;
        stopMarquee();
    }

    public boolean isMarqueeing() {
        return running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Hears the passes started by startMarquee.
     */
    public static class AnimListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static class AlwaysMarqueeListener extends AnimListener {
    }

    public static class SimpleAnimationListener extends AnimListener {
    }

    public interface MarqueeListener {
    }
}

package lib.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.util.DateUtil;

/**
 * Shows a time as how long ago it was ("5 minutes ago"), or as the date once a day has passed.
 */
public class TimeTextView extends AppCompatTextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeMS(long ms) {
        // No maxDays is given here, so times a day or more old show in this pattern, never as days
        // ago.
        setText(DateUtil.getFixedTime(getResources(), ms, "yyyy-MM-dd HH:mm"));
    }

    public void setTimeS(long seconds) {
        // The product is a long, so second-based times are turned into milliseconds without int
        // overflow.
        setTimeMS(seconds * 1000);
    }
}

package lib.textview;

public class TimeTextView extends android.widget.TextView {
}

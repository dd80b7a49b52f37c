package lib.textview;

public class AlwaysMarqueeTextView extends android.widget.TextView {
}

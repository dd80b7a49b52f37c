package lib.pulllayout;

public class PullLayout extends android.widget.FrameLayout {
}

package lib.wheelview.one.widget;

public class WheelItemView extends android.widget.FrameLayout {
}

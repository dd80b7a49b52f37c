package lib.wheelview.one;

public class TimePickWheelView extends android.widget.LinearLayout {
}

package lib.wheelview.one.widget;

public class WheelView extends android.view.View {
}

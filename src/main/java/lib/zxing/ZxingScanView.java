package lib.zxing;

public class ZxingScanView extends android.widget.FrameLayout {
}

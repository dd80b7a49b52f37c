package lib.shapeview.magictextview;

public class MagicTextView extends android.widget.TextView {
}

package lib.shapeview;

public class ImageRatingBar extends android.widget.LinearLayout {
}

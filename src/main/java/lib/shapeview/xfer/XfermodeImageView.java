package lib.shapeview.xfer;

public class XfermodeImageView extends android.widget.ImageView {
}

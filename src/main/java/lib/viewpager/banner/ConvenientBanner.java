package lib.viewpager.banner;

public class ConvenientBanner extends android.widget.RelativeLayout {
}

package lib.viewpager;

public class VerticalViewPager extends androidx.viewpager.widget.ViewPager {
}

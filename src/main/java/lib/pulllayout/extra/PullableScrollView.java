package lib.pulllayout.extra;

public class PullableScrollView extends android.widget.ScrollView {
}

package lib.progressbar.circleprogressbar;

public class CircleProgressBar extends android.view.View {
}

package lib.recyclerview;

public class AutoMeasureLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
}

package lib.recyclerview;

public class AutoMeasureGrideLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
}

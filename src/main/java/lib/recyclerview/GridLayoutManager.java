package lib.recyclerview;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
}

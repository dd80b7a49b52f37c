package lib.recyclerview;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
}

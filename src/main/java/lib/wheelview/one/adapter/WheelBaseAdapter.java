package lib.wheelview.one.adapter;

public class WheelBaseAdapter  {
}

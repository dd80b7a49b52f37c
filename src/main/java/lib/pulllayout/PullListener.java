package lib.pulllayout;

public class PullListener  {
}

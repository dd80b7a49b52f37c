package lib.flashsupport;

public class DisplayObject  {
}

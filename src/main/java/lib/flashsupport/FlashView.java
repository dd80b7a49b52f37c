package lib.flashsupport;

public class FlashView  {
}

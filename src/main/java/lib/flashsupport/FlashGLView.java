package lib.flashsupport;

public class FlashGLView  {
}

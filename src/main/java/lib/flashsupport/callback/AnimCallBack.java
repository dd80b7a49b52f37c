package lib.flashsupport.callback;

public class AnimCallBack  {
}

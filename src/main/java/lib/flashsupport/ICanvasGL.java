package lib.flashsupport;

public class ICanvasGL  {
}

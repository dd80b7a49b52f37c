package lib.flashsupport.drawer;

public class FlashSpriteSheetDrawer  {
}

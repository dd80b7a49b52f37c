package lib.flashsupport.drawer;

public class PlistSpriteSheetDrawer  {
}

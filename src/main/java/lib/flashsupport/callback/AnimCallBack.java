package lib.flashsupport.callback;

/**
 * Told when a sprite animation has played its last pass.
 */
public interface AnimCallBack {
    /**
     * Set through spriteAnimationEndCallBack on either sprite-sheet drawer.
     */
    void call();
}

package lib.flashsupport;

/**
 * The canvas a shape filter prepares its shader for.
 */
public interface ICanvasGL {
}

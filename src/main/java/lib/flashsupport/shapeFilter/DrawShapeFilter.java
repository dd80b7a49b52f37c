/*
 * Contract for a custom shape shader: supplies vertex and fragment source, prepares each draw, and
 * releases resources.
 */
package lib.flashsupport.shapeFilter;

import lib.flashsupport.ICanvasGL;

/**
 * 绘制形状时的shader编写介质，可通过实现该接口编写自己的shader。
 */
public interface DrawShapeFilter {
    String getVertexShader();

    String getFragmentShader();

    void onPreDraw(int programHandle, ICanvasGL canvas);

    void destroy();
}

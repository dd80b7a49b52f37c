// Stand-in for the SVGA animation player's com.opensource.svgaplayer.SVGAVideoEntity: not the real library.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public void release() {
    }
}

// Stand-in for the KSY streamer's com.ksyun.media.streamer.filter.imgtex.ImgFilterBase: not the real library.
package com.ksyun.media.streamer.filter.imgtex;

public class ImgFilterBase {
}

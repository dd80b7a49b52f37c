// Stand-in for the face-liveness SDK's FaceFrame (one camera frame the detector looked at): not the real library.
package com.alibaba.security.biometrics.liveness.face;

public class FaceFrame {
    private final byte[] imageData;
    private final int imageWidth;
    private final int imageHeight;
    private final int imageAngle;

    public FaceFrame(byte[] imageData, int imageWidth, int imageHeight, int imageAngle) {
        this.imageData = imageData;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageAngle = imageAngle;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageAngle() {
        return imageAngle;
    }
}

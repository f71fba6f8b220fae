// Stand-in for the OWT Android sample "utils" module (owt.sample.utils): the camera capturer.
// No camera is opened, so switching and stopping have nothing to act on.
package owt.sample.utils;

import owt.base.VideoCapturer;

public class OwtVideoCapturer implements VideoCapturer {

    private OwtVideoCapturer() {
    }

    public static OwtVideoCapturer create(int width, int height, int fps, boolean captureToTexture,
            boolean isCameraFront) {
        return new OwtVideoCapturer();
    }

    public void switchCamera() {
    }

    public void stopCapture() throws InterruptedException {
    }

    public void dispose() {
    }
}

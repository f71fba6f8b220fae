// Stand-in for the OWT Android SDK (owt.base): a video source that a LocalStream can be built on.
package owt.base;

public interface VideoCapturer {
}

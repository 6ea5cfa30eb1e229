// Stand-in for CameraX's SynchronizedCaptureSessionBaseImpl.
package capture;

public class SyncSession {
}

// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException: names the surface that closed.
package app.tasks;

public final class SurfaceClosedException extends Exception {
    public final Surface surface;

    public SurfaceClosedException(String message, Surface surface) {
        super(message);
        this.surface = surface;
    }
}

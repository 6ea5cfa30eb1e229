// Stand-in for the CameraX closeable that releases a session's surfaces.
package app.tasks;

public final class SurfaceReleaser {
    public boolean closed;

    public void close() {
        closed = true;
    }
}

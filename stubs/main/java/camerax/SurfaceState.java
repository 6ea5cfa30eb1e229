// Stand-in for the CameraX settings a surface processor applies: whether the input is YUV.
package camerax;

public final class SurfaceState {
    public final boolean yuvInput;

    public SurfaceState(boolean yuvInput) {
        this.yuvInput = yuvInput;
    }
}

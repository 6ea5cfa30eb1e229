// Stand-in for CameraX's SurfaceRequest/SurfaceOutput: the spec of the requested output.
package camerax;

public final class SurfaceRequest {
    public final OutputSpec outputSpec;

    public SurfaceRequest(OutputSpec outputSpec) {
        this.outputSpec = outputSpec;
    }

    public interface OutputSpec {
        boolean supportsYuv();
    }
}

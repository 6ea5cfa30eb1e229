// Stand-in for CameraX's DynamicRange, the target a GL renderer is initialised for.
package camerax;

public final class DynamicRange {
}

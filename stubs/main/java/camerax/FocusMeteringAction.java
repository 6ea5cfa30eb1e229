// Stand-in for CameraX's FocusMeteringAction.
package camerax;

public final class FocusMeteringAction {
}

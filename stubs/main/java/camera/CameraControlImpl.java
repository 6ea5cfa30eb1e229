// Stand-in for CameraX's Camera2CameraControlImpl.
package camera;

public class CameraControlImpl {
}

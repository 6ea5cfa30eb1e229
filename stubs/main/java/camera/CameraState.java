// Stand-in for CameraX's Camera2CameraImpl.InternalState: the camera's open/close states.
package camera;

public enum CameraState { PENDING_OPEN, OPENING, OPENING_WITH_ERROR }

// Stand-in for the mobile_scanner plugin's CameraException: opening the camera failed.
package scanner;

public class CameraException extends Exception {
}

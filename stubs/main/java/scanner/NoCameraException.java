// Stand-in for the mobile_scanner plugin's NoCameraException: the device has no camera.
package scanner;

public class NoCameraException extends Exception {
}

// Stand-in for a pigeon-generated FlutterError: an error code, message and details from Dart.
package pigeon;

public final class FlutterError extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterError(String code, String message, Object details) {
        super(message);
        this.code = code; this.details = details;
    }
}

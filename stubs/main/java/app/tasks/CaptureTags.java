// Stand-in for CameraX's TagBundle: the tags attached to a capture request.
package app.tasks;

public final class CaptureTags {
}

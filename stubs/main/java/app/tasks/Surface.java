// Stand-in for CameraX's DeferrableSurface.
package app.tasks;

public class Surface {
}

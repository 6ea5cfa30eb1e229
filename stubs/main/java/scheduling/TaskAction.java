// Stand-in for a CameraX fallback lambda (kind 3: the empty onFailure of executeSafely).
package scheduling;

public final class TaskAction implements Runnable {
    public TaskAction(int kind) {
    }

    @Override public void run() {
    }
}

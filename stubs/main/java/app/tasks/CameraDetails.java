// Stand-in for CameraX's CameraInfoInternal: the sensor's rotation and the lens facing.
package app.tasks;

public final class CameraDetails {
    private final int sensorRotation;
    private final int lensFacing;

    public CameraDetails(int sensorRotation, int lensFacing) {
        this.sensorRotation = sensorRotation; this.lensFacing = lensFacing;
    }

    public int getSensorRotation() { return sensorRotation; }

    public int getLensFacing() { return lensFacing; }
}

// Stand-in for ML Kit's model source enum; the project names no source.
package app.telemetry;

public enum ModelSource {
}

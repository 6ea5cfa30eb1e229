// Stand-in for ML Kit's per-library telemetry logger, made by util.LruCache for its LoggerOptions.
package app.telemetry;

public final class EventLogger {
    public final LoggerOptions options;

    public EventLogger(LoggerOptions options) {
        this.options = options;
    }
}

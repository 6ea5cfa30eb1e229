// Stand-in for ML Kit's lazy logger map keyed by LoggerOptions: an android.util.LruCache that makes the logger it lacks.
package util;

import app.telemetry.EventLogger;
import app.telemetry.LoggerOptions;

public class LruCache extends android.util.LruCache<Object, Object> {
    public LruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected Object create(Object key) {
        return new EventLogger((LoggerOptions) key);
    }
}

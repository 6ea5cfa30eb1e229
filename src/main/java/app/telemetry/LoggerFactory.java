/*
 * Hands out an EventLogger for a library name. It builds LoggerOptions from the name, creates the
 * static LruCache on first use and asks it for the logger under the class lock. A null name ends
 * in IllegalStateException listing what is missing.
 */
package app.telemetry;

public abstract class LoggerFactory {
    public static util.LruCache cache;

    public static synchronized EventLogger get(String libraryName) {
        // Bit 0 marks enableFirelog as set, bit 1 marks firelogEventType as set.
        byte setProperties = (byte) ((byte) (0 | 1) | 2);
        if (setProperties == 3 && libraryName != null) {
            LoggerOptions options = new LoggerOptions(libraryName, 1);
            EventLogger logger;
            synchronized (LoggerFactory.class) {
                if (cache == null) {
                    cache = new util.LruCache(1);
                }
                logger = (EventLogger) cache.get(options);
            }
            return logger;
        }
        StringBuilder sb = new StringBuilder();
        if (libraryName == null) {
            sb.append(" libraryName");
        }
        if ((setProperties & 1) == 0) {
            sb.append(" enableFirelog");
        }
        if ((setProperties & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:" + sb.toString());
    }
}

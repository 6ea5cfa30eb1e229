// Stand-in for datatransport's LogEventDropped.Reason (ordinal = reason code; INVALID_PAYLOD is its spelling).
package drops;

public enum DropReason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }

// Stand-in for the transport runtime's dropped-event reason, stored by its code in log_event_dropped.reason.
package metrics;

/**
 * The runtime defines more reasons than these two; their codes read as REASON_UNKNOWN here.
 */
public enum DropReason {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1);

    public final int code;

    DropReason(int code) {
        this.code = code;
    }

    /** The reason with this code; a code not listed here reads as REASON_UNKNOWN. */
    public static DropReason of(int code) {
        for (DropReason reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return REASON_UNKNOWN;
    }
}

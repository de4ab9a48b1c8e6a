// Stand-in for the transport runtime's per-log-source metrics: the dropped-event counts of one log source by reason.
package metrics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SourceDrops {
    public final String logSource;
    public final Map<DropReason, Long> counts = new LinkedHashMap<>();

    public SourceDrops(String logSource) {
        this.logSource = logSource;
    }
}

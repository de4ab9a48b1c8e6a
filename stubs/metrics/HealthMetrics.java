// Stand-in for the transport runtime's client health metrics: the dropped events per log source over the window since the last metrics upload.
package metrics;

import java.util.List;

public final class HealthMetrics {
    /** Read by the decompiled caller before it builds the metrics (the vestige of a class-init check); it carries no value. */
    public static final int INIT_MARKER = 0;

    public final long windowStartMs;
    public final long windowEndMs;
    public final List<SourceDrops> logSources;

    public HealthMetrics(long windowStartMs, long windowEndMs, List<SourceDrops> logSources) {
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
        this.logSources = logSources;
    }
}

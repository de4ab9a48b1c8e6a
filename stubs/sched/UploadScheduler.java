// Stand-in for the transport runtime's uploader, under the name BackgroundTask kind 3 reads: its client health metrics store.
package sched;

import storage.MetricsRepository;

public final class UploadScheduler {
    public final MetricsRepository metricsStore;

    public UploadScheduler(MetricsRepository metricsStore) {
        this.metricsStore = metricsStore;
    }
}

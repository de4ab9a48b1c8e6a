// Stand-in for the transport runtime's event store config: the maximum age an event is kept.
package storage;

public final class StoreConfig {
    public final long maxEventAgeMs;

    public StoreConfig(long maxEventAgeMs) {
        this.maxEventAgeMs = maxEventAgeMs;
    }
}

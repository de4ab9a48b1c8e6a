// Stand-in for the transport runtime's client health metrics store interface; callers cast it to SqlEventStore.
package storage;

public interface MetricsRepository {
}

// Stand-in for the transport runtime's event store interface; callers cast it to SqlEventStore.
package storage;

public interface EventRepository {
}

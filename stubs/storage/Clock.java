// Stand-in for the transport runtime's wall clock (milliseconds) that the event store reads.
package storage;

public interface Clock {
    long now();
}

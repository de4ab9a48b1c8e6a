// Stand-in for the transport runtime's critical section (the block a synchronization guard runs), under the name BackgroundTask implements.
package sync;

public interface CriticalBlock {
    Object execute();
}

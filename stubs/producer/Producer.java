// Stand-in for the transport runtime's producer (a value made on demand), under the name BackgroundTask implements; it shares execute with the critical section.
package producer;

public interface Producer {
    Object execute();
}

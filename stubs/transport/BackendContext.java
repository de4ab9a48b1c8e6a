// Stand-in for the transport runtime's backend context (the transport whose pending events are uploaded together).
package transport;

public final class BackendContext {
    public final String name;

    public BackendContext(String name) {
        this.name = name;
    }
}

// Stand-in for the transport runtime's upload request (URL, API key, batch body) and, under the same merged name, its work scheduler (upload queues a backend context's upload).
package sched;

import java.util.LinkedHashMap;
import java.util.Map;
import transport.BackendContext;

public final class UploadRequest {
    public final Object url;
    public final Object apiKey;
    public final Object body;
    /** Backend context names waiting for an upload, with the attempt number each was queued for. */
    public final Map<String, Integer> scheduled = new LinkedHashMap<>();

    public UploadRequest(Object url, Object apiKey, Object body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }

    /** Queues the context's upload; a context already waiting keeps its attempt unless force is set. */
    public void upload(BackendContext context, int attempt, boolean force) {
        if (force || !scheduled.containsKey(context.name)) {
            scheduled.put(context.name, attempt);
        }
    }
}

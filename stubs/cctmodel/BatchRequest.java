// Stand-in for the CCT batched log request: the log requests sent in one POST.
package cctmodel;

import java.util.List;

public final class BatchRequest {
    public final List<?> logRequests;

    public BatchRequest(List<?> logRequests) {
        this.logRequests = logRequests;
    }
}

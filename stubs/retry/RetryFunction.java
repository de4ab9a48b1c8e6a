// Stand-in for the transport runtime's retry function (the step a retry loop applies to each request), under the name BackgroundTask implements.
package retry;

import cct.SendResponse;
import java.io.IOException;
import sched.UploadRequest;

public interface RetryFunction {
    SendResponse postRequest(UploadRequest request) throws IOException;
}

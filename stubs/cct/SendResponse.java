// Stand-in for the CCT backend's HTTP response: status code, redirect URL and the wait the server asks for.
package cct;

import java.net.URL;

public final class SendResponse {
    public final int code;
    public final URL redirectUrl;
    public final long waitMillis;

    public SendResponse(int code, URL redirectUrl, long waitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}

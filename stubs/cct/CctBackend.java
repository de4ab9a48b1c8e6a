// Stand-in for the CCT transport backend: the read timeout and the encoder that postRequest uses.
package cct;

import encoding.EncoderHolder;

public final class CctBackend {
    public final EncoderHolder encoderHolder;
    public final int readTimeoutMs;

    public CctBackend(EncoderHolder encoderHolder, int readTimeoutMs) {
        this.encoderHolder = encoderHolder;
        this.readTimeoutMs = readTimeoutMs;
    }
}

// Stand-in for the transport backend's data encoder holder: the encoder the batch is written with.
package encoding;

public final class EncoderHolder {
    public final Object encoder;

    public EncoderHolder(Object encoder) {
        this.encoder = encoder;
    }
}

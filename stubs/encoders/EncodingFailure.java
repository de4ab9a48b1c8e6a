// Stand-in for the encoders library's encoding exception, thrown when a value cannot be encoded.
package encoders;

public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}

package app.catalog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** How photos are uploaded: the digest each part and each photo is checked by. */
public final class PhotoUploadConfig {
    /** The SHA-256 of data as lowercase hex, the form the server compares. */
    public static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

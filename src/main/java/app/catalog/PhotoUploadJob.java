/*
 * Holds a try count only; nothing in it reads or checks the value.
 */
package app.catalog;

/** A photo upload job as its config is made from it (ImageDecoder's default kind): attempts is how many times each call is tried. */
public final class PhotoUploadJob {
    public final int attempts;

    public PhotoUploadJob(int attempts) {
        this.attempts = attempts;
    }
}

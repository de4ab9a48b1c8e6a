package app.catalog;

/** A photo upload job as its config is made from it (ImageDecoder's default kind): params is how many times each call is tried. */
public final class PhotoUploadJob {
    public final int params;

    public PhotoUploadJob(int params) {
        this.params = params;
    }
}

// Stand-in for Coil's Size (width and height in pixels, null for an undefined side; ORIGINAL leaves both undefined) under the names ImageDecoder reads.
package size;

import java.util.Objects;

public final class TargetSize {
    public static final TargetSize ORIGINAL = new TargetSize(null, null);

    public final Integer width;
    public final Integer height;

    public TargetSize(Integer width, Integer height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TargetSize && Objects.equals(this.width, ((TargetSize) other).width) && Objects.equals(this.height, ((TargetSize) other).height);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.width, this.height);
    }
}

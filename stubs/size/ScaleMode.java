// Stand-in for Coil's Scale under the name ImageDecoder reads (ordinal 0 fill the target, 1 fit inside it).
package size;

public enum ScaleMode {
    FILL,
    FIT
}

// Stand-in for Coil's image-source metadata base class under the name ImageDecoder reads.
package support;

public abstract class SourceMetadata {
}

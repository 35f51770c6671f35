package serialization

/**
 * A property attached to a [SerialDescriptor], such as the name an element is written under.
 */
public interface SerialTrait

package serialization

/**
 * Describes one serialized element: its kind, its traits, and its index among its parent's fields
 * (set when the field is added to a [SerialObjectDescriptor]).
 */
public open class SerialDescriptor(
    public val kind: SerialKind,
    public val traits: Set<SerialTrait> = emptySet(),
) {
    public var index: Int = 0
}

/*
 * Builds object-kind descriptors, with fields and traits collected in Builder, the only way past
 * the private constructor.
 */
package serialization

public class SerialObjectDescriptor private constructor(
    builder: Builder,
) : SerialDescriptor(SerialKind.ObjectKind, builder.traits) {
    public val fields: List<SerialDescriptor> = builder.fields

    public class Builder {
        public val fields = mutableListOf<SerialDescriptor>()
        public val traits = mutableSetOf<SerialTrait>()

        public fun addField(field: SerialDescriptor) {
            // The index is the list size before adding, so the first field gets 0 and the second
            // gets 1.
            field.index = fields.size
            fields.add(field)
        }

        public fun addTrait(trait: SerialTrait) {
            // A set, so duplicate traits collapse.
            traits.add(trait)
        }

        public fun build(): SerialObjectDescriptor = SerialObjectDescriptor(this)
    }

    public companion object
}

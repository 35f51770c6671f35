/*
 * Declares a factory that turns descriptors into three SerialMember views: a sink with an optional
 * count and finish(), an optional element with required and present flags, and a keyed element
 * with hasNext, hasValue and key().
 */
package serialization

public interface SerialFactory {

    public interface SinkElement : SerialMember {
        public val count: Int?

        public fun finish()
    }

    public interface OptionalElement : SerialMember {
        public val isRequired: Boolean
        public val hasValue: Boolean
    }

    public interface KeyedElement : SerialMember {
        public val hasNext: Boolean
        public val hasValue: Boolean

        public fun key(): String
    }

    public fun createSink(descriptor: SerialObjectDescriptor): SinkElement

    public fun describeOptional(element: SerialDescriptor): OptionalElement

    public fun describeKeyed(element: SerialDescriptor): KeyedElement
}

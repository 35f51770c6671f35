/*
 * Lists the serialization kinds as singleton objects of a sealed class, so a when over SerialKind
 * can be exhaustive.
 */
package serialization

public sealed class SerialKind {
    public object PrimitiveKind : SerialKind()

    public object EnumKind : SerialKind()

    public object ContextualKind : SerialKind()

    public object PolymorphicKind : SerialKind()

    public object ObjectKind : SerialKind()

    public object SealedKind : SerialKind()

    public object StructureKind : SerialKind()

    public object ListKind : SerialKind()

    public object MapKind : SerialKind()

    public object ClassKind : SerialKind()

    /**
     * Prints the object's simple name, so ListKind gives "ListKind"; "SerialKind" is used when
     * simpleName is null.
     */
    public override fun toString(): String = this::class.simpleName ?: "SerialKind"
}

package common.util;

import java.util.Objects;

public class ObjectUtils
{
    /**
     * Calls {@link Objects#equals(Object, Object)}.
     *
     * @param a first object
     * @param b second object
     * @return true if a and b are both null or a.equals(b), else false
     */
    public static boolean areEqual(final Object a, final Object b)
    {
        // Two nulls compare equal. One null against a non-null is false, and equals is not called.
        return Objects.equals(a, b);
    }

    /**
     * Calls {@link Objects#hash(Object...)}.
     *
     * @param values the values to hash
     * @return the hash result
     */
    @SuppressWarnings("unchecked")
    public static int hashOf(final Object... values)
    {
        // The varargs array is hashed element by element, so hashOf() gives 1 and hashOf(x) equals
        // 31 + x.hashCode() for non-null x.
        return Objects.hash(values);
    }

    /**
     * Ensures that {@code reference} is not null.
     *
     * @param reference the object reference
     * @param <T>       the type of the object reference
     * @return {@code reference} if it is not null
     * @throws NullPointerException if {@code reference} is null
     * @see Objects#requireNonNull(Object)
     */
    public static <T> T checkNotNull(final T reference)
    {
        return Objects.requireNonNull(reference);
    }

    /**
     * Ensures that {@code reference} is not null.
     *
     * @param reference the object reference
     * @param message   the message to post to the {@link NullPointerException}
     * @param <T>       the type of the object reference
     * @return {@code reference} if it is not null
     * @throws NullPointerException if {@code reference} is null
     * @see Objects#requireNonNull(Object, String)
     */
    public static <T> T requireNonNull(final T reference, final String message)
    {
        return Objects.requireNonNull(reference, message);
    }

    /**
     * Null-safe conversion of an object to its string form.
     *
     * @param obj            the object to convert
     * @param defaultIfEmpty the value returned when obj is null
     * @return if obj is not null return obj.toString() otherwise return defaultIfEmpty
     */
    public static String toStringOrDefault(final Object obj, final String defaultIfEmpty)
    {
        // Only null selects the default. An empty string, or any other object, goes through its
        // own toString.
        return obj != null ? obj.toString() : defaultIfEmpty;
    }
}

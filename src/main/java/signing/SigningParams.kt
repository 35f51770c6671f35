/*
 * Builds the signing configuration, writing into an attribute set only the options a caller
 * actually supplied and otherwise using i3.e_2.a().
 */
package signing

public fun i3.l_2.setIfNotBlank(
    key: i3.a_2<String>,
    value: String?,
) {
    // null, empty and whitespace-only values are all skipped, so no key is written.
    if (!value.isNullOrBlank()) {
        w(key, value)
    }
}

public fun applyCompatibilityDefaults(
    attrs: i3.l_2,
    unsignedPayload: Boolean,
    region: String?,
    normalizeUri: Boolean?,
    signBody: Boolean?,
) {
    if (unsignedPayload) {
        attrs.w(Z2.i_2.a.d(), aws.smithy.kotlin.runtime.auth.awssigning.d_2.g_2.b)
    }

    attrs.setIfNotBlank(Z2.i_2.a.l(), region)
    // The value is stored inverted: normalizeUri = true writes false.
    normalizeUri?.let { attrs.w(Z2.i_2.a.m(), !it) }
    signBody?.let { attrs.w(Z2.i_2.a.e(), it) }
}

public fun createSigningConfig(
    unsignedPayload: Boolean = false,
    region: String? = null,
    signingService: String? = null,
    normalizeUri: Boolean? = null,
    signBody: Boolean? = null,
): X2.a_2 {
    // i3.e_2.a() is used only when every argument is at its default; region = "" still takes the
    // else branch but then writes no key.
    val signingAttrs = if (
        !unsignedPayload &&
        region == null &&
        signingService == null &&
        normalizeUri == null &&
        signBody == null
    ) {
        i3.e_2.a()
    } else {
        i3.e_2.e().also { attrs ->
            attrs.setIfNotBlank(Z2.i_2.a.j(), signingService)
            applyCompatibilityDefaults(
                attrs,
                unsignedPayload = unsignedPayload,
                region = region,
                normalizeUri = normalizeUri,
                signBody = signBody,
            )
        }
    }

    return X2.c_2.a(X2.d_2.b.b(), signingAttrs)
}

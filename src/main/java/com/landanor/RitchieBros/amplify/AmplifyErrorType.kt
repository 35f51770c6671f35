/*
 * Enumerates error kinds with numeric codes grouped by hundreds: 40xx is general, 41xx is mutation
 * and 42xx is query, and each group ends in its unknown 99.
 */
package com.landanor.RitchieBros.amplify

enum class AmplifyErrorType(val code: Int) {
    AMPLIFY_UNAUTHORIZED(4001),
    AMPLIFY_VALIDATION_ERROR(4002),
    AMPLIFY_UNKNOWN(4099),

    // For Mutation
    MUTATION_UNREGISTERED(4101),
    MUTATION_CAUTION2(4102),
    MUTATION_CAUTION3(4103),
    MUTATION_UNKNOWN(4199),

    // for Query
    QUERY_UNKNOWN(4299)
}

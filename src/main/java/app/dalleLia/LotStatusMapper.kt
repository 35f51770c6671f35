/*
 * Converts a nullable unauthenticated lot status to the authenticated type: existing authenticated
 * instances pass through, null stays null, others get wrapped.
 */
package app.dalleLia

import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated

fun LotDalleLiaStatusUnauthenticated?.toAuthenticated(): LotDalleLiaStatusAuthenticated? =
    when (this) {
        is LotDalleLiaStatusAuthenticated -> this
        else -> this?.let { LotDalleLiaStatusAuthenticated(this) }
    }

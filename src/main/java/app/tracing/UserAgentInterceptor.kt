package app.tracing

import D3.g_2
import E2.d_2
import H2.a_2
import x3.C_2
import x3.H_2
import x3.r_2
import y3.b_2

/**
 * Sets the User-Agent and x-amz-user-agent headers of every request. The values come from the static metadata,
 * merged with the framework metadata found in the request context, if any. Existing values are overwritten.
 **/
class UserAgentInterceptor(
    private val staticMetadata: d_2
) : r_2 {
    override fun a(op: H_2<*, *>) {
        op.c().d().e(this, g_2.a_2.After)
    }

    override suspend fun b(request: C_2<b_2>): C_2<b_2> {
        val stage = request.c()
        val clientContext = stage.b(a_2.c())
        // Context framework metadata is merged into any static framework metadata rather than
        // replacing it; without a context value, static metadata is used unchanged.
        val clientConfig = when {
            clientContext == null -> staticMetadata
            staticMetadata.c() == null -> staticMetadata.copy(frameworkMetadata = clientContext)
            else -> staticMetadata.copy(frameworkMetadata = staticMetadata.c()!!.e(clientContext))
        }



        // Headers are changed in place on the same request object, which is then returned.
        val userAgentHeaders = request.d().e()
        val standardUserAgent = clientConfig.e()
        userAgentHeaders.p("User-Agent", standardUserAgent)
        val advancedUserAgent = clientConfig.d()
        userAgentHeaders.p("x-amz-user-agent", advancedUserAgent)

        return request
    }
}

package app.tracing

import X3.o_2
import X3.y_2
import x3.C_2
import x3.r_2
import y3.b_2

/**
 * Adds the X-Amzn-Trace-Id header to every request. Its value is the encoded _X_AMZN_TRACE_ID from the
 * environment. It is only added when both _X_AMZN_TRACE_ID and AWS_LAMBDA_FUNCTION_NAME are set.
 * If the header already has been added, it is not modified.
 **/
class TraceHeaderInterceptor(
    private val env: o_2 = y_2.a()
) : r_2 {
    override suspend fun b(request: C_2<b_2>): C_2<b_2> {
        val headerName = "X-Amzn-Trace-Id"

        // An existing header wins, so a value set earlier is never replaced by the one from the
        // environment.
        if (request.d().e().h(headerName)) {
            return request
        }

        val traceId = env.h("_X_AMZN_TRACE_ID")

        // Both variables must be set; if either is missing, the request passes through unchanged.
        if (env.h("AWS_LAMBDA_FUNCTION_NAME") != null && traceId != null) {
            request.d().e().p(headerName, traceHeaderRule.a(traceId))
        }

        return request
    }
}

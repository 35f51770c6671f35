/*
 * Declares one callback that receives an a_2 request.
 */
package app.net

import com.stripe.android.core.networking.a_2

interface RequestObserver {
    fun onRequest(request: a_2)
}

/*
 * Passes every message arriving on the app's port to dispatchWebMessage for routing.
 */
package app.bidding

import android.webkit.WebMessage
import android.webkit.WebMessagePort

class BridgeMessageCallback internal constructor() : WebMessagePort.WebMessageCallback() {
        override fun onMessage(port: WebMessagePort, message: WebMessage) {
            message.dispatchWebMessage()
        }
    }

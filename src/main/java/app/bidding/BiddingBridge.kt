/*
 * Connects native code with the bidding page in a WebView, in both directions. installBridge
 * injects a script that waits for a window message carrying a MessagePort. The script turns each
 * JSON message arriving on that port into a DOM CustomEvent named after the message. It also sends
 * every 'JsBridgeEvent' the page dispatches back over the port as a JSON {name, body} string.
 * dispatchWebMessage takes those strings and routes each one by name to a single BiddingViewPlugin
 * method. The script must be injected before the port is posted, which BiddingWebSession does in
 * onPageFinished.
 */
package app.bidding

import android.webkit.WebMessage
import android.webkit.WebView
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import org.json.JSONArray
import org.json.JSONObject

/** javascript injected to the webview for managing the bidding processing **/
fun WebView.installBridge() {
    // The script keeps the first port of the window message and parses every port message as JSON,
    // dispatching a CustomEvent whose detail holds name and data (taken from body). The
    // JsBridgeEvent listener and the onReady event are set up only inside onmessage, so the page
    // can send nothing back until a port has arrived.
    evaluateJavascript("  var port;\nonmessage = function (e) {\n port = e.ports[0];\n\n port.onmessage = function (f) {\n  var dataFromMessage = JSON.parse(f.data);\n  (\n   function() {\n    var customSendEvent = new CustomEvent(dataFromMessage.name,\n    {\n     \"detail\": {\"name\": dataFromMessage.name, \"data\": dataFromMessage.body}\n   \t}\n    );\n    document.dispatchEvent(customSendEvent);\n   }\n   )();\n  }\n\n           document.addEventListener('JsBridgeEvent', function(e) {\n               port.postMessage(\"{\\\"name\\\":\" + JSON.stringify(e.detail.name) + \", \\\"body\\\":\"  + JSON.stringify(e.detail.data) + \"}\")\n           }, false);\n\n           document.dispatchEvent(new Event('onReady'));\n }") {
        // The script's result is ignored
    }
}

/**
 * Handles different web messages including plugin methods
 * - `name` name of plugin method
 * - `body` body of message
 */
fun WebMessage.dispatchWebMessage() {
    // The data must be JSON text holding both name and body, otherwise the JSONObject constructor
    // or get throws JSONException.
    val json = JSONObject(data)
    var body: JSONObject = JSONObject()
    var qBody: JSONArray = JSONArray()
    // An array body goes to qBody and leaves body empty; anything else must be a JSONObject or the
    // cast throws. For example {"name":"x","body":[1,2]} sets qBody to [1,2].
    if(json.get("body").toString().get(0) == '[') {
        qBody = json.get("body") as JSONArray
    } else {
        body = json.get("body") as JSONObject
    }
    // A name matching no event is dropped with no call and no error; every plugin method except
    // queryResult receives body.
    val method = json.get("name")
    if (method == BiddingEventType.CONNECTION_STATUS.eventName)
        BiddingViewPlugin.instance.connectionStatus(body)
    else if (method == BiddingEventType.PHOTO_OVER_RIDE.eventName)
        BiddingViewPlugin.instance.photoOverRide(body)
    else if (method == BiddingEventType.RING_INFO_UPDATE.eventName)
        BiddingViewPlugin.instance.ringsInfoUpdate(body)
    else if (method == BiddingEventType.INVENTORY_RELOAD.eventName)
        BiddingViewPlugin.instance.inventoryReload(body)
    else if (method == BiddingEventType.ATTEND.eventName)
        BiddingViewPlugin.instance.attend(body)
    else  if (method == BiddingEventType.SERVER_RESPONSE_INFO.eventName)
        BiddingViewPlugin.instance.serverResponseInfo(body)
    else if (method == BiddingEventType.UPDATE_CREDIT.eventName)
        BiddingViewPlugin.instance.updateCredit(body)
    else if (method == BiddingEventType.CURRENT_LOT_CHANGED.eventName)
        BiddingViewPlugin.instance.currentLotChanged(body)
    else if (method == BiddingEventType.SET_BID_BUTTON_STATE.eventName)
        BiddingViewPlugin.instance.setBidButtonState(body)
    else if (method == BiddingEventType.SET_BID_BUTTON_ENABLED.eventName)
        BiddingViewPlugin.instance.setBidButtonEnabled(body)
    else if (method == BiddingEventType.SET_BID_BUTTON_VISIBILITY.eventName)
        BiddingViewPlugin.instance.setBidButtonVisibility(body)
    else if (method == BiddingEventType.SET_ASK_PRICE_LABEL.eventName)
        BiddingViewPlugin.instance.setAskPriceLabel(body)
    else if (method == BiddingEventType.UPDATE_SSM.eventName)
        BiddingViewPlugin.instance.updateSSM(body)
    else if (method == BiddingEventType.AUCTIONEER_MESSAGE.eventName)
        BiddingViewPlugin.instance.auctioneerMessage(body)
    else if (method == BiddingEventType.AUCTIONEER_NAME.eventName)
        BiddingViewPlugin.instance.auctioneerName(body)
    else if (method == BiddingEventType.SET_CHOICE_LOTS_STATE.eventName)
        BiddingViewPlugin.instance.setChoiceLotsState(body)
    else if (method == BiddingEventType.SET_CHOICE_LOTS_STATUSES.eventName)
        BiddingViewPlugin.instance.setChoiceLotsStatuses(body)
    else if (method == BiddingEventType.HIGH_BIDDER.eventName)
        BiddingViewPlugin.instance.highBidder(body)
    else if (method == BiddingEventType.SESSION_STATUS.eventName)
        BiddingViewPlugin.instance.sessionStatus(body)
    else if (method == BiddingEventType.SHOW_DIALOG.eventName)
        BiddingViewPlugin.instance.showDialog(body)
    else if (method == BiddingEventType.SOLD_AMOUNT.eventName)
        BiddingViewPlugin.instance.soldAmount(body)
    else if (method == BiddingEventType.DEALER_DISMANTLER.eventName)
        BiddingViewPlugin.instance.dealerDismantler(body)
    else if (method == BiddingEventType.QUERY_RESULT.eventName) {
        // Only query results use the array, wrapped so that a body of [1,2] reaches the plugin as
        // {"result":[1,2]}.
        val payload = JSONObject()
        payload.put("result", qBody)
        BiddingViewPlugin.instance.queryResult(payload)
    }
}

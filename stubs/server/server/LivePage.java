/*
 * Page-side stand-in for the live-auction web page (stubs/server). Under Robolectric a WebView runs no JavaScript, so
 * this plays the part of the page script that app.bidding.BiddingBridge installs: it finishes the load of the attend
 * link in the app's WebView (the app then installs its bridge and hands the page a WebMessagePort), opens the ring's
 * live session on the replacement server (Live), carries the session's messages into that port as the page's
 * {"name","body"} messages, and passes what the app posts on the port (submitBid, choiceSelectionChanged,
 * queryInventory, webviewSessionCleanup ...) back to the server.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.robolectric.fakes.RoboWebMessagePort;

public final class LivePage {
    private final Live live = ReplacementServer.live();
    private final String sessionId;
    private final RoboWebMessagePort port;
    private int after;

    private LivePage(WebView webView) {
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        List<String> path = url.getPathSegments();
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        List<RoboWebMessagePort[]> ports = shadowOf(webView).getCreatedPorts();
        if (ports.isEmpty()) throw new IllegalStateException("the app opened no port on " + url);
        port = ports.get(ports.size() - 1)[1];
        sessionId = live.connect(path.get(1), Integer.parseInt(path.get(2)), url.getQueryParameter("bidder"));
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort p, WebMessage message) {
                JsonObject json = JsonParser.parseString(message.getData()).getAsJsonObject();
                JsonElement body = json.get("body");
                live.send(sessionId, json.get("name").getAsString(), body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            }
        });
    }

    /** Finishes loading the attend link the app gave this WebView and connects the page to its live session. */
    public static LivePage open(WebView webView) {
        return new LivePage(webView);
    }

    /** Carries the messages the server queued since the last call into the app's port; returns how many. */
    public int pump() {
        int count = 0;
        for (JsonElement element : live.messages(sessionId, after)) {
            JsonObject m = element.getAsJsonObject();
            after = m.get("seq").getAsInt();
            JsonObject out = new JsonObject();
            out.add("name", m.get("name"));
            out.add("body", m.get("body"));
            port.postMessage(new WebMessage(out.toString()));
            count++;
        }
        return count;
    }
}

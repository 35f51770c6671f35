/*
 * Page-side stand-in for the live-auction web page (stubs/server). Under Robolectric a WebView runs no JavaScript, so
 * this plays the part of the page script that app.bidding.BiddingBridge installs: it finishes the load of the attend
 * link in the app's WebView (the app then installs its bridge and hands the page a WebMessagePort), opens the ring's
 * live session on the replacement server (Live, over its HTTP endpoints: the server runs in the system class loader,
 * the app and this page in Robolectric's), carries the session's messages into that port as the page's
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

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.fakes.RoboWebMessagePort;

public final class LivePage {
    private final String base;
    private final String sessionId;
    private final RoboWebMessagePort port;
    private int after;

    private LivePage(WebView webView) {
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        List<String> path = url.getPathSegments();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url.toString());
        List<RoboWebMessagePort[]> ports = shadowOf(webView).getCreatedPorts();
        if (ports.isEmpty()) throw new IllegalStateException("the app opened no port on " + url);
        port = ports.get(ports.size() - 1)[1];
        base = "http://localhost:" + url.getPort() + "/";
        String bidder = url.getQueryParameter("bidder");
        sessionId = call("POST", "liveauction/" + path.get(1) + "/" + path.get(2) + "/connect" + (bidder == null ? "" : "?bidder=" + Uri.encode(bidder)), null)
            .get("sessionId").getAsString();
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort p, WebMessage message) {
                JsonObject json = JsonParser.parseString(message.getData()).getAsJsonObject();
                JsonElement body = json.get("body");
                JsonObject out = new JsonObject();
                out.add("name", json.get("name"));
                out.add("body", body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                call("POST", "live/" + sessionId + "/send", out.toString());
            }
        });
    }

    /** Finishes loading the attend link the app gave this WebView and connects the page to its live session. */
    public static LivePage open(WebView webView) {
        return new LivePage(webView);
    }

    /** Carries the messages the server queued since the last call into the app's port; returns how many (0 once the session ended). */
    public int pump() {
        int count = 0;
        JsonObject answer = call("GET", "live/" + sessionId + "/messages?after=" + after, null);
        if (answer == null) return 0; // the app ended the session
        for (JsonElement element : answer.getAsJsonArray("messages")) {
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

    private JsonObject call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() >= 400) return null;
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Parses a session handshake, from JSON text or a JSONObject, into public fields. These are the
 * session id, the list of upgrades, and the two ping values kept as longs exactly as received.
 */
package socket.handshake;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handshake data of a session.
 */
public class Handshake {
    public String sessionId;
    public String[] upgrades;
    public long pingInterval;
    public long pingTimeout;

    Handshake(String data) throws JSONException {
        this(new JSONObject(data));
    }

    Handshake(JSONObject raw) throws JSONException {
        // A missing upgrades, sid, pingInterval or pingTimeout key throws JSONException, so no
        // Handshake is ever built from partial data. An empty upgrades array gives a zero-length
        // String array.
        JSONArray rawUpgrades = raw.getJSONArray("upgrades");
        String[] upgrades = new String[rawUpgrades.length()];
        for (int i = 0, l = upgrades.length; i < l; i++) {
            upgrades[i] = rawUpgrades.getString(i);
        }
        this.sessionId = raw.getString("sid");
        this.upgrades = upgrades;
        this.pingInterval = raw.getLong("pingInterval");
        this.pingTimeout = raw.getLong("pingTimeout");
    }
}

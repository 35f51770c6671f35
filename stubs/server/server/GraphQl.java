/*
 * AppSync GraphQL of the replacement back end (stubs/server): stands in for the app's AppSync API (TSS_Lambda /
 * TSS_IAM) as Amplify's API plugin calls it. POST /graphql {query, variables} is answered by the query's root
 * field and its variables (the selection set is not read: every field of the app's models is returned):
 * getAsset(equipmentId | assetGUID | itemNumber), getAssets, getSaleEvent, getListing, getListingState, getBidLog,
 * getAuctionAttendUrl, createPlaceBid (a scalar: a JSON string {isSuccess, error, ...}). Subscriptions
 * subscribeListingState(listingGUID) and subscribeUserListingState(bidderNumber) use the AppSync realtime
 * protocol on the websocket /graphql/realtime: connection_init -> connection_ack, start {id, payload:{data:
 * "{query, variables}"}} -> start_ack, then data {id, payload:{data:{<field>: ListingState}}} after each bid;
 * stop -> complete.
 */
package server;

import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import server.ReplacementServer.Req;
import server.ReplacementServer.Res;
import server.Store.Lot;
import server.Store.Sale;

final class GraphQl {
    /**
     * Captures the first word after the first opening brace, so an operation header before it is
     * skipped: in "query Q($g: String) { getListing(listingGUID: $g) { id } }" the match is
     * "getListing".
     */
    private static final Pattern ROOT = Pattern.compile("\\{\\s*(\\w+)");
    private final Store store;
    /**
     * Keyed by websocket session, then by the client's subscription id; the inner value is {field,
     * variables} as stored on "start". Concurrent maps let publish iterate while socket callbacks
     * add or remove entries.
     */
    private final Map<Session, Map<String, JsonObject>> subscriptions = new ConcurrentHashMap<>(); // socket -> id -> {field, variables}

    GraphQl(Store store) {
        this.store = store;
    }

    static String rootField(String query) {
        // A null query is matched as an empty string, and a query with no match gives "", which
        // handle then rejects in its default branch.
        Matcher m = ROOT.matcher(query == null ? "" : query);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Dispatches on the query's root field. Missing or non-object variables become an empty
     * object, so lookups below see no keys instead of failing. The customer may be null, which
     * only createPlaceBid refuses. An unknown id yields a null result inside data, not an error.
     */
    Res handle(Req r) {
        String field = rootField(s(r.json(), "query"));
        JsonObject v = r.json().has("variables") && r.json().get("variables").isJsonObject() ? r.json().getAsJsonObject("variables") : new JsonObject();
        String customer = store.customer(r);
        JsonElement result;
        switch (field) {
            case "getAsset": {
                // The id is taken from assetGUID first, then equipmentId, then itemNumber; all
                // three go through the same store.lot lookup.
                Lot lot = store.lot(v.has("assetGUID") ? s(v, "assetGUID") : v.has("equipmentId") ? s(v, "equipmentId") : s(v, "itemNumber"));
                result = lot == null ? null : store.asset(lot, customer);
                break;
            }
            case "getAssets": {
                JsonArray list = new JsonArray();
                // Ids with no lot are skipped, so the list can be shorter than the request; asking
                // for three GUIDs of which one is unknown returns two assets.
                for (String id : Store.strings(v.getAsJsonArray("assetGUID"))) if (store.lot(id) != null) list.add(store.asset(store.lot(id), customer));
                result = list;
                break;
            }
            case "getSaleEvent": {
                Sale sale = store.sale(s(v, "saleEventGUID"));
                result = sale == null ? null : store.saleEvent(sale);
                break;
            }
            case "getListing":
            case "getListingState":
            case "getBidLog": {
                Lot lot = store.lot(s(v, "listingGUID"));
                // The three fields share the listingGUID lookup and differ only in which Store
                // view they return.
                result = lot == null ? null : field.equals("getListing") ? store.listing(lot, customer)
                    : field.equals("getListingState") ? store.listingState(lot, customer) : store.bidLog(lot);
                break;
            }
            case "getAuctionAttendUrl":
                result = attendUrl(v);
                break;
            case "createPlaceBid":
                // Without a customer the reply is a GraphQL error and no bid reaches the store.
                if (customer == null) return errors("Unauthorized", "Unauthorized");
                // createPlaceBid is a scalar, so the reply object is sent as its JSON text wrapped
                // in a string.
                result = new com.google.gson.JsonPrimitive(placeBid(v, customer));
                break;
            default:
                return errors("Validation error: field '" + field + "' is not served", "ValidationError");
        }
        return Res.json(o("data", o(field, result)));
    }

    private static Res errors(String message, String type) {
        // Failures carry null data and a one-element errors array holding the message and
        // errorType.
        return Res.json(o("data", null, "errors", Store.a(o("message", message, "errorType", type))));
    }

    private JsonObject attendUrl(JsonObject v) {
        Sale sale = store.sale(s(v, "saleNumber"));
        if (sale == null) return o("attendLinks", new JsonArray(), "error", "unknown sale", "isSuccess", false);
        // An absent or JSON-null isGuest counts as not a guest, so the bidder number must then be
        // registered for the sale.
        boolean guest = v.has("isGuest") && !v.get("isGuest").isJsonNull() && v.get("isGuest").getAsBoolean();
        String bidder = guest ? null : s(v, "bidderNumber");
        if (!guest && store.accountOfBidder(sale, bidder) == null) return o("attendLinks", new JsonArray(), "error", "unregistered", "isSuccess", false);
        // An array uses only its first format, a plain value is used as given, and an absent or
        // null value means RAMP.
        String format = v.has("saleFormats") && !v.get("saleFormats").isJsonNull()
            ? (v.get("saleFormats").isJsonArray() ? v.getAsJsonArray("saleFormats").get(0).getAsString() : s(v, "saleFormats")) : "RAMP";
        // An empty locale falls back to "en".
        String language = s(v, "locale").isEmpty() ? "en" : s(v, "locale");
        JsonArray links = new JsonArray();
        // One link per ring of the sale. TAL gets a tal page on the server base; any other format
        // gets Live's page, e.g. sale 2031, ring 1, bidder 55, locale en gives base +
        // "liveauction/2031/1?language=en&bidder=55", and a guest gets "&guest=true" instead.
        for (JsonObject ring : sale.rings()) {
            int number = ring.get("ring").getAsInt();
            String url = format.equals("TAL") ? store.base + "tal?auction=" + sale.number + (bidder == null ? "" : "&bidder=" + bidder)
                : Live.attendUrl(store, sale, number, bidder, language);
            links.add(o("attendLink", url, "ringNumber", String.valueOf(number), "saleFormat", format, "saleNumber", sale.number));
        }
        return o("attendLinks", links, "error", null, "isSuccess", true);
    }

    private String placeBid(JsonObject v, String customer) {
        // The listing is looked up by listingId, then by listingGroupId; every failure is returned
        // as an isSuccess false reply, never as a GraphQL error.
        Lot lot = store.lot(s(v, "listingId"));
        if (lot == null) lot = store.lot(s(v, "listingGroupId"));
        if (lot == null) return o("isSuccess", false, "error", "unknown_listing").toString();
        String bidder = s(v, "bidderNumber");
        if (store.accountOfBidder(lot.sale, bidder) == null) return o("isSuccess", false, "error", "unregistered").toString();
        double amount;
        try {
            // bidAmount arrives as text; "1500" parses to 1500.0, while a non-numeric value ends
            // the bid with invalid_amount.
            amount = Double.parseDouble(s(v, "bidAmount"));
        } catch (NumberFormatException e) {
            return o("isSuccess", false, "error", "invalid_amount").toString();
        }
        JsonObject state = store.timedBid(lot, customer, bidder, amount);
        // The store signals acceptance by a JSON-null rejectCode; any other code is lowercased
        // into the error and the listing state is returned either way.
        boolean ok = state.get("rejectCode").isJsonNull();
        return o("isSuccess", ok, "error", ok ? null : state.get("rejectCode").getAsString().toLowerCase(), "listingState", state).toString();
    }

    /** Sends a subscription event to every subscriber of the field whose variable matches. */
    void publish(String field, String variable, String value, JsonObject payload) {
        // Every socket and every subscription are scanned. A match needs both the field name and
        // the named variable's value, e.g. publish("subscribeListingState", "listingGUID", g,
        // state) reaches only subscriptions started for listing g; subscriptions without a
        // variables object never match.
        for (Map.Entry<Session, Map<String, JsonObject>> socket : subscriptions.entrySet()) {
            for (Map.Entry<String, JsonObject> sub : socket.getValue().entrySet()) {
                JsonObject vars = sub.getValue().getAsJsonObject("variables");
                if (s(sub.getValue(), "field").equals(field) && vars != null && s(vars, variable).equals(value)) {
                    send(socket.getKey(), o("type", "data", "id", sub.getKey(), "payload", o("data", o(field, payload))));
                }
            }
        }
    }

    private static void send(Session session, JsonObject message) {
        // Closed sessions are skipped, and the send is asynchronous, its outcome not awaited.
        if (session.isOpen()) session.getRemote().sendStringByFuture(message.toString());
    }

    WebSocketAdapter realtimeSocket() {
        return new WebSocketAdapter() {
            @Override
            public void onWebSocketConnect(Session session) {
                super.onWebSocketConnect(session);
                // The per-socket map exists from connect until close, so start and stop can fetch
                // it without a null check.
                subscriptions.put(session, new ConcurrentHashMap<>());
            }

            @Override
            public void onWebSocketClose(int status, String reason) {
                subscriptions.remove(getSession());
                super.onWebSocketClose(status, reason);
            }

            @Override
            public void onWebSocketText(String text) {
                JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                String id = s(message, "id");
                switch (s(message, "type")) {
                    case "connection_init":
                        send(getSession(), o("type", "connection_ack", "payload", o("connectionTimeoutMs", 300000)));
                        break;
                    case "start": {
                        // payload.data is itself a JSON string, so it is parsed a second time to
                        // reach query and variables.
                        JsonObject request = JsonParser.parseString(s(message.getAsJsonObject("payload"), "data")).getAsJsonObject();
                        // A repeated id replaces the earlier subscription under that id.
                        subscriptions.get(getSession()).put(id, o("field", rootField(s(request, "query")), "variables", request.get("variables")));
                        send(getSession(), o("type", "start_ack", "id", id));
                        break;
                    }
                    case "stop":
                        // Stop answers complete even for an id that was never started.
                        subscriptions.get(getSession()).remove(id);
                        send(getSession(), o("type", "complete", "id", id));
                        break;
                    default:
                        // Any other message type is ignored without a reply.
                        break;
                }
            }
        };
    }
}

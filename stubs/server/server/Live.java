/*
 * Live-bidding session of the replacement back end (stubs/server): stands in for the live-auction web page's
 * server side. It runs the rings of the live sale in data.json (one lot at a time, in lot order) and produces
 * the messages BiddingViewPlugin's public methods handle; bids change what the following messages say.
 *
 * Messages are {"seq": n, "name": <plugin method / BiddingEventType name>, "body": {...}}, the body being the
 * JSON the plugin method parses: attend, sessionStatus {eventId, state, message}, currentLotChanged {eventId,
 * lot:{id, inventory{...}}, askAmount, rawAskAmount, itemStatus, ssm, auctionCurrency, choices}, setChoiceLotsState
 * and setChoiceLotsStatuses {eventId, lotsStatus, enableLots} (an open lot's caption is empty), ringsInfoUpdate, setAskPriceLabel {eventId, askPrice, rawAskPrice, sessionId}, setBidButtonVisibility
 * {eventId, isVisible}, setBidButtonEnabled {eventId, isEnabled, bidText2, ssm}, setBidButtonState {eventId, isEnabled, state,
 * askAmount, rawAskAmount, bidText, groupName, runName, ssm, ...}, highBidder {message:{highBidder,
 * highBidderLocation, currentBid, eventId, auctionCurrency}}, soldAmount {message:{eventId, soldAmount,
 * rawSoldAmount, soldTotal, rawSoldTotal}}, updateCredit {attendee, remainingCredLimit, rawRemCredLimit, totalPurchases} (to the
 * buyer's sessions in the sale; its credit is its limit less the lots sold to it in every ring). The ring's eventId is sale number + ring number ("20311").
 *
 * HTTP (for the page-side stand-in that carries messages into the app's WebMessagePort):
 *   GET  /liveauction/{sale}/{ring}?bidder=&language=   the attend link (a plain page)
 *   POST /liveauction/{sale}/{ring}/connect?bidder=      -> {"sessionId"}; queues attend and the ring's state (same
 *                                                         query as the attend link; no known bidder = guest)
 *   GET  /live/{sessionId}/messages?after=n              -> {"next": m, "messages": [...]} (seq > n)
 *   POST /live/{sessionId}/send  {"name","body"}         what the app posts to the page: submitBid places a bid
 *                                                         at the current ask of the session the body names (else
 *                                                         this one); queryInventory {query "first:last"} is answered
 *                                                         with queryResult (that ring's lots in the range),
 *                                                         getServerResponseData with serverResponseInfo;
 *                                                         webviewSessionCleanup ends the session
 *   POST /liveauction/{sale}/{ring}/floor-bid | /sell    drive the auctioneer: a floor bid at the ask, or close the
 *                                                         lot (sold to the high bidder, or passed) and open the next
 * Java: connect(sale, ring, bidder), messages(sessionId, after), send(sessionId, name, body), floorBid(eventId), sell(eventId).
 */
package server;

import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.ReplacementServer.Req;
import server.ReplacementServer.Res;
import server.Store.Lot;
import server.Store.Sale;

public final class Live {
    private final Store store;
    private final Map<String, Ring> rings = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    private final class Ring {
        final Sale sale;
        final int number;
        final String eventId;
        final List<Lot> lots = new ArrayList<>();
        int index, version = 1;
        double high;
        String highBidder, location;

        Ring(Sale sale, int number) {
            this.sale = sale;
            this.number = number;
            eventId = "" + sale.number + number;
            for (Lot lot : store.lots.values()) if (lot.sale == sale && lot.ring == number) lots.add(lot);
            lots.sort(Comparator.comparingInt(l -> l.lot));
        }

        Lot lot() {
            return index < lots.size() ? lots.get(index) : null;
        }

        double ask() {
            return highBidder == null ? lot().num("startBid") : high + store.step(high);
        }

        String ssm() {
            return eventId + "-" + (lot() == null ? 0 : lot().lot) + "-" + version;
        }
    }

    private static final class Session {
        final String id, bidder;
        final Ring ring;
        final List<JsonObject> messages = new ArrayList<>();
        boolean bidOnLot;

        Session(String id, Ring ring, String bidder) {
            this.id = id;
            this.ring = ring;
            this.bidder = bidder;
        }
    }

    Live(Store store) {
        this.store = store;
    }

    static String attendUrl(Store store, Sale sale, int ring, String bidder, String language) {
        return store.base + "liveauction/" + sale.number + "/" + ring + "?language=" + language + (bidder == null ? "&guest=true" : "&bidder=" + bidder);
    }

    private Ring ring(Sale sale, int number) {
        return sale == null ? null : rings.computeIfAbsent("" + sale.number + number, k -> new Ring(sale, number));
    }

    private Ring ring(String eventId) {
        for (Sale sale : store.sales.values()) {
            for (JsonObject r : sale.rings()) if (eventId.equals("" + sale.number + r.get("ring").getAsInt())) return ring(sale, r.get("ring").getAsInt());
        }
        return null;
    }

    private String money(Sale sale, double amount) {
        String symbol = sale.currency.equals("EUR") ? "€" : "$";
        return symbol + String.format("%,d", (long) amount);
    }

    private void post(Session session, String name, JsonElement body) {
        session.messages.add(o("seq", session.messages.size() + 1, "name", name, "body", body));
    }

    private List<Session> sessionsOf(Ring ring) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) if (s.ring == ring) out.add(s);
        return out;
    }

    /** The lots sold to the bidder in the whole sale, every ring. */
    private double purchases(Sale sale, String bidder) {
        double spent = 0;
        for (Lot lot : store.lots.values()) if (lot.sale == sale && lot.sold > 0 && bidder.equals(lot.leaderBidder)) spent += lot.sold;
        return spent;
    }

    private double remainingCredit(Session session) {
        JsonObject account = store.accountOfBidder(session.ring.sale, session.bidder);
        if (account == null) return 0;
        return account.get("biddingAvailable").getAsDouble() - purchases(session.ring.sale, session.bidder);
    }

    // ---- Java API

    public String connect(String sale, int ringNumber, String bidder) {
        synchronized (store) {
            Ring ring = ring(store.sale(sale), ringNumber);
            if (ring == null) throw new IllegalArgumentException("no ring " + ringNumber + " in sale " + sale);
            if (bidder != null && store.accountOfBidder(ring.sale, bidder) == null) bidder = null;
            Session session = new Session(store.next("LS-SESSION-"), ring, bidder);
            sessions.put(session.id, session);
            post(session, "attend", o("eventId", ring.eventId, "attendee", bidder == null ? "guest" : bidder,
                "rawRemCredLimit", bidder == null ? "0" : String.valueOf((long) remainingCredit(session)),
                "remainingCredLimit", money(ring.sale, bidder == null ? 0 : remainingCredit(session)), "currencySymbol", money(ring.sale, 0).substring(0, 1),
                "currencyConversions", Store.a(o("country", ring.sale.currency, "symbol", money(ring.sale, 0).substring(0, 1), "rate", "1", "mask", "#,###")),
                "userRole", bidder == null ? "guest" : "bidder", "saleLocation", s(ring.sale.d, "city"), "sessionId", session.id,
                "currentLanguage", "en", "version", "1", "currentLimit", money(ring.sale, bidder == null ? 0 : remainingCredit(session)),
                "saleTitle", s(ring.sale.d, "name"), "totalPurchases", bidder == null ? "0" : String.valueOf((long) purchases(ring.sale, bidder)), "facilityId", ring.sale.guid,
                "rtmpUrl", "rtmp://localhost:" + store.port + "/live", "rtmpName", "ring" + ringNumber,
                "purchasePageLink2", store.base + "myaccount/my-purchases"));
            // the ring's state as a newcomer finds it: a lot open for bids, or the ring's end
            post(session, "sessionStatus", o("eventId", ring.eventId, "state", ring.lot() == null ? "biddingSuspended" : "newItemState",
                "message", ring.lot() == null ? "Bidding has ended in this ring." : ""));
            lotMessages(session);
            return session.id;
        }
    }

    public JsonArray messages(String sessionId, int after) {
        synchronized (store) {
            JsonArray out = new JsonArray();
            Session session = sessions.get(sessionId);
            if (session != null) for (JsonObject m : session.messages) if (m.get("seq").getAsInt() > after) out.add(m);
            return out;
        }
    }

    /** A message the app posted to the page. Returns whether a submitted bid was accepted. */
    public boolean send(String sessionId, String name, JsonObject body) {
        synchronized (store) {
            Session session = sessions.get(sessionId);
            if (session == null) return false;
            if (name.equals("webviewSessionCleanup") || name.equals("disconnectAuction")) {
                sessions.remove(sessionId);
                return false;
            }
            Session named = sessions.containsKey(s(body, "sessionId")) ? sessions.get(s(body, "sessionId")) : session; // the app posts to its latest page
            if (name.equals("queryInventory")) { // the lots "first:last" of the named session's ring
                String[] range = s(body, "query").split(":");
                JsonArray result = new JsonArray();
                for (Lot lot : named.ring.lots) {
                    if (range.length == 2 && lot.lot >= Integer.parseInt(range[0].trim()) && lot.lot <= Integer.parseInt(range[1].trim())) result.add(inventory(named.ring, lot));
                }
                post(session, "queryResult", result);
                return false;
            }
            if (name.equals("getServerResponseData")) { // page and server on this machine: no lag, one clock
                post(session, "serverResponseInfo", o("serverTime", store.now(), "sessionId", named.id, "eventId", named.ring.eventId,
                    "networkLag", 0, "serverClientDiff", 0));
                return false;
            }
            if (!name.equals("submitBid")) return false;
            session = named;
            Ring ring = session.ring;
            String reject = null;
            if (session.bidder == null) reject = "Guests can watch but not bid.";
            else if (ring.lot() == null) reject = "Bidding has ended in this ring.";
            else if (!s(body, "ssm").isEmpty() && !s(body, "ssm").equals(ring.ssm())) reject = "The asking price has changed.";
            else if (session.bidder.equals(ring.highBidder)) reject = "You are already the high bidder.";
            else if (ring.ask() > remainingCredit(session)) reject = "This bid is over your remaining bidding limit.";
            if (reject != null) {
                post(session, "sessionStatus", o("eventId", ring.eventId, "state", "bidRejected", "message", reject));
                return false;
            }
            session.bidOnLot = true;
            bid(ring, session.bidder, "Online");
            return true;
        }
    }

    public void floorBid(String eventId) {
        synchronized (store) {
            Ring ring = ring(eventId);
            if (ring != null && ring.lot() != null) bid(ring, "Floor", "Floor");
        }
    }

    /** Closes the current lot: sold to the high bidder, or passed without bids; then opens the next lot. */
    public void sell(String eventId) {
        synchronized (store) {
            Ring ring = ring(eventId);
            Lot lot = ring == null ? null : ring.lot();
            if (lot == null) return;
            if (ring.highBidder != null) {
                lot.status = "SOLD";
                lot.sold = ring.high;
                lot.lead = ring.high;
                lot.leaderBidder = ring.highBidder;
                JsonObject account = store.accountOfBidder(ring.sale, ring.highBidder);
                lot.leader = account == null ? null : s(store.user, "customerId");
                for (Session s : sessionsOf(ring)) {
                    post(s, "soldAmount", o("message", o("sessionId", s.id, "eventId", ring.eventId, "rawSoldAmount", String.valueOf((long) ring.high),
                        "soldAmount", money(ring.sale, ring.high), "rawSoldTotal", String.valueOf((long) ring.high), "soldTotal", money(ring.sale, ring.high))));
                    boolean won = ring.highBidder.equals(s.bidder);
                    post(s, "sessionStatus", o("eventId", ring.eventId, "state", won ? "winningBidder" : "wonByOtherBidder",
                        "message", won ? "You won lot " + lot.lot : "Sold to another bidder"));
                }
                // the buyer's credit, on each of its sessions in the sale (the app applies it to the attend of every ring)
                for (Session s : sessions.values()) {
                    if (s.ring.sale != ring.sale || !ring.highBidder.equals(s.bidder)) continue;
                    double credit = remainingCredit(s);
                    post(s, "updateCredit", o("attendee", s.bidder, "rawRemCredLimit", String.valueOf((long) credit),
                        "remainingCredLimit", money(ring.sale, credit), "totalPurchases", String.valueOf((long) purchases(ring.sale, s.bidder))));
                }
            } else {
                lot.status = "CLOSED";
            }
            lot.version++;
            store.server.emitToListing(lot.listing, "listingEvent", o("listing", o("listingId", lot.listing, "listingStatus", lot.status(),
                "biddingEndTime", Store.iso(store.now()), "creationDate", Store.iso(store.now()))));
            ring.index++;
            ring.version++;
            ring.high = 0;
            ring.highBidder = null;
            ring.location = null;
            for (Session s : sessionsOf(ring)) {
                s.bidOnLot = false;
                post(s, "sessionStatus", o("eventId", ring.eventId, "state", ring.lot() == null ? "biddingSuspended" : "newItemState",
                    "message", ring.lot() == null ? "Bidding has ended in this ring." : "Next lot"));
                lotMessages(s);
            }
        }
    }

    private void bid(Ring ring, String bidder, String location) {
        String previous = ring.highBidder;
        ring.high = ring.ask();
        ring.highBidder = bidder;
        ring.location = location;
        ring.version++;
        Lot lot = ring.lot();
        lot.count++;
        lot.log.add(0, o("userId", bidder, "bidAmount", ring.high, "maxBidAmount", ring.high, "creationDate", store.now(),
            "actionType", "BID", "bidCount", lot.count, "bidderNumber", bidder));
        store.server.emitToListing(lot.listing, "refreshBidsEvent", o("listingId", lot.listing, "creationDate", Store.iso(store.now())));
        for (Session s : sessionsOf(ring)) {
            String state = bidder.equals(s.bidder) ? "highBidder" : s.bidder != null && s.bidder.equals(previous) || s.bidOnLot ? "outbid" : "";
            post(s, "highBidder", o("message", o("highBidder", bidder, "highBidderLocation", location, "currentBid", money(ring.sale, ring.high),
                "eventId", ring.eventId, "auctionCurrency", ring.sale.currency)));
            post(s, "sessionStatus", o("eventId", ring.eventId, "state", state,
                "message", state.equals("highBidder") ? "You are the high bidder" : state.equals("outbid") ? "You have been outbid" : ""));
            askMessages(s);
        }
    }

    // ---- message groups

    private void lotMessages(Session s) {
        Ring ring = s.ring;
        Lot lot = ring.lot();
        if (lot == null) {
            post(s, "setBidButtonVisibility", o("eventId", ring.eventId, "isVisible", false, "sessionId", s.id));
            return;
        }
        post(s, "currentLotChanged", o("eventId", ring.eventId, "lot", o("id", String.valueOf(lot.lot), "inventory", inventory(ring, lot)),
            "askAmount", money(ring.sale, ring.ask()), "rawAskAmount", String.valueOf((long) ring.ask()), "itemStatus", "open",
            "ssm", ring.ssm(), "version", String.valueOf(ring.version), "auctionCurrency", ring.sale.currency,
            "choices", o(String.valueOf(lot.lot), lot.title())));
        post(s, "setChoiceLotsState", o("eventId", ring.eventId, "choiceLotsState", Store.a(o("lotNumber", String.valueOf(lot.lot), "caption", "", "isEnabled", true))));
        post(s, "setChoiceLotsStatuses", o("eventId", ring.eventId, "sessionId", s.id, "lotsStatus", o(String.valueOf(lot.lot), ""),
            "enableLots", Store.a(String.valueOf(lot.lot))));
        post(s, "ringsInfoUpdate", o("sessionId", s.id, "eventId", ring.eventId, "runname", String.valueOf(lot.lot), "short_desc", lot.title(),
            "headerNameLot", "Lot " + lot.lot));
        post(s, "setBidButtonVisibility", o("eventId", ring.eventId, "isVisible", s.bidder != null, "sessionId", s.id));
        if (ring.highBidder != null) {
            post(s, "highBidder", o("message", o("highBidder", ring.highBidder, "highBidderLocation", ring.location,
                "currentBid", money(ring.sale, ring.high), "eventId", ring.eventId, "auctionCurrency", ring.sale.currency)));
        }
        String state = ring.highBidder != null && ring.highBidder.equals(s.bidder) ? "highBidder" : "";
        post(s, "sessionStatus", o("eventId", ring.eventId, "state", state, "message", state.isEmpty() ? "" : "You are the high bidder"));
        askMessages(s);
    }

    /** The lot's inventory record, as currentLotChanged and queryResult carry it. */
    private JsonObject inventory(Ring ring, Lot lot) {
        return o("make", s(lot.d, "make"), "model", s(lot.d, "model"), "year", s(lot.d, "year"), "lotseq", String.valueOf(lot.lot),
            "short_desc", lot.title(), "equip_id", String.valueOf(lot.equipmentId), "usage", lot.num("hours") > 0 ? (long) lot.num("hours") + " hrs" : (long) lot.num("km") + " km",
            "sn", s(lot.d, "serial"), "category", lot.tax[3], "runname", String.valueOf(lot.lot), "assetGuid", lot.guid,
            "comes_with", String.join(", ", Store.strings(lot.d.getAsJsonArray("features"))), "quantity", "1", "unit", "", "sellingType", "unit",
            "ironclad", lot.flag("ironclad") ? "Y" : "N", "offsite", "N", "location", s(ring.sale.d, "city"),
            "catalog_uri", store.base + "pdp/" + s(lot.d, "itemNumber"));
    }

    private void askMessages(Session s) {
        Ring ring = s.ring;
        Lot lot = ring.lot();
        boolean high = ring.highBidder != null && ring.highBidder.equals(s.bidder);
        boolean enabled = s.bidder != null && !high;
        String ask = money(ring.sale, ring.ask()), raw = String.valueOf((long) ring.ask());
        post(s, "setAskPriceLabel", o("eventId", ring.eventId, "askPrice", ask, "rawAskPrice", raw, "sessionId", s.id));
        post(s, "setBidButtonEnabled", o("eventId", ring.eventId, "isEnabled", enabled, "bidText2", "", "sessionId", s.id, "ssm", ring.ssm()));
        post(s, "setBidButtonState", o("eventId", ring.eventId, "sessionId", s.id, "isEnabled", enabled, "ssm", ring.ssm(),
            "state", high ? "highBidder" : "bid", "askAmount", ask, "rawAskAmount", raw, "bidStatusCaption", high ? "High bid" : "Ask",
            "bidText", high ? "High bidder" : "Bid " + ask, "groupName", ring.eventId, "runName", String.valueOf(lot.lot),
            "quantity", "1", "sellingType", "unit", "unit", "", "askTotal", ask));
    }

    // ---- HTTP

    Res handle(Req r) {
        String[] seg = r.path.substring(1).split("/");
        if (seg[0].equals("live") && seg.length == 3) {
            if (!sessions.containsKey(seg[1])) return Res.error(404, 404, "no such session");
            if (seg[2].equals("messages")) {
                JsonArray list = messages(seg[1], r.q("after") == null ? 0 : Integer.parseInt(r.q("after")));
                return Res.json(o("next", sessions.get(seg[1]).messages.size(), "messages", list));
            }
            if (seg[2].equals("send")) {
                JsonElement body = r.json().get("body");
                boolean accepted = send(seg[1], s(r.json(), "name"), body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                return Res.json(o("accepted", accepted));
            }
            return null;
        }
        if (!seg[0].equals("liveauction") || seg.length < 3) return null;
        Sale sale = store.sale(seg[1]);
        Ring ring = sale == null || !seg[2].matches("\\d+") ? null : ring(sale, Integer.parseInt(seg[2]));
        if (ring == null || sale.rings().stream().noneMatch(x -> x.get("ring").getAsInt() == ring.number)) return Res.error(404, 404, "no such ring");
        if (seg.length == 3) {
            Lot lot = ring.lot();
            return Res.html(s(sale.d, "name") + " - Ring " + ring.number, "<p>Live auction " + ring.eventId + (lot == null ? ": ended."
                : ": lot " + lot.lot + ", " + lot.title() + ", asking " + money(sale, ring.ask())) + "</p>");
        }
        switch (seg[3]) {
            case "connect": return Res.json(o("sessionId", connect(seg[1], ring.number, r.q("bidder"))));
            case "floor-bid": floorBid(ring.eventId); break;
            case "sell": sell(ring.eventId); break;
            default: return null;
        }
        return Res.json(o("eventId", ring.eventId, "lot", ring.lot() == null ? null : ring.lot().lot, "ask", ring.lot() == null ? null : ring.ask(),
            "highBid", ring.high, "highBidder", ring.highBidder));
    }
}

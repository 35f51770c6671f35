/*
 * REST side of the replacement back end (stubs/server): stands in for the app's marketplace, mobile-marketplace,
 * OAuth broker, payment, region, priority-bid ("DalleLia") and Xcira services, the Contentful CDA and the web
 * site's plain pages. Paths and JSON names follow the app's Retrofit interfaces and model classes.
 */
package server;

import static server.Store.a;
import static server.Store.iso;
import static server.Store.o;
import static server.Store.s;
import static server.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landanor.RitchieBros.api.datamodel.hawk.Origin;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import server.ReplacementServer.Req;
import server.ReplacementServer.Res;
import server.Store.Lot;
import server.Store.Sale;

final class Rest {
    private static final String MM = "/mobilemarketplace/v1/";
    private static final String SEARCH = "/marketplace-listings-service/v1/api/";
    private static final String PB = "/example-gtw/priority-bids-service/api/priority-bids/";
    private final Store store;

    Rest(Store store) {
        this.store = store;
    }

    Res handle(Req r) {
        String p = r.path.replaceAll("/{2,}", "/");
        String m = r.method;
        String[] seg = p.substring(1).split("/");
        String last = seg[seg.length - 1];
        String customer = store.customer(r);
        // public marketplace and web API
        if (p.equals(SEARCH + "search")) return Res.json(search(r.json(), customer));
        if (p.equals(SEARCH + "search/autosuggest")) return Res.json(autosuggest(r.json()));
        if (p.equals(SEARCH + "events-v2")) return Res.json(events(r.json()));
        if (p.startsWith(MM + "sale-event/")) return saleEventDetails(store.sale(last));
        if (p.startsWith(MM + "bids/")) return bidHistory(store.lot(last));
        if (p.equals(MM + "bidding-status")) return Res.json(biddingStatus(r.json(), customer));
        if (p.equals(MM + "check-forced-update")) return Res.json(o("forcedUpdateType", forcedUpdate(r.json())));
        if (p.equals(MM + "send-code")) return sendCode(r.json());
        if (p.equals(MM + "verify-code")) return verifyCode(r.json());
        if (p.equals(MM + "verify-identity")) return verifyAddress(r.json());
        if (p.equals(MM + "verify-credit-card")) return verifyCard(r.json());
        if (p.startsWith(MM + "payment-methods/") && m.equals("DELETE")) {
            store.verificationOf(s(r.json(), "organization_id")).put("card", "none");
            return Res.empty(204);
        }
        if (p.equals("/rba-api/auction-event/header")) return auctionEvent(store.sale(r.q("eventId")));
        if (p.equals("/api/countries")) {
            JsonArray results = new JsonArray();
            for (JsonElement c : store.data.getAsJsonArray("countries")) {
                results.add(o("iso2", c.getAsJsonArray().get(0).getAsString(), "iso3", c.getAsJsonArray().get(1).getAsString()));
            }
            return Res.json(o("results", results));
        }
        if (p.equals("/rba-gtw/region/tree/business")) return Res.json(regionTree(r));
        if (p.equals("/xciraplayer")) {
            return Res.json(o("mpd", false, "hls", true, "streams", a(o("ac", 1, "vc", 1, "host", "localhost:" + store.port, "name", r.q("streamName")))));
        }
        if (p.equals(PB + "increments")) {
            JsonArray brackets = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("increments")) {
                brackets.add(o("fromPrice", e.getAsJsonObject().get("from"), "toPrice", e.getAsJsonObject().get("to"), "bidIncrement", e.getAsJsonObject().get("step")));
            }
            return Res.json(o("priceBracket", brackets));
        }
        if (p.startsWith(PB) && last.equals("unauthenticated")) return priorityStatus(store.lot(seg[seg.length - 2]), null);
        if (p.startsWith("/spaces/")) return contentful(r, seg);
        if (p.equals("/clientregistration")) {
            String id = store.next("cl-"), login = store.next("cl-");
            store.clients.put(id, "secret-" + id);
            store.clients.put(login, "secret-" + login);
            return Res.json(o("clients", a(o("client_id", id, "client_secret", "secret-" + id, "client_role", "CLIENT"),
                o("client_id", login, "client_secret", "secret-" + login, "client_role", "PASSWORD"))));
        }
        if (p.equals("/authbroker/oauth/login") || p.equals("/authbroker/oauth/refresh")) return brokerLogin(r);
        if (p.equals("/oauth/token")) return signIn(r);
        if (m.equals("GET") && !p.startsWith(MM) && !p.startsWith("/unified-web-services") && !p.startsWith("/rba-gtw")
            && !p.startsWith("/example-gtw") && !p.equals("/userinfo") && !p.startsWith("/auctions/")) return Pages.page(store, r, p, seg);
        // everything below needs a signed-in user (user-attend also answers guests)
        if (p.equals(MM + "user-attend")) return attendLinks(r.q("source"), r.json(), customer);
        if (customer == null) return Res.error(401, 401, "Unauthorized");
        if (p.equals("/userinfo")) return Res.json(o("sub", customer, "email", s(store.user, "email"), "name", s(store.user, "firstName") + " " + s(store.user, "lastName")));
        if (p.endsWith("/api/user-info")) return Res.json(store.userInfo());
        if (p.equals(MM + "watchlist/items")) return watchlist(m, r.json());
        if (p.equals(MM + "watchlist/items/details")) return watchlistDetails();
        if (p.startsWith(MM + "watchlist/items/")) return watchItem(last);
        if (p.equals(MM + "register-device")) {
            store.devices.put(s(r.json(), "instance_id"), r.json());
            return Res.json(new JsonObject());
        }
        if (p.startsWith(MM + "register-bidder/")) return registerBidder(s(r.json(), "sale_event_id"), s(r.json(), "organization_id"));
        if (p.equals(MM + "place-bid")) return placeBid(r.json(), customer);
        if (p.equals(MM + "setup-intents")) {
            String id = store.next("seti_");
            store.setupIntents.put(id, s(r.json().getAsJsonObject("customer"), "organization_id"));
            return Res.json(o("country_code", s(r.json(), "country_code"), "payment_method_types", r.json().get("payment_method_types"),
                "client_secret", id + "_secret_local"));
        }
        if (p.equals(MM + "authorize-payment") || p.equals("/rba-gtw/payment-deposit/authorize")) {
            // no payment is ever taken here: every deposit is refused as billing refuses a card (402, code 2507); a GET
            // answers the bodies billing was asked, oldest first
            if (m.equals("GET")) return Res.json(store.payments);
            store.payments.add(r.json());
            return Res.error(402, 2507, "Payment not taken");
        }
        if (p.equals(MM + "user-currency") || p.equals("/rba-gtw/payment-deposit/user/currency")) {
            JsonObject account = store.account(r.q(r.query.containsKey("account_id") ? "account_id" : "accountId"));
            if (account == null) return Res.error(404, 404, "unknown account");
            return Res.json(o("paysafeAccountId", "PS-" + s(account, "accountId"), "currency", s(account, "currency"), "3ds2", false, "minorUnitModifier", 100));
        }
        if (p.equals(PB + "place-bid")) return placePriorityBid(r.json());
        if (p.equals("/example-gtw/priority-bid-aggregation/priority-bids")) return priorityList();
        if (p.startsWith(PB + "lots/")) return priorityStatus(store.lot(last), store.firstAccount());
        if (seg.length >= 3 && seg[0].equals("auctions")) return auctionAccess(m, store.sale(seg[1]), seg);
        return null;
    }

    // ---- search

    private static String statusLabel(String status) {
        return status.charAt(0) + status.substring(1).toLowerCase(Locale.ROOT);
    }

    private static String buyingFormat(Lot lot) {
        return lot.sale.type.equals("timed") ? "Timed Auction" : "Live Auction";
    }

    /** Bucket key and display name of a lot for a terms aggregation or filter, or null. */
    private String[] term(String name, Lot lot) {
        switch (name) {
            case "industries": return new String[] {lot.tax[0], lot.tax[1]};
            case "categories": return new String[] {lot.tax[2], lot.tax[3]};
            case "assetTypes": return new String[] {s(lot.d, "type"), lot.tax[4]};
            case "buyingFormats": return new String[] {buyingFormat(lot), buyingFormat(lot)};
            case "buyingPlatforms": return new String[] {"R", "R"};
            case "saleEventIDs": return new String[] {lot.sale.guid, s(lot.sale.d, "name")};
            case "manufacturers": return new String[] {s(lot.d, "make"), s(lot.d, "make")};
            case "models": return new String[] {s(lot.d, "model"), s(lot.d, "model")};
            case "rbaLocationLevelOne": return new String[] {lot.region[0], store.regionNames.get(lot.region[0])};
            case "rbaLocationLevelTwo": return new String[] {lot.region[1], store.regionNames.get(lot.region[1])};
            case "rbaLocationLevelThree": return new String[] {lot.region[2], store.regionNames.get(lot.region[2])};
            default: return null;
        }
    }

    private static Double rangeValue(String name, Lot lot) {
        switch (name) {
            case "usageHoursRange": return lot.num("hours");
            case "usageKilometersRange": return lot.num("km");
            case "manufactureYearRange": return lot.num("year");
            case "lotNumberRange": return (double) lot.lot;
            default: return null;
        }
    }

    private static boolean inRange(double v, JsonObject range) {
        String min = s(range, "min"), max = s(range, "max");
        return (min.isEmpty() || min.equalsIgnoreCase("Infinity") || v >= Double.parseDouble(min))
            && (max.isEmpty() || max.equalsIgnoreCase("Infinity") || v <= Double.parseDouble(max));
    }

    boolean matches(Lot lot, JsonObject filters, String freeText) {
        // the location levels are one choice: a lot matches when any of its levels is chosen (a country and another's state)
        boolean locating = false, located = false;
        for (Map.Entry<String, JsonElement> f : filters.entrySet()) {
            String name = f.getKey();
            JsonElement v = f.getValue();
            if (v.isJsonNull()) continue;
            if (v.isJsonArray()) {
                List<String> wanted = strings(v.getAsJsonArray());
                if (wanted.isEmpty()) continue;
                String key = name.equals("listingStatuses") ? statusLabel(lot.status()) : term(name, lot) == null ? null : term(name, lot)[0];
                if (key == null) continue;
                boolean hit = false;
                for (String w : wanted) hit |= w.equalsIgnoreCase(key) || name.equals("saleEventIDs") && w.equals(String.valueOf(lot.sale.number));
                if (name.startsWith("rbaLocationLevel")) {
                    locating = true;
                    located |= hit;
                } else if (!hit) return false;
            } else if (v.isJsonObject()) {
                Double value = rangeValue(name, lot);
                if (value != null && !inRange(value, v.getAsJsonObject())) return false;
            } else if (name.equals("serialNumber")) {
                if (!s(lot.d, "serial").toLowerCase().contains(v.getAsString().toLowerCase())) return false;
            } else if (v.getAsJsonPrimitive().isBoolean() && v.getAsBoolean()) {
                String flag = name.equals("unused") ? "unused" : name.equals("inYard") ? "inYard" : "ironclad";
                if (!lot.flag(flag)) return false;
            }
        }
        if (freeText != null && !freeText.isBlank()) {
            String text = String.join(" ", lot.title(), s(lot.d, "serial"), String.valueOf(lot.lot), s(lot.d, "itemNumber"),
                lot.tax[1], lot.tax[3], lot.tax[4], s(lot.sale.d, "city"), String.join(" ", strings(lot.d.getAsJsonArray("features")))).toLowerCase();
            for (String word : freeText.toLowerCase().split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
        }
        return !locating || located;
    }

    JsonObject aggregate(List<Lot> lots, JsonObject request) {
        String name = s(request, "name");
        if (name.endsWith("Range") || request.has("displayRange") && request.get("displayRange").getAsBoolean()) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (Lot lot : lots) {
                Double v = rangeValue(name, lot);
                if (v == null) continue;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            return o("field", name, "range", lots.isEmpty() ? null : o("min", String.valueOf((long) min), "max", String.valueOf((long) max)));
        }
        Map<String, List<Lot>> groups = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Lot lot : lots) {
            String[] t = term(name, lot);
            if (t == null) continue;
            groups.computeIfAbsent(t[0], k -> new ArrayList<>()).add(lot);
            names.put(t[0], t[1]);
        }
        JsonArray buckets = new JsonArray();
        for (Map.Entry<String, List<Lot>> g : groups.entrySet()) {
            JsonObject bucket = o("key", g.getKey(), "displayName", names.get(g.getKey()), "docCount", g.getValue().size(),
                "seoValue", g.getKey().toLowerCase(), "imageLurl", store.base + "images/" + g.getKey() + ".png");
            if (request.has("childAggregation") && request.get("childAggregation").isJsonObject()) {
                bucket.add("buckets", a(aggregate(g.getValue(), request.getAsJsonObject("childAggregation"))));
            }
            buckets.add(bucket);
        }
        return o("field", name, "buckets", buckets);
    }

    JsonObject search(JsonObject params, String customer) {
        JsonObject filters = params.has("filters") && params.get("filters").isJsonObject() ? params.getAsJsonObject("filters") : new JsonObject();
        String freeText = params.has("freeText") && !params.get("freeText").isJsonNull() ? params.get("freeText").getAsString() : null;
        List<Lot> found = new ArrayList<>();
        for (Lot lot : store.lots.values()) if (matches(lot, filters, freeText)) found.add(lot);
        JsonObject sortBy = params.has("sortBy") && params.get("sortBy").isJsonObject() ? params.getAsJsonObject("sortBy") : o("field", "bestMatch", "order", "asc");
        Function<Lot, Double> key;
        switch (s(sortBy, "field")) {
            case "usageHours": key = l -> l.num("hours"); break;
            case "manufactureYear": key = l -> l.num("year"); break;
            case "lotNumberRange": key = l -> (double) l.lot; break;
            default: key = l -> (double) l.sale.start;
        }
        Comparator<Lot> order = Comparator.comparing(key);
        if (s(sortBy, "order").equalsIgnoreCase("desc")) order = order.reversed();
        found.sort(order.thenComparing(l -> l.lot));
        JsonArray aggregations = new JsonArray();
        if (params.has("aggregations") && params.get("aggregations").isJsonArray()) {
            for (JsonElement request : params.getAsJsonArray("aggregations")) {
                // a facet's buckets or range come from the lots matching every other selection, not its own; a level of the
                // category tree or the region tree drops its own and the deeper levels' selections but keeps the levels above
                // (a chosen category's assetTypes hold only its types, while its categories still offer its siblings)
                String name = s(request, "name");
                JsonObject others = filters.deepCopy();
                for (String[] facet : new String[][] {{"industries", "categories", "assetTypes"}, {"rbaLocationLevelOne", "rbaLocationLevelTwo", "rbaLocationLevelThree"}, {name}}) {
                    int level = List.of(facet).indexOf(name);
                    if (level >= 0) for (String field : List.of(facet).subList(level, facet.length)) others.remove(field);
                }
                List<Lot> lots = new ArrayList<>();
                for (Lot lot : store.lots.values()) if (matches(lot, others, freeText)) lots.add(lot);
                aggregations.add(aggregate(lots, request.getAsJsonObject()));
            }
        }
        int from = params.has("from") ? params.get("from").getAsInt() : 0, size = params.has("size") ? params.get("size").getAsInt() : 48;
        JsonArray records = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) records.add(record(found.get(i), customer));
        return o("totalAmount", found.size(), "records", records, "aggregations", aggregations);
    }

    private JsonObject record(Lot lot, String customer) {
        Sale sale = lot.sale;
        return o("assetGUID", lot.guid, "lotNumber", String.valueOf(lot.lot), "serialNumber", s(lot.d, "serial"),
            "assetDescription", lot.title(), "isWatching", customer != null && store.watchlist.contains(lot.guid),
            "saleEventID", sale.guid, "dateOfEvent", iso(sale.start), "eventStartDateTime", iso(sale.start),
            "eventAdvertisedName", s(sale.d, "name"), "locationCity", s(sale.d, "city"), "locationState", s(sale.d, "state"),
            "locationCountry", s(sale.d, "country"), "buyingFormatFacetLabel", buyingFormat(lot), "inYard", lot.flag("inYard"),
            "ironCladAssurance", lot.flag("ironclad"), "itemNumber", s(lot.d, "itemNumber"), "usageHours", lot.num("hours"),
            "usageKilometers", lot.num("km"), "usageMiles", Math.round(lot.num("km") * 0.621371),
            "rbaLocationLevelOne", lot.region[0], "rbaLocationLevelTwo", lot.region[1], "rbaLocationLevelThree", lot.region[2],
            "saleNumber", sale.number, "imageUrl", lot.image(1), "lotNumberNumerical", lot.lot,
            "buyingPlatform", Origin.ORIGIN_RB.toRawValue(), "currency", sale.currency,
            "itemSiteName", s(sale.d, "city"), "listingStatus", statusLabel(lot.status()));
    }

    JsonObject autosuggest(JsonObject params) {
        String text = s(params, "freeText").toLowerCase().trim();
        int size = params.has("size") ? params.get("size").getAsInt() : 10;
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Lot lot : store.lots.values()) {
            if (text.isEmpty() || lot.status().equals("SOLD") || lot.status().equals("CLOSED")) continue;
            String make = s(lot.d, "make"), model = s(lot.d, "model");
            for (String[] c : new String[][] {{lot.tax[4], null, null}, {lot.tax[3], null, null}, {lot.tax[4], make, null}, {lot.tax[4], make, model}}) {
                String query = ((c[1] == null ? "" : c[1] + " ") + (c[2] == null ? "" : c[2] + " ") + c[0]).trim();
                if (!query.toLowerCase().contains(text)) continue;
                JsonObject s = out.computeIfAbsent(query, q -> o("category", c[0], "manufacturer", c[1], "model", c[2], "query", q,
                    "displayValue", q, "doc_count", 0, "category_seo_url", c[0].toLowerCase().replace(' ', '-')));
                s.addProperty("doc_count", s.get("doc_count").getAsInt() + 1);
            }
            if (String.valueOf(lot.lot).equals(text)) {
                out.put("lot " + text, o("lotKeyword", text, "query", text, "displayValue", lot.title(), "isLotSuggestion", true, "doc_count", 1));
            }
        }
        JsonArray response = new JsonArray();
        for (JsonObject s : out.values()) if (response.size() < size) response.add(s);
        return o("response", response);
    }

    private JsonObject event(Sale sale) {
        int count = 0;
        for (Lot lot : store.lots.values()) if (lot.sale == sale && !lot.status().equals("SOLD") && !lot.status().equals("CLOSED")) count++;
        String[] region = store.regions.get(s(sale.d, "region"));
        String hero = store.base + "images/" + sale.guid + "/hero.png";
        return o("doc_count", count, "event_seo_response_data", o("sale_event_guid", sale.guid, "hero_image", hero, "event_thumbnail", hero),
            "sale_event_id", sale.guid, "event_start_date", iso(sale.start), "event_start_date_time", iso(sale.start),
            // a timed sale's event days can end (eventEnd) while its lots stay open for bids until the sale's end
            "event_end_date_time", iso(sale.d.has("eventEnd") ? store.t0 + (long) (sale.d.get("eventEnd").getAsDouble() * Store.HOUR) : sale.end),
            "event_advertised_name", s(sale.d, "name"), "event_country", s(sale.d, "country"),
            "event_locality", s(sale.d, "city"), "event_region", s(sale.d, "state"), "event_thumbnail", hero,
            "auction_total_days", String.valueOf(Math.max(1, (sale.end - sale.start + Store.HOUR * 23) / (24 * Store.HOUR))),
            "sale_number", String.valueOf(sale.number),
            "sites", a(o("location_city", s(sale.d, "city"), "location_state", s(sale.d, "state"), "location_country", s(sale.d, "country"))),
            "rba_location_level_one", region[0], "rba_location_level_two", region[1], "rba_location_level_three", region[2]);
    }

    /** Region aggregation over sales: level one buckets, each with a nested level two, then three. */
    private JsonObject saleRegions(List<Sale> sales, int level) {
        String[] fields = {"rbaLocationLevelOne", "rbaLocationLevelTwo", "rbaLocationLevelThree"};
        Map<String, List<Sale>> groups = new LinkedHashMap<>();
        for (Sale sale : sales) groups.computeIfAbsent(store.regions.get(s(sale.d, "region"))[level], k -> new ArrayList<>()).add(sale);
        JsonArray buckets = new JsonArray();
        for (Map.Entry<String, List<Sale>> g : groups.entrySet()) {
            buckets.add(o("key", g.getKey(), "displayName", store.regionNames.get(g.getKey()), "docCount", g.getValue().size(),
                "buckets", level < 2 ? a(saleRegions(g.getValue(), level + 1)) : new JsonArray()));
        }
        return o("field", fields[level], "buckets", buckets);
    }

    JsonObject events(JsonObject params) {
        JsonArray events = new JsonArray();
        List<Sale> open = new ArrayList<>();
        for (Sale sale : store.sales.values()) {
            if (sale.end <= store.now()) continue;
            open.add(sale);
            events.add(event(sale));
        }
        boolean regions = params.has("includeLocationAggregations") && params.get("includeLocationAggregations").getAsBoolean();
        return o("events", events, "aggregations", regions ? a(saleRegions(open, 0)) : new JsonArray());
    }

    private Res saleEventDetails(Sale sale) {
        if (sale == null) return Res.error(404, 404, "unknown sale event");
        JsonArray groups = new JsonArray();
        boolean live = sale.liveNow() || sale.type.equals("timed") && store.now() >= sale.start;
        String operation = store.now() >= sale.end ? "CLOSED_VISIBLE" : live ? "ACTIVE" : "SCHEDULED";
        for (JsonObject ring : sale.rings()) {
            groups.add(o("day_of_sale", 1, "ring_number", ring.get("ring"), "advertised_name", s(sale.d, "name") + " - Ring " + s(ring, "ring"),
                "currency", sale.currency, "start_date_time", iso(sale.start), "end_date_time", iso(sale.end),
                "time_zone", s(sale.d, "timeZone"), "operation_status", operation, "selling_method", sale.type.equals("timed") ? "TAL" : "OLR"));
        }
        return Res.json(o("guid", sale.guid, "sale_number", sale.number, "sale_groups", groups, "currency", sale.currency,
            "name", s(sale.d, "name"), "type", sale.type.toUpperCase(), "event_days", a(o("day_of_sale", 1,
                "operation_status", store.now() >= sale.end ? "COMPLETED" : live ? "ONGOING" : "NOT_STARTED")),
            "number_of_days", 1, "olr_enabled", !sale.type.equals("timed"), "online_bidding_enabled", !sale.type.equals("upcoming"),
            "priority_bidding_enabled", sale.type.equals("upcoming"), "priority_bidding_enabled_date", iso(store.t0 - Store.HOUR),
            "tal_bidding_enabled_date", sale.type.equals("timed") ? iso(sale.start) : "", "time_zone", s(sale.d, "timeZone")));
    }

    // ---- bids

    private JsonObject latestBid(Lot lot, JsonObject entry) {
        return entry == null ? null : o("bidder_id", s(entry, "bidderNumber") + "_" + lot.sale.number,
            "amount", entry.get("bidAmount"),
            "bid_count", entry.get("bidCount"), "creation_date", iso(entry.get("creationDate").getAsLong()));
    }

    private Res bidHistory(Lot lot) {
        if (lot == null) return Res.error(404, 404, "unknown listing");
        JsonArray bids = new JsonArray();
        for (JsonObject entry : lot.log) {
            bids.add(o("bidder_id", s(entry, "bidderNumber") + "_" + lot.sale.number, "amount", entry.get("bidAmount"),
                "bid_count", entry.get("bidCount"), "creation_date", iso(entry.get("creationDate").getAsLong())));
        }
        return Res.json(o("listing_id", lot.listing, "bids", bids));
    }

    private JsonObject biddingStatus(JsonObject input, String customer) {
        JsonArray listings = new JsonArray(), errors = new JsonArray();
        String bidder = input.has("bidder_id") && !input.get("bidder_id").isJsonNull() ? input.get("bidder_id").getAsString().split("_")[0] : null;
        for (String id : strings(input.getAsJsonArray("listing_ids"))) {
            Lot lot = store.lot(id);
            if (lot == null) {
                errors.add("unknown listing " + id);
                continue;
            }
            JsonObject mine = null;
            for (JsonObject entry : lot.log) {
                if (mine == null && (s(entry, "bidderNumber").equals(bidder) || customer != null && s(entry, "userId").equals(customer))) mine = entry;
            }
            listings.add(o("listing_id", lot.listing, "creation_date", iso(store.now()), "bidding_end_time", iso(lot.end),
                "listing_status", lot.status(), "latest_bid", lot.log.isEmpty() ? o("bidder_id", "", "amount", lot.num("startBid"), "bid_count", 0, "creation_date", iso(lot.sale.start))
                    : latestBid(lot, lot.log.get(0)),
                "my_latest_bid", latestBid(lot, mine), "my_max_bid_amount", mine == null ? 0 : mine.get("maxBidAmount")));
        }
        return o("listings", listings, "errors", errors);
    }

    private static String first(JsonObject body, String... keys) {
        for (String key : keys) if (body.has(key) && !body.get(key).isJsonNull()) return body.get(key).getAsString();
        return null;
    }

    private Res placeBid(JsonObject body, String customer) {
        Lot lot = store.lot(first(body, "listingId", "listing_id", "bidderName"));
        String amount = first(body, "maxBid", "max_bid", "maxBidAmount", "max_bid_amount", "amount", "bidAmount");
        if (lot == null || amount == null) return Res.json(400, o("detail", "unknown listing or missing amount", "code", 400));
        JsonObject account = store.account(first(body, "organizationId", "organization_id", "orgId"));
        String bidder = first(body, "bidderId", "bidder_id", "bidderID", "bidderNumber");
        if (bidder == null) bidder = store.bidderNumber(account != null ? account : store.firstAccount(), lot.sale, false);
        if (bidder == null) return Res.json(403, o("detail", "not registered for this auction", "code", 1004));
        JsonObject state = store.timedBid(lot, customer, bidder.split("_")[0], Double.parseDouble(amount));
        if (!state.get("rejectCode").isJsonNull()) {
            return Res.json(400, o("detail", state.get("rejectCode").getAsString().replace('_', ' ').toLowerCase(), "code", 400));
        }
        return Res.json(state);
    }

    String forcedUpdate(JsonObject request) {
        JsonObject rule = store.data.getAsJsonObject("forcedUpdate");
        if (compareVersions(s(request, "appVersion"), s(rule, "minAppVersion")) < 0) return "app";
        String build = s(request, "osVersion");
        if (build.matches("\\d+") && Long.parseLong(build) < rule.get("minOsBuild").getAsLong()) return "os";
        return "none";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- verification

    private Res verifyResult(String organization) {
        Map<String, String> steps = store.verificationOf(organization);
        JsonObject account = store.account(organization);
        if (account == null) return Res.error(404, 1003, "unknown organization");
        // every step passed: an inactive account is activated, and a low-risk one needs no deposit any more
        if (steps.values().stream().allMatch("pass"::equals)
            && (!account.get("biddingActive").getAsBoolean() || account.get("depositRequired").getAsBoolean() && account.get("biddingAvailable").getAsLong() <= 0)) {
            long limit = Math.max(account.get("maxBiddingLimit").getAsLong(), 25000);
            account.addProperty("biddingActive", true);
            account.addProperty("depositRequired", false);
            account.addProperty("maxBiddingLimit", limit);
            account.addProperty("biddingAvailable", limit);
        }
        return Res.json(o("status_phone", steps.get("phone"), "status_address", steps.get("address"), "status_credit_card", steps.get("card"),
            "bidding_available", account.get("biddingAvailable"), "bidding_limit", account.get("maxBiddingLimit"),
            "deposit_required", account.get("depositRequired")));
    }

    private Res sendCode(JsonObject body) {
        String phone = s(body, "phone_number");
        if (phone.isBlank()) return Res.error(400, 2200, "phone number required");
        JsonObject attempts = store.sentCodes.computeIfAbsent(phone, k -> o("attempt_count", 0, "first_timestamp", iso(store.now())));
        attempts.addProperty("attempt_count", attempts.get("attempt_count").getAsInt() + 1);
        attempts.addProperty("recent_timestamp", iso(store.now()));
        return Res.json(o("to", phone, "channel", s(body, "channel"), "attempt_info", attempts, "status", "pending"));
    }

    private Res verifyCode(JsonObject body) {
        String phone = s(body, "phone_number");
        if (!store.sentCodes.containsKey(phone)) return Res.error(400, 2211, "No pending verification for this phone number");
        boolean right = s(body, "code").equals(s(store.data, "smsCode"));
        if (right) store.sentCodes.remove(phone);
        store.verificationOf(s(body, "organization_id")).put("phone", right ? "pass" : "fail");
        return verifyResult(s(body, "organization_id"));
    }

    private Res verifyAddress(JsonObject body) {
        String organization = s(body, "organization_id");
        JsonObject account = store.account(organization);
        if (account == null) return Res.error(404, 1003, "unknown organization");
        boolean known = false;
        for (JsonElement address : account.getAsJsonArray("addresses")) known |= s(address, "addressId").equals(s(body, "address_id"));
        store.verificationOf(organization).put("address", known ? "pass" : "fail");
        return verifyResult(organization);
    }

    private Res verifyCard(JsonObject body) {
        String organization = s(body, "organization_id");
        if (!organization.equals(store.setupIntents.get(s(body, "setup_intent_id")))) return Res.error(400, 2300, "Unknown card setup");
        store.verificationOf(organization).put("card", "pass");
        return verifyResult(organization);
    }

    // ---- watchlist

    private Res watchlist(String method, JsonObject body) {
        List<String> ids = strings(body.getAsJsonArray("asset_ids"));
        if (method.equals("POST")) {
            for (String id : ids) if (store.lot(id) == null) return Res.error(404, 404, "unknown asset " + id);
            for (String id : ids) store.watchlist.add(store.lot(id).guid);
            return Res.empty(200);
        }
        if (method.equals("DELETE")) {
            for (String id : ids) if (store.lot(id) != null) store.watchlist.remove(store.lot(id).guid);
            return Res.empty(200);
        }
        JsonArray items = new JsonArray();
        for (String id : store.watchlist) {
            Lot lot = store.lot(id);
            items.add(o("sale_event_id", lot.sale.guid, "asset_id", lot.guid, "listing_id", lot.listing));
        }
        return Res.json(o("watchlist", items));
    }

    private Res watchlistDetails() {
        JsonArray items = new JsonArray();
        String me = s(store.user, "customerId");
        for (String id : store.watchlist) {
            Lot lot = store.lot(id);
            Sale sale = lot.sale;
            String status = lot.status().equals("PREVIEW") ? "NEW" : lot.status();
            JsonObject price = o("amount", (long) (lot.lead * 100), "currency", sale.currency);
            items.add(o("watchlist_item_status", status,
                "sale_event", o("sale_event_id", sale.guid, "name", s(sale.d, "name"), "sale_number", String.valueOf(sale.number),
                    "start_date_time", iso(sale.start), "end_date_time", iso(sale.end)),
                "listing", o("listing_id", lot.listing, "lot_number", String.valueOf(lot.lot), "selling_method", sale.type.equals("timed") ? "TAL" : "OLR",
                    "status", status, "bidding_end_time", iso(lot.end), "sold_price", status.equals("SOLD") ? a(price) : new JsonArray()),
                "bid_state", o("is_out_bid", lot.count > 0 && !me.equals(lot.leader) && lot.log.stream().anyMatch(e -> store.accountOfBidder(sale, s(e, "userId")) != null),
                    "is_high_bid", me.equals(lot.leader), "high_bid_price", lot.count > 0 ? price : null),
                "asset", o("asset_id", lot.guid, "equipment_id", String.valueOf(lot.equipmentId), "item_number", s(lot.d, "itemNumber"),
                    "serial_number", s(lot.d, "serial"), "asset_description", lot.title(), "image_url", lot.image(1),
                    "inspection_status", "COMPLETE", "usage_hours", lot.num("hours"), "in_yard", lot.flag("inYard"),
                    "is_ironclad_assured", lot.flag("ironclad"), "has_supporting_documents", true, "has_asset_level_documents", true,
                    "asset_storage_location", o("site_id", sale.guid, "site_name", s(sale.d, "city"), "name", s(sale.d, "city"),
                        "region", s(sale.d, "state"), "address", o("country_code", s(sale.d, "country"), "province_state_code", s(sale.d, "state"),
                            "city", s(sale.d, "city"))))));
        }
        return Res.json(o("watchlist_items", items, "total_items", items.size()));
    }

    private Res watchItem(String id) {
        Lot lot = store.lot(id);
        if (lot == null || !store.watchlist.contains(lot.guid)) return Res.error(404, 404, "not on the watchlist");
        Sale sale = lot.sale;
        return Res.json(o("asset_id", lot.guid, "listing_id", lot.listing, "sale_event_id", sale.guid, "name", lot.title(),
            "lot", String.valueOf(lot.lot), "sn", s(lot.d, "serial"), "img", lot.image(1), "url", store.base + "pdp/" + s(lot.d, "itemNumber"),
            "closingDate", iso(lot.end), "currency", sale.currency, "equipment_id", String.valueOf(lot.equipmentId), "inYard", lot.flag("inYard"),
            "auction", o("name", s(sale.d, "name"), "date", iso(sale.start), "startDate", sale.start, "endDate", sale.end,
                "saleNo", sale.number, "saleCurrency", sale.currency)));
    }

    // ---- auction entry: registration, terms, attend links, header

    private Res registerBidder(String saleId, String organization) {
        Sale sale = store.sale(saleId);
        JsonObject account = store.account(organization);
        if (sale == null || account == null) return Res.error(404, 1004, "unknown sale or organization");
        return Res.json(o("bidder_number", store.bidderNumber(account, sale, true)));
    }

    private Res auctionAccess(String method, Sale sale, String[] seg) {
        if (sale == null) return Res.error(404, 404, "unknown auction");
        if (seg[2].equals("terms") && seg.length == 3) {
            return Res.json(o("message", "ok", "content", "<h2>Terms and conditions for sale " + sale.number + "</h2><p>" + s(sale.d, "name")
                + ": all lots are sold as is, where is. Payment is due within 7 days in " + sale.currency + ".</p>"));
        }
        if (seg.length < 4 || store.account(seg[3]) == null) return Res.error(404, 1003, "unknown account");
        String key = sale.number + "|" + store.account(seg[3]).get("accountId").getAsString();
        if (seg[2].equals("terms") && method.equals("GET")) return Res.json(o("message", "ok", "accepted", store.acceptedTerms.contains(key)));
        if (seg[2].equals("terms")) {
            store.acceptedTerms.add(key);
            return Res.json(o("message", "accepted"));
        }
        if (seg[2].equals("registrations")) {
            if (!store.account(seg[3]).get("biddingActive").getAsBoolean()) return Res.error(423, 1004, "account is not verified for bidding");
            store.bidderNumber(store.account(seg[3]), sale, true);
            return Res.json(new JsonObject());
        }
        return null;
    }

    private Res attendLinks(String source, JsonObject request, String customer) {
        Sale sale = store.sale(s(request, "auction"));
        if (sale == null) return Res.error(404, 404, "unknown auction");
        String bidder = null;
        if (customer != null) {
            JsonObject account = store.account(s(request, "organizationId"));
            if (account == null) account = store.firstAccount();
            bidder = store.bidderNumber(account, sale, false);
            if (bidder == null) return Res.error(403, 1004, "not registered for this auction");
        }
        String lang = s(request, "language").isEmpty() ? "en" : s(request, "language");
        JsonArray links = new JsonArray();
        for (JsonObject ring : sale.rings()) {
            int number = ring.get("ring").getAsInt();
            if (request.has("ring") && !request.get("ring").isJsonNull() && request.get("ring").getAsInt() != number) continue;
            String url = "tal".equalsIgnoreCase(source)
                ? store.base + "tal?auction=" + sale.number + (bidder == null ? "" : "&bidder=" + bidder) + "&language=" + lang
                : Live.attendUrl(store, sale, number, bidder, lang);
            links.add(o("ring", number, "url", url));
        }
        return Res.json(links);
    }

    private Res auctionEvent(Sale sale) {
        if (sale == null) return Res.error(404, 404, "unknown auction event");
        JsonObject ring = sale.rings().get(0);
        java.time.ZonedDateTime start = java.time.Instant.ofEpochMilli(sale.start).atZone(java.time.ZoneId.of(s(sale.d, "timeZone")));
        boolean timed = sale.type.equals("timed");
        return Res.json(o("eventId", sale.number, "talLots", timed ? o("rangeLower", s(ring, "from"), "rangeUpper", s(ring, "to")) : null,
            "timezone", s(sale.d, "timeZone"), "talOpeningTimeStr", timed ? String.format("%02d:%02d", start.getHour(), start.getMinute()) : null,
            "talStartDateStr", timed ? start.toLocalDate().toString() : null, "timeFormat", "HH:mm", "talOpeningTime", timed ? sale.start : 0,
            "specialMsgArticleId", null, "buttons", o("register", !sale.type.equals("upcoming"), "tal", timed, "view", true,
                "bid", sale.liveNow() || timed && store.now() >= sale.start && store.now() < sale.end),
            "name", s(sale.d, "name"), "eventBackgroundImages", o("default", store.base + "images/" + sale.guid + "/hero.png")));
    }

    // ---- sign-in stand-in and OAuth broker

    private Res signIn(Req r) {
        JsonObject body = r.json();
        // Token requests under RFC 6749 are form-encoded POST bodies. This endpoint also takes a
        // JSON object body, and it reads query-string parameters and the form only when that JSON
        // object is empty.
        if (body.size() == 0) {
            body = new JsonObject();
            for (Map.Entry<String, String> e : r.query.entrySet()) body.addProperty(e.getKey(), e.getValue());
            for (String pair : r.body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) body.addProperty(Req.decode(pair.substring(0, eq)), Req.decode(pair.substring(eq + 1)));
            }
        }
        String grant = s(body, "grant_type");
        boolean ok = grant.equals("refresh_token") ? store.customerOf(s(body, "refresh_token")) != null
            : s(body, "username").equalsIgnoreCase(s(store.user, "email")) && s(body, "password").equals(s(store.user, "password"));
        // RFC 6749 answers a failed grant (invalid_grant) with 400 Bad Request, but this endpoint
        // answers 401.
        if (!ok) return Res.json(401, o("error", "invalid_grant", "error_description", "Wrong email or password."));
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString(o("sub", s(store.user, "customerId"), "email", s(store.user, "email"),
            "name", s(store.user, "firstName") + " " + s(store.user, "lastName"), "exp", store.now() / 1000 + 86400).toString().getBytes(StandardCharsets.UTF_8));
        String refresh = grant.equals("refresh_token") ? s(body, "refresh_token") : store.issueToken();
        return Res.json(o("access_token", store.issueToken(), "refresh_token", refresh, "id_token", "eyJhbGciOiJub25lIn0." + claims + ".",
            "token_type", "Bearer", "expires_in", 86400, "scope", "openid profile email offline_access"));
    }

    private Res brokerLogin(Req r) {
        String auth = r.h("authorization");
        String creds = auth != null && auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : "";
        int colon = creds.indexOf(':');
        if (colon < 0 || !creds.substring(colon + 1).equals(store.clients.get(creds.substring(0, colon)))) return Res.error(401, 401, "unknown client");
        return Res.json(o("message", "ok", "access_token", store.issueToken(), "refresh_token", store.issueToken()));
    }

    // ---- regions

    private JsonArray regionTree(Req r) {
        double lat = r.q("latitude") == null ? 0 : Double.parseDouble(r.q("latitude")), lng = r.q("longitude") == null ? 0 : Double.parseDouble(r.q("longitude"));
        JsonObject bestOne = null, bestTwo = null, bestThree = null;
        double best = Double.MAX_VALUE;
        for (JsonElement one : store.data.getAsJsonArray("regions")) {
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement three : two.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject t = three.getAsJsonObject();
                    double d = Math.pow(t.get("lat").getAsDouble() - lat, 2) + Math.pow(t.get("lng").getAsDouble() - lng, 2);
                    if (d < best) {
                        best = d;
                        bestOne = one.getAsJsonObject();
                        bestTwo = two.getAsJsonObject();
                        bestThree = t;
                    }
                }
            }
        }
        JsonObject leaf = regionNode(bestThree, new JsonArray());
        return a(regionNode(bestOne, a(regionNode(bestTwo, a(leaf)))));
    }

    private static JsonObject regionNode(JsonObject region, JsonArray children) {
        return o("name", s(region, "name"), "code", s(region, "code"), "region_hashcode", Integer.toHexString(s(region, "code").hashCode()), "subRegions", children);
    }

    // ---- priority bids

    private String priorityState(Lot lot) {
        return lot.sale.type.equals("upcoming") || store.now() < lot.sale.start ? "available" : lot.sale.liveNow() ? "live_sale"
            : lot.status().equals("SOLD") ? "sold" : "not_available";
    }

    private Res priorityStatus(Lot lot, JsonObject account) {
        if (lot == null) return Res.error(404, 404, "unknown equipment");
        Map<String, Double> bids = store.priorityBids.getOrDefault(lot.equipmentId, Map.of());
        JsonObject status = o("code", 0, "message", "", "lotPBStatus", priorityState(lot), "closingDate", iso(lot.sale.start), "currency", lot.sale.currency);
        if (account != null) {
            String id = s(account, "accountId");
            status.addProperty("bidsCount", bids.size());
            status.addProperty("customerPBStatus", customerStatus(bids, id));
            if (bids.containsKey(id)) {
                status.add("maxAccount", o("maxAccountId", id, "maxAccountBidLimit", account.get("maxBiddingLimit"), "maxBidAmount", bids.get(id)));
            }
        }
        return Res.json(status);
    }

    private static String customerStatus(Map<String, Double> bids, String account) {
        if (!bids.containsKey(account)) return "never_bid";
        double top = bids.values().stream().mapToDouble(Double::doubleValue).max().orElse(0);
        String leader = bids.entrySet().stream().filter(e -> e.getValue() == top).findFirst().get().getKey();
        return leader.equals(account) ? "high_bid" : "outbid";
    }

    private Res placePriorityBid(JsonObject body) {
        Lot lot = store.lot(s(body, "equipmentId"));
        JsonObject account = store.account(s(body, "accountId"));
        if (account == null) account = store.firstAccount();
        if (lot == null) return Res.error(404, 404, "unknown equipment");
        double amount = body.get("maxBidAmount").getAsDouble();
        if (!priorityState(lot).equals("available")) return Res.error(400, 1304, "priority bidding is closed for this lot");
        if (amount < lot.num("startBid") || amount > account.get("maxBiddingLimit").getAsDouble()) return Res.error(400, 1304, "bid outside the allowed range");
        Map<String, Double> bids = store.priorityBids.computeIfAbsent(lot.equipmentId, k -> new LinkedHashMap<>());
        String id = s(account, "accountId");
        bids.remove(id);
        bids.put(id, amount);
        return Res.json(o("maxBidAmount", amount, "currentBidLimit", account.get("maxBiddingLimit"), "customerPBStatus", customerStatus(bids, id),
            "lotPBStatus", priorityState(lot), "closingDate", iso(lot.sale.start), "bidsCount", bids.size()));
    }

    private Res priorityList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Map<String, Double>> e : store.priorityBids.entrySet()) {
            Lot lot = store.lot(String.valueOf(e.getKey()));
            for (JsonElement acc : store.user.getAsJsonArray("accounts")) {
                String id = s(acc, "accountId");
                if (!e.getValue().containsKey(id)) continue;
                Sale sale = lot.sale;
                list.add(o("accountId", id, "auctionURL", store.base + "auction-information/" + sale.number, "closingDate", iso(sale.start),
                    "currency", sale.currency, "description", lot.title(), "equipmentId", String.valueOf(lot.equipmentId),
                    "customerPBStatus", customerStatus(e.getValue(), id), "lotPBStatus", priorityState(lot), "maxBidAmount", e.getValue().get(id),
                    "numPhotos", lot.d.get("photos"), "saleName", s(sale.d, "name"), "name", lot.title(), "lot", String.valueOf(lot.lot),
                    "equipment", o("_links", o("seo", o("url", store.base + "pdp/" + s(lot.d, "itemNumber"))), "assetImages", a(o("URL", lot.image(1), "size", "large", "type", "photo")),
                        "event", o("saleNo", sale.number, "salesLoc", s(sale.d, "city"), "startTime", iso(sale.start), "timezone", s(sale.d, "timeZone")),
                        "guid", lot.guid, "id", lot.equipmentId, "serialNo", s(lot.d, "serial"), "title", lot.title())));
            }
        }
        return Res.json(o("priorityBids", list));
    }

    // ---- Contentful CDA (auctionEventPage)

    private Res contentful(Req r, String[] seg) {
        String space = seg[1], what = seg[seg.length - 1];
        JsonObject spaceLink = o("sys", o("type", "Link", "linkType", "Space", "id", space));
        if (what.equals("locales")) {
            return Res.json(o("sys", o("type", "Array"), "total", 1, "skip", 0, "limit", 100, "items",
                a(o("sys", o("id", "en", "type", "Locale"), "code", "en-US", "name", "English (United States)", "default", true, "fallbackCode", null))));
        }
        if (what.equals("content_types")) {
            JsonArray fields = new JsonArray();
            for (String[] f : new String[][] {{"saleEventGuid", "Symbol"}, {"saleNumber", "Symbol"}, {"consignorName", "Symbol"},
                {"aboutThisEvent", "Text"}, {"heroImage", "Link"}, {"eventThumbnail", "Link"}, {"schedule", "RichText"}, {"hurricaneBanner", "RichText"}}) {
                JsonObject field = o("id", f[0], "name", f[0], "type", f[1], "localized", false, "required", false, "disabled", false, "omitted", false);
                if (f[1].equals("Link")) field.addProperty("linkType", "Asset");
                fields.add(field);
            }
            return Res.json(o("sys", o("type", "Array"), "total", 1, "skip", 0, "limit", 1000, "items", a(o("sys", o("id", "auctionEventPage",
                "type", "ContentType", "space", spaceLink), "name", "Auction Event Page", "displayField", "saleNumber", "fields", fields))));
        }
        // Any last segment other than the three collections gets the space object here. So GET
        // .../entries/{id} or .../assets gets the space, not the single entry or the asset list
        // the CDA would return.
        if (!what.equals("entries")) {
            return Res.json(o("sys", o("type", "Space", "id", space), "name", "Auction content", "locales",
                a(o("code", "en-US", "default", true, "name", "English (United States)", "fallbackCode", null))));
        }
        JsonArray items = new JsonArray(), assets = new JsonArray();
        String type = r.q("content_type");
        for (Sale sale : store.sales.values()) {
            if (type != null && !type.equals("auctionEventPage")) break;
            JsonObject fields = o("saleEventGuid", sale.guid, "saleNumber", String.valueOf(sale.number), "consignorName", s(sale.d, "city") + " consignors",
                "aboutThisEvent", s(sale.d, "about"), "heroImage", o("sys", o("type", "Link", "linkType", "Asset", "id", "hero-" + sale.guid)),
                "eventThumbnail", o("sys", o("type", "Link", "linkType", "Asset", "id", "hero-" + sale.guid)),
                "schedule", o("nodeType", "document", "data", new JsonObject(), "content", a(o("nodeType", "paragraph", "data", new JsonObject(),
                    "content", a(o("nodeType", "text", "value", "Starts " + iso(sale.start) + ", ends " + iso(sale.end), "marks", new JsonArray(), "data", new JsonObject()))))));
            boolean match = true;
            for (Map.Entry<String, String> q : r.query.entrySet()) {
                // In the CDA, fields.<name>[match] is a full-text search and needs a content_type
                // parameter. Here it is a case-insensitive substring test on a primitive field,
                // with or without content_type. Every other field filter, such as plain equality,
                // [in] or [ne], is ignored rather than applied as the CDA does.
                if (q.getKey().startsWith("fields.") && q.getKey().endsWith("[match]")) {
                    String field = q.getKey().substring(7, q.getKey().length() - 7);
                    match &= fields.has(field) && fields.get(field).isJsonPrimitive()
                        && fields.get(field).getAsString().toLowerCase().contains(q.getValue().toLowerCase());
                }
            }
            if (!match) continue;
            items.add(o("sys", o("type", "Entry", "id", "aep-" + sale.guid, "space", spaceLink, "locale", "en-US", "revision", 1,
                "createdAt", iso(store.t0), "updatedAt", iso(store.t0), "contentType", o("sys", o("type", "Link", "linkType", "ContentType", "id", "auctionEventPage"))),
                "fields", fields));
            assets.add(o("sys", o("type", "Asset", "id", "hero-" + sale.guid, "space", spaceLink, "locale", "en-US", "revision", 1,
                "createdAt", iso(store.t0), "updatedAt", iso(store.t0)), "fields", o("title", s(sale.d, "name"), "file",
                o("url", "//localhost:" + store.port + "/images/" + sale.guid + "/hero.png", "fileName", "hero.png", "contentType", "image/png",
                    "details", o("size", 100, "image", o("width", 16, "height", 12))))));
        }
        // Here skip and limit are always 0 and 100, and every matching entry comes back in sale
        // order. The CDA honours the skip, limit and order query parameters.
        return Res.json(o("sys", o("type", "Array"), "total", items.size(), "skip", 0, "limit", 100, "items", items, "includes", o("Asset", assets)));
    }
}

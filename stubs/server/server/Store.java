/*
 * Data and in-memory state of the replacement back end (stubs/server): loads data.json, keeps what requests
 * change (tokens, watchlist, devices, registrations, terms, verification steps, timed and priority bids) and
 * builds the JSON shapes the app's models read (search records, AppSync assets/listings/listing states, sale
 * events). Stands in for the app's back-end databases.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final long HOUR = 3_600_000L;

    final int port;
    final String base;
    final JsonObject data;
    final JsonObject user;
    final long t0 = System.currentTimeMillis() / 60_000 * 60_000;
    final ReplacementServer server;

    final Map<String, Sale> sales = new LinkedHashMap<>();
    final Map<String, Lot> lots = new LinkedHashMap<>();
    final Map<String, String[]> taxonomy = new HashMap<>(); // type id -> industry id, name, category id, name, type name
    final Map<String, String[]> regions = new HashMap<>(); // leaf code -> level one, two, three codes
    final Map<String, String> regionNames = new HashMap<>();

    final Map<String, String> tokens = new HashMap<>(); // access or refresh token -> customer id
    final Set<String> watchlist = new LinkedHashSet<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, String> clients = new LinkedHashMap<>();
    final Set<String> acceptedTerms = new LinkedHashSet<>(); // auction|account
    final Map<String, Map<String, String>> verification = new HashMap<>(); // organization -> step -> status
    final Map<String, JsonObject> sentCodes = new HashMap<>(); // phone -> attempt info
    final Map<String, String> setupIntents = new HashMap<>(); // intent id -> organization
    final JsonArray payments = new JsonArray(); // authorize-payment bodies, oldest first
    final Map<Long, Map<String, Double>> priorityBids = new HashMap<>(); // equipment id -> account -> max bid
    private int sequence = 1000;

    final class Sale {
        final JsonObject d;
        final String guid, type, currency;
        final int number;
        final long start, end;

        Sale(JsonObject d) {
            this.d = d;
            guid = s(d, "guid");
            type = s(d, "type");
            currency = s(d, "currency");
            number = d.get("saleNumber").getAsInt();
            start = t0 + (long) (d.get("start").getAsDouble() * HOUR);
            end = t0 + (long) (d.get("end").getAsDouble() * HOUR);
        }

        String groupGuid(int ring) {
            return guid + "-R" + ring;
        }

        List<JsonObject> rings() {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("rings")) out.add(e.getAsJsonObject());
            return out;
        }

        boolean liveNow() {
            return type.equals("live") && now() >= start && now() < end;
        }
    }

    /** One item with its listing and bid state. */
    final class Lot {
        final JsonObject d;
        final Sale sale;
        final String guid, listing;
        final int lot, ring;
        final long equipmentId;
        final String[] tax, region;
        double lead, max, sold;
        String leader, leaderBidder, status;
        int count;
        long end, version = 1;
        final List<JsonObject> log = new ArrayList<>();

        Lot(JsonObject d) {
            this.d = d;
            guid = s(d, "guid");
            listing = "LS" + guid.substring(2);
            sale = sales.get(s(d, "sale"));
            lot = d.get("lot").getAsInt();
            equipmentId = d.get("equipmentId").getAsLong();
            tax = taxonomy.get(s(d, "type"));
            region = regions.get(s(sale.d, "region"));
            int r = 1;
            for (JsonObject ring : sale.rings()) {
                if (lot >= ring.get("from").getAsInt() && lot <= ring.get("to").getAsInt()) r = ring.get("ring").getAsInt();
            }
            ring = r;
            int index = 0;
            for (Lot other : lots.values()) if (other.sale == sale) index++;
            end = sale.type.equals("timed") ? sale.end + index * 120_000L : sale.end;
        }

        double num(String key) {
            return d.has(key) ? d.get(key).getAsDouble() : 0;
        }

        boolean flag(String key) {
            return d.has(key) && d.get(key).getAsBoolean();
        }

        String title() {
            return d.get("year").getAsInt() + " " + s(d, "make") + " " + s(d, "model") + " " + tax[4].replaceAll("s$", "");
        }

        /** NEW, PREVIEW, OPEN, SOLD or CLOSED, from the sale's times and the bids. */
        String status() {
            if (status != null) return status;
            if (sale.type.equals("upcoming") || now() < sale.start) return "PREVIEW";
            if (sale.type.equals("timed") && now() >= end) return count > 0 ? "SOLD" : "CLOSED";
            return "OPEN";
        }

        double ask() {
            return count == 0 ? num("startBid") : lead + step(lead);
        }

        /** The step over this amount: a timed sale's from the app's timed table ("timedIncrements"), else "increments". */
        double step(double amount) {
            return Store.this.step(amount, sale.type.equals("timed") ? "timedIncrements" : "increments");
        }

        String image(int n) {
            return base + "images/" + guid + "/" + n + ".png";
        }
    }

    Store(int port, ReplacementServer server) throws IOException {
        this.port = port;
        this.server = server;
        base = "http://localhost:" + port + "/";
        String file = System.getProperty("replacement.data");
        Path path = file != null ? Paths.get(file) : Paths.get("stubs/server/data.json");
        if (!Files.exists(path)) path = Paths.get(System.getProperty("user.dir"), "stubs", "server", "data.json");
        data = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        user = data.getAsJsonObject("user");
        tokens.put(s(user, "accessToken"), s(user, "customerId"));
        tokens.put(s(user, "refreshToken"), s(user, "customerId"));
        for (JsonElement e : user.getAsJsonArray("watchlist")) watchlist.add(e.getAsString());
        for (JsonElement ind : data.getAsJsonArray("taxonomy")) {
            for (JsonElement cat : ind.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement type : cat.getAsJsonObject().getAsJsonArray("types")) {
                    taxonomy.put(s(type, "id"), new String[] {s(ind, "id"), s(ind, "name"), s(cat, "id"), s(cat, "name"), s(type, "name")});
                }
            }
        }
        for (JsonElement one : data.getAsJsonArray("regions")) {
            regionNames.put(s(one, "code"), s(one, "name"));
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("children")) {
                regionNames.put(s(two, "code"), s(two, "name"));
                for (JsonElement three : two.getAsJsonObject().getAsJsonArray("children")) {
                    regionNames.put(s(three, "code"), s(three, "name"));
                    regions.put(s(three, "code"), new String[] {s(one, "code"), s(two, "code"), s(three, "code")});
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("auctions")) {
            Sale sale = new Sale(e.getAsJsonObject());
            sales.put(sale.guid, sale);
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            Lot lot = new Lot(e.getAsJsonObject());
            lots.put(lot.guid, lot);
        }
        for (JsonElement e : data.getAsJsonArray("bids")) {
            JsonObject b = e.getAsJsonObject();
            timedBid(lots.get(s(b, "item")), s(b, "customerId"), s(b, "bidderNumber"), b.get("amount").getAsDouble());
        }
        for (JsonElement e : data.getAsJsonArray("priorityBids")) {
            JsonObject b = e.getAsJsonObject();
            priorityBids.computeIfAbsent(b.get("equipmentId").getAsLong(), k -> new LinkedHashMap<>())
                .put(s(b, "accountId"), b.get("amount").getAsDouble());
        }
    }

    long now() {
        return System.currentTimeMillis();
    }

    String next(String prefix) {
        return prefix + (++sequence);
    }

    // ---- lookups

    Sale sale(String id) {
        if (id == null) return null;
        for (Sale sale : sales.values()) {
            if (sale.guid.equalsIgnoreCase(id) || String.valueOf(sale.number).equals(id.trim())) return sale;
        }
        return null;
    }

    /** An item by asset GUID, listing GUID, equipment id or item number. */
    Lot lot(String id) {
        if (id == null) return null;
        for (Lot lot : lots.values()) {
            if (lot.guid.equals(id) || lot.listing.equals(id) || String.valueOf(lot.equipmentId).equals(id)
                || s(lot.d, "itemNumber").equals(id)) return lot;
        }
        return null;
    }

    double step(double amount) {
        return step(amount, "increments");
    }

    double step(double amount, String table) {
        for (JsonElement e : data.getAsJsonArray(data.has(table) ? table : "increments")) {
            JsonObject i = e.getAsJsonObject();
            if (amount >= i.get("from").getAsDouble() && amount < i.get("to").getAsDouble()) return i.get("step").getAsDouble();
        }
        return 1000;
    }

    // ---- user and accounts

    String customerOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The signed-in customer of a request: Bearer token, raw token, AppSync Lambda token or X-AUTHORIZATION. */
    String customer(ReplacementServer.Req r) {
        String auth = r.h("authorization");
        String c = customerOf(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        // AppSync's Lambda authorizer gets the app's JSON token {isMarketplace, accessToken}
        if (c == null && auth != null && auth.startsWith("{")) c = customerOf(s(JsonParser.parseString(auth), "accessToken"));
        return c != null ? c : customerOf(r.h("x-authorization"));
    }

    String issueToken() {
        String token = "tok-" + UUID.randomUUID();
        tokens.put(token, s(user, "customerId"));
        return token;
    }

    JsonObject account(String id) {
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "accountId").equals(id) || s(a, "organizationId").equals(id)) return a;
        }
        return null;
    }

    JsonObject firstAccount() {
        return user.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** The account's bidder number for the sale, registering it first when asked. */
    String bidderNumber(JsonObject account, Sale sale, boolean register) {
        for (JsonElement e : account.getAsJsonArray("registrations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("auction").getAsInt() == sale.number) return s(r, "bidderNo");
        }
        if (!register) return null;
        // an account keeps one bidder number across sales (the app's user info v1 reads it as the account's bidderNo)
        JsonArray registrations = account.getAsJsonArray("registrations");
        String number = registrations.size() > 0 ? s(registrations.get(0), "bidderNo") : String.valueOf(500 + (++sequence % 400));
        account.getAsJsonArray("registrations").add(o("auction", sale.number, "bidderToken", "T-" + sale.number + "-" + number,
            "bidderNo", number, "status", "APPROVED"));
        return number;
    }

    /** The user's account registered to the sale under that bidder number, or null. */
    JsonObject accountOfBidder(Sale sale, String bidderNumber) {
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            if (bidderNumber != null && bidderNumber.equals(bidderNumber(e.getAsJsonObject(), sale, false))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject userInfo() {
        return o("email", s(user, "email"), "customerId", s(user, "customerId"), "firstName", s(user, "firstName"),
            "lastName", s(user, "lastName"), "userName", s(user, "userName"), "loyaltyType", s(user, "loyaltyType"),
            "accounts", accountsWithBidderNumbers());
    }

    /**
     * The user's accounts; a blank bidderNo is the account's bidder number from its registrations. The bidding amounts go
     * in the currency's minor units, as the app's account cards read them (toMajorUnits); the data keeps whole units.
     */
    private JsonArray accountsWithBidderNumbers() {
        JsonArray accounts = user.getAsJsonArray("accounts").deepCopy();
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            long minor = (long) Math.pow(10, Currency.getInstance(s(a, "currency")).getDefaultFractionDigits());
            for (String amount : new String[] {"biddingAvailable", "maxBiddingLimit"}) a.addProperty(amount, a.get(amount).getAsLong() * minor);
            JsonArray registrations = a.getAsJsonArray("registrations");
            if (s(a, "bidderNo").isEmpty() && registrations.size() > 0) a.addProperty("bidderNo", s(registrations.get(0), "bidderNo"));
        }
        return accounts;
    }

    Map<String, String> verificationOf(String organization) {
        return verification.computeIfAbsent(organization, k -> {
            JsonObject account = account(k);
            boolean active = account != null && account.get("biddingActive").getAsBoolean();
            JsonObject given = account != null && account.has("verification") ? account.getAsJsonObject("verification") : null;
            Map<String, String> m = new HashMap<>();
            for (String step : new String[] {"phone", "address", "card"}) m.put(step, given != null ? s(given, step) : active ? "pass" : "none");
            return m;
        });
    }

    // ---- timed bidding (AppSync createPlaceBid and REST place-bid)

    /**
     * Places a bid; returns the listing state the bidder sees, with rejectCode set when refused. Bidders are told apart
     * by bidder number (the app compares leadUserId and BidLog.userId with its bidder number for the sale).
     */
    JsonObject timedBid(Lot lot, String customer, String bidder, double amount) {
        String reject = null;
        String status = lot.status();
        if (!status.equals("OPEN")) {
            reject = status.equals("PREVIEW") ? "LISTING_NOT_OPEN" : "LISTING_TIME_ENDED";
        } else if (bidder.equals(lot.leaderBidder)) {
            if (amount <= lot.max) reject = "BID_TOO_LOW";
            else lot.max = amount;
        } else if (amount < lot.ask()) {
            reject = "BID_TOO_LOW";
        } else if (lot.leader == null || amount > lot.max) {
            lot.lead = lot.leader == null ? lot.ask() : Math.min(amount, lot.max + lot.step(lot.max));
            lot.max = amount;
            lot.leader = customer;
            lot.leaderBidder = bidder;
        } else {
            lot.lead = Math.min(lot.max, amount + lot.step(amount));
        }
        long now = now();
        if (reject == null) {
            lot.count++;
            lot.version++;
            lot.log.add(0, o("userId", bidder, "bidAmount", bidder.equals(lot.leaderBidder) ? lot.lead : amount, "maxBidAmount", amount, "creationDate", now,
                "actionType", "BID", "bidCount", lot.count, "bidderNumber", bidder));
            if (!bidder.equals(lot.leaderBidder)) { // beaten at once by the leader's max: its raise is the standing bid
                lot.count++;
                lot.log.add(0, o("userId", lot.leaderBidder, "bidAmount", lot.lead, "maxBidAmount", lot.max, "creationDate", now,
                    "actionType", "BID", "bidCount", lot.count, "bidderNumber", lot.leaderBidder));
            }
            if (lot.sale.type.equals("timed") && lot.end - now < 120_000) lot.end = now + 120_000;
        }
        JsonObject state = listingState(lot, customer);
        state.addProperty("rejectCode", reject);
        state.addProperty("bidderNumber", bidder);
        if (server == null || server.graphQl == null) return state; // bids seeded from the data
        server.graphQl.publish("subscribeUserListingState", "bidderNumber", bidder, state);
        String bidderId = (reject == null ? lot.leaderBidder : bidder) + "_" + lot.sale.number;
        server.emitToListing(lot.listing, "bidEvent", o("listingId", lot.listing, "bid", o("amount", reject == null ? lot.lead : amount,
            "bidCount", lot.count, "maxAmount", reject == null ? lot.max : amount, "listingId", lot.listing, "creationDate", iso(now),
            "bidderId", bidderId, "rejectCode", reject == null ? "" : reject)));
        if (reject == null) {
            server.graphQl.publish("subscribeListingState", "listingGUID", lot.listing, listingState(lot, null));
            server.emitToListing(lot.listing, "listingEvent", o("listing", o("listingId", lot.listing,
                "listingStatus", lot.status(), "biddingEndTime", iso(lot.end), "creationDate", iso(now))));
        }
        return state;
    }

    // ---- JSON shapes

    JsonObject listingState(Lot lot, String customer) {
        boolean mine = customer != null && customer.equals(lot.leader);
        return o("listingGUID", lot.listing, "leadBidAmount", lot.count > 0 ? lot.lead : lot.num("startBid"), "maxBidAmount", mine ? lot.max : null,
            "leadUserId", lot.leaderBidder, "endDate", lot.end, "bidEngineListingStatus", lot.status(),
            "customerId", customer != null ? customer : lot.leader, "listingGroupId", lot.sale.groupGuid(lot.ring),
            "listingId", lot.listing, "rejectCode", null, "bidderNumber", lot.leaderBidder, "curBidCount", lot.count,
            "_version", lot.version);
    }

    JsonObject address(Sale sale) {
        return o("latitude", String.valueOf(sale.d.get("lat")), "longitude", String.valueOf(sale.d.get("lng")),
            "country", s(sale.d, "country"), "locality", s(sale.d, "city"), "postalCode", s(sale.d, "postalCode"),
            "region", s(sale.d, "state"), "streetAddress1", s(sale.d, "street"));
    }

    JsonObject saleEvent(Sale sale) {
        JsonArray groups = new JsonArray();
        for (JsonObject ring : sale.rings()) {
            int r = ring.get("ring").getAsInt();
            groups.add(o("dayOfSale", 1, "ringNumber", r, "startDateTime", sale.start, "endDateTime", sale.end,
                "sellingMethod", sale.type.equals("timed") ? "TAL" : "OLR", "saleGroupGUID", sale.groupGuid(r),
                "timeZone", s(sale.d, "timeZone"), "lotRanges", a(o("lotRangeStart", s(ring, "from"), "lotRangeEnd", s(ring, "to")))));
        }
        return o("name", s(sale.d, "name"), "startDateTime", sale.start, "endDateTime", sale.end, "currency", sale.currency,
            "saleEventGUID", sale.guid, "advertisedName", s(sale.d, "name"), "timeZone", s(sale.d, "timeZone"),
            "saleNumber", String.valueOf(sale.number), "isOnlineBiddingEnabled", !sale.type.equals("upcoming"),
            "saleGroups", groups, "eventLocations", a(o("name", s(sale.d, "city") + " auction site", "phoneNumber", "+1 555 0100",
                "isPrimaryLocation", true, "address", address(sale))));
    }

    JsonObject listing(Lot lot, String customer) {
        JsonObject listing = o("listingGUID", lot.listing, "openEndTime", lot.end, "currency", lot.sale.currency,
            "listingStatus", lot.status(), "isAvailableForOnlineBidding", !lot.sale.type.equals("upcoming"),
            "isCurrent", true, // the lot's current listing, open or closed
            "soldPrice", lot.status().equals("SOLD") ? String.valueOf((long) (lot.sold > 0 ? lot.sold : lot.lead)) : null,
            "saleFormatId", lot.sale.type.equals("timed") ? "TAL" : "RAMP", "saleGroupGUID", lot.sale.groupGuid(lot.ring));
        listing.add("getListingState", listingState(lot, customer));
        listing.add("getBidLog", bidLog(lot));
        listing.add("getSaleEvent", saleEvent(lot.sale));
        return listing;
    }

    JsonArray bidLog(Lot lot) {
        JsonArray log = new JsonArray();
        for (JsonObject entry : lot.log) log.add(entry);
        return log;
    }

    /** The AppSync Asset with everything the app's queries select. */
    JsonObject asset(Lot lot, String customer) {
        JsonObject d = lot.d;
        JsonArray photos = new JsonArray();
        for (int n = 1; n <= d.get("photos").getAsInt(); n++) {
            photos.add(o("assetGUID", lot.guid, "imageId", lot.guid + "-" + n, "mediaType", "IMAGE", "image", lot.image(n),
                "thumbnail", lot.image(n), "isHero", true, "isPrimaryPhoto", n == 1, "recordType", "PHOTO", "title", lot.title()));
        }
        JsonArray report = new JsonArray();
        JsonArray inspection = d.getAsJsonArray("inspection");
        for (int i = 0; i < inspection.size(); i++) {
            JsonArray row = inspection.get(i).getAsJsonArray();
            report.add(o("label", row.get(0).getAsString(), "key", "field" + i, "value", row.get(1).getAsString(), "order", i));
            photos.add(o("assetGUID", lot.guid, "recordType", "InspectionItem", "sectionId", "S" + i, "title", row.get(0).getAsString(),
                "description", row.get(1).getAsString(), "inspectionAttribute", a(o("attributeType", "TEXT", "attributeLabelId", i,
                    "attributeLabelText", row.get(0).getAsString(), "attributeValueId", i, "attributeValueText", row.get(1).getAsString()))));
        }
        JsonArray features = new JsonArray();
        for (JsonElement f : d.getAsJsonArray("features")) features.add(o("locale", "en", "text", f.getAsString()));
        double hours = lot.num("hours"), km = lot.num("km");
        JsonObject asset = o("assetGUID", lot.guid, "equipmentId", lot.equipmentId, "hasComponentAssets", false,
            "itemNumber", d.get("itemNumber").getAsInt(), "manufacturer", s(d, "make"), "manufactureYear", d.get("year").getAsInt(),
            "modelDesc", s(d, "model"), "modelName", s(d, "model"), "serialNumber", s(d, "serial"), "sourceSystem", "RB",
            "assetDescription", a(o("locale", "en", "text", lot.title())),
            "assetStorageLocation", o("address", address(lot.sale)),
            "assetGroupUnified", o("assetCategory", lot.tax[3], "assetEquipmentCode", s(d, "type"), "assetEquipmentType", lot.tax[4]),
            "usage", hours > 0 ? o("unit", "hours", "value", String.valueOf((long) hours)) : o("unit", "km", "value", String.valueOf((long) km)),
            "assetAuction", o("auctionEventGUID", lot.sale.guid, "buyingPlatform", "R", "channel", "RB", "dayOfSale", 1,
                "isInYard", lot.flag("inYard"), "saleGroupGUID", lot.sale.groupGuid(lot.ring), "saleNumber", lot.sale.number,
                "saleType", lot.sale.type.equals("timed") ? "TAL" : "OLR"),
            "inspection", o("currentInspectionStatus", "INSPECTION_COMPLETED", "inspectionType", "STANDARD", "isIroncladAssured", lot.flag("ironclad")),
            "detailSpecification", o("comesWithDescription", String.join(", ", strings(d.getAsJsonArray("features"))),
                "condition", lot.flag("unused") ? "Unused" : "Used", "isComponent", false, "isWarrantyEligible", lot.flag("ironclad"),
                "features", features),
            "image", o("large", lot.image(1), "medium", lot.image(1), "small", lot.image(1)),
            "titles", o("hasBillOfSale", true, "titleRequired", false),
            "getInspection", o("assetGUID", lot.guid, "sourceSystem", "RB", "fields", report),
            "getAssetInspection", photos, "getAssociatedAssets", new JsonArray(),
            "getLot", o("assetGUID", lot.guid, "listingGUID", lot.listing, "lotNumber", lot.lot, "lotNumberFull", String.valueOf(lot.lot),
                "lotNumberModifier", "", "sellingMethod", lot.sale.type.equals("timed") ? "TAL" : "OLR", "sellByUnit", false,
                "isDalleLiaEnabled", lot.sale.type.equals("upcoming"), "isDealerDismantler", lot.flag("dealerDismantler"), "saleEventGUID", lot.sale.guid,
                "saleNumber", lot.sale.number, "isOnlineBiddingEnabled", !lot.sale.type.equals("upcoming"),
                "listingDetails", o("channel", "RB", "dayOfSale", "1", "buyingPlatform", "R", "previewBiddingTime", lot.sale.start - 24 * HOUR,
                    "startBiddingTime", lot.sale.start)),
            "getAssetDocuments", a(o("assetGUID", lot.guid, "documentName", "Inspection report", "documentURL",
                base + "pdp/" + s(d, "itemNumber"), "documentType", "INSPECTION", "isPublic", true, "orderNumber", 1)));
        asset.add("getListing", listing(lot, customer));
        return asset;
    }

    // ---- helpers

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis / 1000 * 1000).toString();
    }

    static String s(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) for (JsonElement e : array) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    /** A JSON object from key/value pairs (values: JsonElement, String, Number, Boolean, Collection or null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... values) {
        JsonArray array = new JsonArray();
        for (Object v : values) array.add(j(v));
        return array;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) return new JsonPrimitive(((Double) v).longValue());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object e : (Collection<?>) v) array.add(j(e));
            return array;
        }
        return new JsonPrimitive(v.toString());
    }
}

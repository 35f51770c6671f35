/*
 * Checks the app's search, forced-update and live-bidding models against the replacement back end
 * over HTTP on localhost:8370, sending them as JSON made by plain Gson. The server is started once
 * for the whole class, and every test goes through call, which posts a JSON body when one is given
 * and otherwise makes a GET, then hands back the raw answer text. The live bid test depends on
 * call order: connect gives a session id, a first read of the message log from 0 returns a next
 * cursor, and the read after the bid starts at that cursor so it sees only messages the bid
 * caused.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRequest;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateResponse;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetAskPriceLabel;
import com.landanor.RitchieBros.models.bidding.Outgoing.SubmitBid;
import com.landanor.RitchieBros.search.data.Range;
import com.landanor.RitchieBros.search.data.SearchRequestAggregation;
import com.landanor.RitchieBros.search.data.SortBy;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's request and response models against the replacement back end (stubs/server), sent as MarketplaceApi's plain Gson sends them. */
public class ReplacementBackEndTest {
    /**
     * Default Gson leaves null fields out of the JSON, so the null arguments given to
     * SearchRequestAggregation and SubmitBid below are never sent.
     */
    private static final Gson GSON = new Gson();
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Runs once before any test, so every test shares one server on port 8370, along with whatever
     * state it keeps; the port must match the one in call.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.start(8370);
    }

    /**
     * With no body, the builder's default GET is used. The answer text is returned whatever the
     * HTTP status, so a failing endpoint shows up later as a JSON parse error or a failed
     * assertion. try-with-resources closes the response after the body is read.
     */
    private String call(String path, Object body) throws IOException {
        Request.Builder request = new Request.Builder().url("http://localhost:8370" + path);
        if (body != null) request.post(RequestBody.create(GSON.toJson(body), MediaType.get("application/json")));
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void searchWithCategoryAndYearFilterReturnsTheMatchingItems() throws IOException {
        // Map.of throws on null values, so only filters that are set can go in. These ask for
        // Preview listings in CAT-EXC with a manufacture year from 2020 upward, the upper bound
        // being the string "Infinity".
        Map<String, Object> filters = Map.of("listingStatuses", List.of("Preview"), "categories", List.of("CAT-EXC"),
            "manufactureYearRange", new Range("2020", "Infinity"));
        // Sorting by manufactureYear descending is what puts the 2024 record ahead of the 2021 one
        // in the assertions below.
        Map<String, Object> params = Map.of("from", 0, "size", 48, "filters", filters, "sortBy", new SortBy("manufactureYear", "desc"),
            "aggregations", new SearchRequestAggregation[] {new SearchRequestAggregation("manufacturers", null, null)});
        JsonObject result = JsonParser.parseString(call("/marketplace-listings-service/v1/api/search", params)).getAsJsonObject();
        assertEquals(2, result.get("totalAmount").getAsInt());
        JsonArray records = result.getAsJsonArray("records");
        assertEquals("2024 Kubota U17 Mini Excavator", records.get(0).getAsJsonObject().get("assetDescription").getAsString());
        assertEquals("2021 Volvo EC220E Crawler Excavator", records.get(1).getAsJsonObject().get("assetDescription").getAsString());
        // aggregations[0] is the single manufacturers aggregation requested above. Two buckets fit
        // the two matching records, which have different makes.
        JsonArray makes = result.getAsJsonArray("aggregations").get(0).getAsJsonObject().getAsJsonArray("buckets");
        assertEquals(2, makes.size());
    }

    @Test
    public void forcedUpdateAnswersFromTheAppVersionSent() throws IOException {
        String path = "/mobilemarketplace/v1/check-forced-update";
        // A request built with version 0.0.0 must be told to update and one built with 9.1.0 must
        // not; the same build number and platform are sent both times.
        assertTrue(GSON.fromJson(call(path, new ForcedUpdateRequest("0.0.0", "1", "android")), ForcedUpdateResponse.class).isApp());
        assertFalse(GSON.fromJson(call(path, new ForcedUpdateRequest("9.1.0", "1", "android")), ForcedUpdateResponse.class).isApp());
    }

    /**
     * Walks every message and keeps overwriting found, so the body of the last message with that
     * name wins; if no message has that name, null is returned.
     */
    private <T> T last(JsonArray messages, String name, Class<T> type) {
        T found = null;
        for (JsonElement m : messages) if (m.getAsJsonObject().get("name").getAsString().equals(name)) found = GSON.fromJson(m.getAsJsonObject().get("body"), type);
        return found;
    }

    @Test
    public void aSubmittedLiveBidRaisesTheAskAndMakesTheBidderHigh() throws IOException {
        // An empty map is passed so that connect goes out as a POST with body {}; a null body
        // would make it a GET.
        String session = JsonParser.parseString(call("/liveauction/2031/2/connect?bidder=501", Map.of())).getAsJsonObject().get("sessionId").getAsString();
        JsonObject before = JsonParser.parseString(call("/live/" + session + "/messages?after=0", null)).getAsJsonObject();
        // The current ask is taken from the most recent setAskPriceLabel, because an earlier label
        // may already be out of date.
        long ask = Long.parseLong(last(before.getAsJsonArray("messages"), "setAskPriceLabel", SetAskPriceLabel.class).rawAskPrice);

        SubmitBid bid = new SubmitBid(session, "SE-2031", null, null, null);
        // The bid goes out wrapped as {name, body}, with SubmitBid.callback as the name, which is
        // the same shape as the messages the log returns.
        JsonObject sent = JsonParser.parseString(call("/live/" + session + "/send", Map.of("name", SubmitBid.callback, "body", bid))).getAsJsonObject();
        assertTrue(sent.get("accepted").getAsBoolean());

        // Starting at the next value from the first read skips the messages already seen, so
        // last() below only finds labels and statuses that came after the bid.
        JsonArray after = JsonParser.parseString(call("/live/" + session + "/messages?after=" + before.get("next").getAsInt(), null))
            .getAsJsonObject().getAsJsonArray("messages");
        assertTrue(Long.parseLong(last(after, "setAskPriceLabel", SetAskPriceLabel.class).rawAskPrice) > ask);
        assertEquals(SessionStatus.HighBidder, last(after, "sessionStatus", SessionStatus.class).state);
    }
}

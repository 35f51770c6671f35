/*
 * Plain web pages of the replacement back end (stubs/server): stands in for the web site pages the app's web
 * views and browser links open (home, item and auction information, timed-auction attend page, wire-transfer
 * instructions, bidding limits, account profile and purchases), in their plainest form, built from the data.
 */
package server;

import static server.Store.iso;
import static server.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.ReplacementServer.Req;
import server.ReplacementServer.Res;
import server.Store.Lot;
import server.Store.Sale;

final class Pages {
    private Pages() {
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String lotRow(Store store, Lot lot) {
        return "<li><a href=\"" + store.base + "pdp/" + s(lot.d, "itemNumber") + "\">Lot " + lot.lot + ": " + esc(lot.title()) + "</a> ("
            + lot.status().toLowerCase() + (lot.count > 0 ? ", high bid " + (long) lot.lead + " " + lot.sale.currency : "")
            + (lot.sale.type.equals("timed") ? ", closes " + iso(lot.end) : "") + ")</li>";
    }

    static Res page(Store store, Req r, String path, String[] seg) {
        StringBuilder b = new StringBuilder();
        if (path.equals("/")) {
            b.append("<ul>");
            for (Sale sale : store.sales.values()) {
                b.append("<li><a href=\"").append(store.base).append("auction-information/").append(sale.number).append("\">")
                    .append(esc(s(sale.d, "name"))).append("</a>, ").append(iso(sale.start)).append("</li>");
            }
            return Res.html("Equipment auctions", b.append("</ul>").toString());
        }
        if (path.equals("/tal") || seg[0].equals("auction-information")) {
            Sale sale = store.sale(path.equals("/tal") ? r.q("auction") : seg.length > 1 ? seg[1] : null);
            if (sale == null) return null;
            b.append("<p>").append(esc(s(sale.d, "about"))).append("</p><p>").append(esc(s(sale.d, "street") + ", " + s(sale.d, "city")))
                .append("; ").append(iso(sale.start)).append(" to ").append(iso(sale.end)).append("</p><ul>");
            for (Lot lot : store.lots.values()) if (lot.sale == sale) b.append(lotRow(store, lot));
            if (r.q("bidder") != null) b.append("</ul><p>Bidding as bidder ").append(esc(r.q("bidder"))).append("</p>");
            return Res.html(esc(s(sale.d, "name")), b.toString());
        }
        if (seg[0].equals("pdp") || seg[0].equals("idp")) {
            Lot lot = store.lot(seg[0].equals("pdp") && seg.length > 1 ? seg[1] : r.q("invId"));
            if (lot == null) return null;
            b.append("<img src=\"").append(lot.image(1)).append("\" alt=\"photo\"><ul>").append(lotRow(store, lot));
            for (JsonElement row : lot.d.getAsJsonArray("inspection")) {
                b.append("<li>").append(esc(row.getAsJsonArray().get(0).getAsString())).append(": ")
                    .append(esc(row.getAsJsonArray().get(1).getAsString())).append("</li>");
            }
            b.append("<li>Serial ").append(esc(s(lot.d, "serial"))).append(", ").append(esc(s(lot.sale.d, "name"))).append("</li></ul>");
            return Res.html(esc(lot.title()), b.toString());
        }
        if (path.startsWith("/app/bid-deposit-wire-transfer-information")) {
            JsonObject wire = store.data.getAsJsonObject("wireTransfer");
            b.append("<p>Send your bidding deposit by wire transfer to:</p><ul>");
            for (String key : wire.keySet()) b.append("<li>").append(key).append(": ").append(esc(s(wire, key))).append("</li>");
            b.append("</ul><p>Quote your customer number ").append(esc(s(store.user, "customerId"))).append(".</p>");
            return Res.html("Wire transfer instructions", b.toString());
        }
        if (path.startsWith("/buying/bidding-limits-and-deposits")) {
            b.append("<p>Your bidding limit is set by your deposit. Bid increments:</p><ul>");
            for (JsonElement e : store.data.getAsJsonArray("increments")) {
                JsonObject i = e.getAsJsonObject();
                b.append("<li>").append(i.get("from")).append(" to ").append(i.get("to")).append(": ").append(i.get("step")).append("</li>");
            }
            return Res.html("Bidding limits and deposits", b.append("</ul>").toString());
        }
        if (path.startsWith("/myaccount/profile")) {
            b.append("<p>").append(esc(s(store.user, "firstName") + " " + s(store.user, "lastName") + ", " + s(store.user, "email"))).append("</p><ul>");
            for (JsonElement a : store.user.getAsJsonArray("accounts")) {
                b.append("<li>").append(esc(s(a, "name"))).append(": bidding ").append(a.getAsJsonObject().get("biddingActive").getAsBoolean() ? "active" : "not active")
                    .append(", limit ").append(s(a, "maxBiddingLimit")).append(" ").append(s(a, "currency")).append("</li>");
            }
            return Res.html("My profile", b.append("</ul>").toString());
        }
        if (path.startsWith("/myaccount/my-purchases")) {
            b.append("<ul>");
            for (Lot lot : store.lots.values()) {
                boolean mine = lot.status().equals("SOLD") && (s(store.user, "customerId").equals(lot.leader) || lot.leaderBidder != null
                    && store.accountOfBidder(lot.sale, lot.leaderBidder) != null);
                if (mine) b.append(lotRow(store, lot));
            }
            return Res.html("My purchases", b.append("</ul>").toString());
        }
        return null;
    }
}

package app.auction.entry;

import app.auction.AuctionRepository2;
import auction.bidder.AccountWrapper;
import com.landanor.RitchieBros.taltss.TalTssBidDataSource;
import search.Location2;

/**
 * A screen from which an auction is entered: it shows the entry flow's messages and next steps.
 */
public interface AuctionEntryListener extends ToastOwner {
    void showMessage(int resourceId, String type);

    void showRiskAndBidding(AccountWrapper account, Location2 location);

    void checkTermsAndConditions(String eventGuid, String authority);

    void onCalveLixClicked();

    TalTssBidDataSource getTalViewModel();

    AuctionRepository2 getAnalyticsTracker();

    void showCautionStatus();

    void prepareTalEntry();

    void onCalveLixComplete();

    void onError(Throwable error);
}

/*
 * Declares lifecycle hooks (onStart2, onResume2, onStop, onDestroy2), loading and opening an
 * asset's details, placing and submitting bids, saving an address, a token getter and setter, an
 * error event handler, and getters for several view models and state objects.
 */
package app.bidding3;

import app.userinfo.UserInfoRepository;
import app.verify.flow.ToastType;

import app.account.UserInfoModel;
import app.auction.priority.ErrorType2;
import app.auction.priority.DalleLiaDisplayBuilder;
import app.auction.priority.ProductDetailsModel;
import app.auction.priority.ProductDetailsState;
import auction.bidder.AccountWrapper;
import app.bidhistory.DaltaNorViewModel;
import app.dalleLia.DalleLiaStep;
import app.dalleLia.DalleLiaViewModel;
import search.Location2;

import com.landanor.RitchieBros.details.data.AssetDetail;
import com.landanor.RitchieBros.norrovo.BidContext;
import com.landanor.RitchieBros.taltss.TalTssBidDataSource;
import com.landanor.database.Address;

public interface DetailsPresenter {


    /**
     * Returns a DalleLiaViewModel despite the getter name.
     */
    DalleLiaViewModel getAssetInfo();

    void loadAssetDetail(ProductDetailsState state  , AssetDetail data1);

    void submitBid(UserInfoRepository repo , AccountWrapper wrapper  , Location2 location);

    void onResume2();

    /**
     * Six String parameters sit beside the Address, so the compiler cannot catch swapped
     * arguments; callers must keep this exact order.
     */
    void saveAddress(String userName, String phoneNumber, String company, Address address, String email, String id, String alternativePhone);

    void onStart2();

    void showLoadingView();

    void onStop();

    void onDestroy2();

    void onEvent(ErrorType2 type);

    /**
     * Takes a DalleLiaStep and a BidContext, unlike submitBid, which takes the user repository,
     * account wrapper and location.
     */
    void placeBid(DalleLiaStep step , BidContext bidContext);


    DaltaNorViewModel getBidState();

    void openBidPage(ProductDetailsState state  , AssetDetail data1 , DalleLiaDisplayBuilder builder , ProductDetailsModel model);

    UserInfoModel getPriceState();


    String getToken();

    void setToken(String token);


    void sendEmail(  String email , ToastType type );

    TalTssBidDataSource getTaltssState();
}

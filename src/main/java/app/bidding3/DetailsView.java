/*
 * Display operations for a details screen: loading, error, empty state, images, bid dialog,
 * messages, finishing, plus Startable's members.
 */
package app.bidding3;

import app.auction.priority.ButtonAction;
import app.push.Startable;

public interface DetailsView extends Startable {
     void showLoading();

     void showError();

     void showEmptyState();

     void showImages(String[] data);
     void hideProgress();

     void refreshDetails();

     void showBidDialog(ButtonAction action);

     void finishView();

     void showMessage(ButtonAction action);
}

/*
 * Builds the DalleLiaViewModel through the module's createViewModel with the repository, auction
 * repository and session manager; a null view model throws rather than being returned.
 */
package app.dalleLia;

import app.auction.AuctionRepository2;
import app.auth.UserSessionManager;

import dagger.internal.Preconditions;

import norroVo.DalleLiaRepository;

public final class DalleLiaRepositoryProvider {
  public static DalleLiaViewModel a(BidViewProvider module, DalleLiaRepository dalleLiaRepository,
      AuctionRepository2 auctionRepository, UserSessionManager loginManager) {
    return Preconditions.checkNotNullFromProvides(module.createViewModel(dalleLiaRepository, auctionRepository, loginManager));
  }
}

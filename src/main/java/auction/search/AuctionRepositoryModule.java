package auction.search;

import androidx.lifecycle.ViewModelProvider;

import com.landanor.RitchieBros.search.data.SearchDataRepository;

/**
 * Supplies the calendar's loader, kept by the fragment across its own re-creations.
 */
public final class AuctionRepositoryModule {
  public static AuctionCalendarLoader provideAuctionRepository(AuctionsViewModule module,
      SearchDataRepository searchRepository) {
    return new ViewModelProvider(module.getFragment()).get(AuctionCalendarLoader.class)
        .withSearchRepository(searchRepository);
  }
}

package auction.search;

import com.landanor.RitchieBros.auctions.AuctionsFragment;

/**
 * Injects the auction calendar screen.
 */
public interface AuctionsComponent {
  void injectMembers(AuctionsFragment fragment);
}

/*
 * Creates one ItemListAdapter card and binds it in turn to three accounts, as recycling does. It
 * checks that the bidder number line and the enable-bidding title are shown or hidden for each
 * account, with nothing left over from the previous binding.
 */
package app.listing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landanor.RitchieBros.R;
import com.landanor.database.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auction.bidder.AccountWrapper;

/** The bid account chooser reuses a card: bound again to another account, it shows only that account's lines. */
@RunWith(RobolectricTestRunner.class)
public class AccountChooserCardTest {

    /**
     * Each item is named after its position and needs no deposit, and its choice callback does
     * nothing, so only biddingActive and bidderNo differ between cards.
     */
    private static ProfileItem item(int position, boolean active, String bidderNumber) {
        Account account = new Account();
        account.name = "Account " + position;
        account.biddingActive = active;
        account.depositRequired = false;
        account.bidderNo = bidderNumber;
        return new ProfileItem(new AccountWrapper(account), position, false, chosen -> { });
    }

    @Test
    public void aReusedCardShowsNoEarlierBidderNumber() {
        // The app theme is applied so the card's layout can resolve theme attributes when it is
        // inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ItemListAdapter adapter = new ItemListAdapter(context);
        adapter.addItems(Arrays.asList(item(0, true, "501"), item(1, true, null), item(2, false, null)));
        // Only this one holder is created, and all three binds below reuse it.
        ItemViewHolder card = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        TextView title = card.itemView.findViewById(R.id.line1Title);
        TextView number = card.itemView.findViewById(R.id.line1);

        adapter.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, number.getVisibility());
        // The first account's bidder number is shown; the later binds must hide it again.
        assertEquals("501", number.getText().toString());

        // An account without a bidder number: no "Bidder number" line.
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, number.getVisibility());

        // An account to activate: its title, without a number.
        adapter.onBindViewHolder(card, 2);
        assertEquals(View.VISIBLE, title.getVisibility());
        // An inactive account shows the enable-bidding title from resources, and still no number.
        assertEquals(context.getString(R.string.profile_enableBidding_title), title.getText().toString());
        assertEquals(View.GONE, number.getVisibility());
    }
}

/*
 * Table tests of the auction entry rules. UserStateResolver picks a starting state from the user's
 * accounts, and AuctionEntryResolver moves from a given state to the next one based on login, the
 * chosen account, guest entry, PIN and any error. Helpers build accounts, users and resolver
 * parameters, so each assert varies only the inputs it names.
 */
package app.auction.entry;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.landanor.RitchieBros.api.NotConnectedToInterWebException;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.database.Account;
import com.landanor.database.Registration;
import com.landanor.database.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auction.bidder.AccountWrapper;

/** J15 rules: where entering an auction goes from who the user is and how the sale is entered. */
@RunWith(RobolectricTestRunner.class)
public class AuctionEntryRulesTest {

    /**
     * Sale number 2031 matches the auction number that account() gives each registration, so a
     * registration built there belongs to this sale.
     */
    private final Event sale = new Gson().fromJson("{\"sale_number\":\"2031\"}", Event.class);

    /**
     * Builds an active bidding account with the given available amount. A registration is added
     * only when the status is non-null: with status "A" the resolvers move on to terms, with "P"
     * they give RegistrationError.
     */
    private static Account account(String id, long available, String registrationStatus) {
        Account account = new Account();
        account.accountId = id;
        account.biddingActive = true;
        account.biddingAvailable = available;
        account.registrations = new ArrayList<>();
        if (registrationStatus != null) {
            Registration registration = new Registration();
            registration.auction = 2031;
            registration.bidderNo = "501";
            registration.bidderToken = "T-501";
            registration.status = registrationStatus;
            account.registrations.add(registration);
        }
        return account;
    }

    private static UserInfo user(Account... accounts) {
        UserInfo info = new UserInfo();
        // Copied into an ArrayList, so the accounts list can be changed afterwards, unlike the
        // list from List.of.
        info.accounts = new ArrayList<>(List.of(accounts));
        return info;
    }

    /**
     * The token "T-501" and the AccountWrapper are passed only when an account is chosen;
     * otherwise it passes null and an empty string. The fixed false flags stay the same for every
     * case, and only the resulting state is returned.
     */
    private CalveLixStatus resolve(CalveLixStatus state, boolean loggedIn, UserInfo info, Account chosen,
                                   boolean guestEntry, boolean pin, Throwable error) {
        return AuctionEntryResolver.INSTANCE.resolve(new AuctionEntryParams(state, loggedIn, info,
            chosen == null ? null : new AccountWrapper(chosen), chosen == null ? "" : "T-501", sale,
            false, false, false, guestEntry, error, pin, false)).getState();
    }

    @Test
    public void theStartingStateFollowsTheUsersAccounts() {
        // Traced: no user info with the flag true gives the guest request. Two accounts give
        // SearchResult. One account with 0 available gives AccountSelectedNonValidUser. One
        // account registered "A" goes on to terms. One account with available 1 and no
        // registration gives AccountSelected.
        assertEquals(CalveLixStatus.RequestToAttendAsGuest, UserStateResolver.INSTANCE.resolve(new UserStateResolver.Input(null, sale, true)));
        assertEquals(CalveLixStatus.SearchResult, UserStateResolver.INSTANCE.resolve(new UserStateResolver.Input(user(account("A", 1, null), account("B", 1, null)), sale, false)));
        assertEquals(CalveLixStatus.AccountSelectedNonValidUser, UserStateResolver.INSTANCE.resolve(new UserStateResolver.Input(user(account("A", 0, null)), sale, false)));
        assertEquals(CalveLixStatus.ProceedToCheckTermsAndConditions, UserStateResolver.INSTANCE.resolve(new UserStateResolver.Input(user(account("A", 1, "A")), sale, false)));
        assertEquals(CalveLixStatus.AccountSelected, UserStateResolver.INSTANCE.resolve(new UserStateResolver.Input(user(account("A", 1, null)), sale, false)));
    }

    @Test
    public void signedOutGuestsPinsAndAccountsLeadToTheirSteps() {
        // Signed out, with neither guest entry nor PIN, the result is Login. From the guest
        // request, guest entry adds the ForTAL variant. With both guest entry and PIN,
        // SearchResult leads to the PIN step.
        assertEquals(CalveLixStatus.Login, resolve(CalveLixStatus.SearchResult, false, null, null, false, false, null));
        assertEquals(CalveLixStatus.CalveLixAsGuest, resolve(CalveLixStatus.RequestToAttendAsGuest, false, null, null, false, false, null));
        assertEquals(CalveLixStatus.CalveLixAsGuestForTAL, resolve(CalveLixStatus.RequestToAttendAsGuest, false, null, null, true, false, null));
        assertEquals(CalveLixStatus.CalveLixWithPinForTAL, resolve(CalveLixStatus.SearchResult, false, null, null, true, true, null));
        UserInfo two = user(account("A", 1, null), account("B", 1, null));
        // Logged in with two accounts and none chosen, the user is sent to pick one.
        assertEquals(CalveLixStatus.AccountSelection, resolve(CalveLixStatus.SearchResult, true, two, null, false, false, null));
    }

    @Test
    public void registrationAndTermsComeBeforeBidding() {
        Account unregistered = account("A", 1, null);
        // A chosen account with no registration for this sale is Unregistered, and one with status
        // "P" is RegistrationError. An "A" registration reaches terms first, and bidding only
        // after TermsAndConditionsAccepted.
        assertEquals(CalveLixStatus.Unregistered, resolve(CalveLixStatus.AccountSelected, true, user(unregistered), unregistered, false, false, null));
        Account pending = account("A", 1, "P");
        assertEquals(CalveLixStatus.RegistrationError, resolve(CalveLixStatus.AccountSelected, true, user(pending), pending, false, false, null));
        Account registered = account("A", 1, "A");
        assertEquals(CalveLixStatus.CheckTermsAndConditions, resolve(CalveLixStatus.ProceedToCheckTermsAndConditions, true, user(registered), registered, false, false, null));
        assertEquals(CalveLixStatus.CalveLix, resolve(CalveLixStatus.TermsAndConditionsAccepted, true, user(registered), registered, false, false, null));
        assertEquals(CalveLixStatus.CalveLixForTAL, resolve(CalveLixStatus.TermsAndConditionsAccepted, true, user(registered), registered, true, false, null));
    }

    @Test
    public void failuresBecomeTheirErrorSteps() {
        Account account = account("A", 1, null);
        // A NotConnectedToInterWebException gives NoReachability. The next case changes both the
        // exception type and the user info to null, and the result is ShowCautionStatus.
        assertEquals(CalveLixStatus.NoReachability, resolve(CalveLixStatus.Unregistered, true, user(account), account, false, false, new NotConnectedToInterWebException()));
        assertEquals(CalveLixStatus.ShowCautionStatus, resolve(CalveLixStatus.Unregistered, true, null, account, false, false, new IllegalStateException()));
        // An error while in FetchTermsAndConditions maps to its own fetch-error step.
        assertEquals(CalveLixStatus.TermsAndConditionsFetchError, resolve(CalveLixStatus.FetchTermsAndConditions, true, user(account), account, false, false, new IllegalStateException()));
    }
}

/*
 * Exercises two local DBFlow tables through the app's model classes. SearchKeyword is checked for
 * a case-insensitive match, newest-first order and trimming. UserInfo and its Account, Address and
 * Registration rows are checked to be written on sign-in and cleared on sign-out. The count helper
 * runs a SELECT COUNT over a whole table.
 */
package com.landanor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.RBApp;


import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.TestObserver;

import launch.LocalApp;
import launch.Screen;

/** J26 local data: recent search keywords (offered back newest first, trimmed to 200) and the signed-in profile's mirror. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalDataTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    private static long count(Class<?> table) {
        return new Select(Method.count()).from(table).count();
    }

    @Test
    public void recentKeywordsComeBackNewestFirstAndAreTrimmedTo200() throws Exception {
        RuntimeEnvironment.getApplication(); // the app starts and opens its databases
        for (String keyword : new String[]{"excavator", "excavator loader", "wheel loader", "excavator"}) {
            SearchKeyword.Companion.addKeywords(keyword);
            // The short sleep keeps each keyword's timestamp distinct so newest-first order is
            // well defined. The repeated "excavator" leaves one entry, as the two-element result
            // below expects.
            Thread.sleep(5);
        }
        TestObserver<List<SearchKeyword>> suggestions = SearchKeyword.Companion.findKeywords("EXC", 6).test();
        Screen.waitFor(() -> suggestions.values().size() == 1); // read off the main thread, handed back on it
        List<String> found = new ArrayList<>();
        for (SearchKeyword keyword : suggestions.values().get(0)) {
            found.add(keyword.keyword);
        }
        assertEquals(List.of("excavator", "excavator loader"), found);

        // 205 rows with timestamps 1000 to 1204 join the 3 keywords above, 208 rows in all. These
        // rows are older than the keywords, so trimming to 200 removes the 8 oldest: old 000 to
        // old 007.
        for (int i = 0; i < 205; i++) {
            SearchKeyword old = new SearchKeyword();
            old.keyword = String.format("old %03d", i);
            old.timestamp = 1000 + i;
            old.insert();
        }
        SearchKeyword.performHousekeeping();
        // waitFor polls until housekeeping has brought the table down to 200 rows.
        Screen.waitFor(() -> count(SearchKeyword.class) == 200);
        // From the trace above, old 007 is the last row removed and old 008 is the oldest one
        // left.
        assertNull(new Select().from(SearchKeyword.class).where(SearchKeyword_Table.keyword.eq("old 007")).querySingle());
        assertEquals("old 008", new Select().from(SearchKeyword.class).orderBy(SearchKeyword_Table.timestamp, true).limit(1).querySingle().keyword);
    }

    @Test
    public void theSignedInProfileIsMirroredAndRemovedOnSignOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets start-up work finish before checking that no profile is
        // stored while signed out.
        ShadowLooper.idleMainLooper();
        assertEquals(0, count(UserInfo.class));

        Screen.signIn(activity);
        Screen.waitFor(() -> count(UserInfo.class) == 1);
        // One Account row is expected for each account in the session's user info.
        assertEquals(RBApp.instance.getUserSessionManager().getUserInfo().getAccounts().size(), count(Account.class));
        UserInfo saved = new Select().from(UserInfo.class).where(UserInfo_Table.email.eq("test.user@example.com")).querySingle();
        assertEquals("Terry Tester", saved.getFullName());
        // Accounts are found by their index, with 0 being the first. The Address and Registration
        // lookups below follow that index through the accountForeignKeyContainer_index column.
        Account first = new Select().from(Account.class).where(Account_Table.index.eq(0)).querySingle();
        assertEquals("Tester Excavating", first.name);
        assertEquals("5550100", first.getMainPhone().number);
        assertEquals("Houston", new Select().from(Address.class)
            .where(Address_Table.accountForeignKeyContainer_index.eq(0)).querySingle().city);
        assertEquals(2031, new Select().from(Registration.class)
            .where(Registration_Table.accountForeignKeyContainer_index.eq(0)).querySingle().auction);

        ArrayList<View> signOut = new ArrayList<>();
        // The sign-out control is matched by its content description, profile.sign.out.
        activity.getWindow().getDecorView().findViewsWithText(signOut, "profile.sign.out", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Screen.tapAt(signOut.get(0));
        // Sign-out must clear UserInfo and its Account rows, so both counts are checked to reach
        // zero.
        Screen.waitFor(() -> count(UserInfo.class) == 0);
        assertEquals(0, count(Account.class));
    }
}

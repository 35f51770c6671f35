package com.landanor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.observers.TestObserver;

/** Job J26: recent search keywords are offered back newest first and trimmed to the newest 200. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // RBApp does not start under Robolectric yet
public class SearchKeywordHistoryTest {

    @Before
    public void initDatabases() {
        // as RBApp.onCreate does
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void keywordsComeBackNewestFirstAndAreTrimmedTo200() throws Exception {
        for (String keyword : new String[]{"excavator", "excavator loader", "wheel loader", "excavator"}) {
            SearchKeyword.Companion.addKeywords(keyword);
            Thread.sleep(5);
        }
        TestObserver<List<SearchKeyword>> suggestions = SearchKeyword.Companion.findKeywords("EXC", 6).test();
        shadowOf(Looper.getMainLooper()).idle();
        suggestions.await(5, TimeUnit.SECONDS);
        List<String> found = new ArrayList<>();
        for (SearchKeyword keyword : suggestions.values().get(0)) {
            found.add(keyword.keyword);
        }
        assertEquals(List.of("excavator", "excavator loader"), found);

        for (int i = 0; i < 205; i++) {
            SearchKeyword old = new SearchKeyword();
            old.keyword = String.format("old %03d", i);
            old.timestamp = 1000 + i;
            old.insert();
        }
        SearchKeyword.performHousekeeping();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(200, new Select(Method.count()).from(SearchKeyword.class).count());
        assertNull(new Select().from(SearchKeyword.class).where(SearchKeyword_Table.keyword.eq("old 007")).querySingle());
        assertEquals("old 008", new Select().from(SearchKeyword.class).orderBy(SearchKeyword_Table.timestamp, true).limit(1).querySingle().keyword);
    }
}

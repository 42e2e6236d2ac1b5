/*
 * Exercises the search-history DAO on a Robolectric application context. Each test first calls
 * TestBackend.freshStatics(), then builds a new SearchhistoryImpl, and releases it afterwards. The
 * single test saves rows and overwrites one by id. It then checks that queryAll lists newest first
 * by creation time, that queryShareBuilders filters by type, and that delete by type and deleteAll
 * remove rows.
 */
package com.galdeto.dao;

import static org.junit.Assert.assertEquals;

import com.galdeto.TestBackend;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search history that the search screens keep in the app's SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class SearchhistoryDaoTest {
    /**
     * Rebuilt for every test in open() and released in release(), so no test reuses another test's
     * DAO.
     */
    private SearchhistoryDao dao;

    /**
     * Builds an unsaved entity with the fields the assertions depend on: id is what saveOrUpdate
     * matches to update a row, and time is what the listing order follows.
     */
    private static Searchhistory entry(long id, String name, String type, long time) {
        Searchhistory s = new Searchhistory();
        s.setSearchhistoryId(id);
        s.setSearchhistoryName(name);
        s.setType(type);
        s.setCreatTime(time);
        return s;
    }

    @Before
    public void open() {
        // Runs before the DAO is created, so the implementation is built after TestBackend has
        // reset its statics.
        TestBackend.freshStatics();
        dao = new SearchhistoryImpl(RuntimeEnvironment.getApplication());
    }

    @After
    public void release() {
        // JUnit runs @After even when an assertion fails, so every DAO opened in open() is
        // released.
        dao.release();
    }

    @Test
    public void savedEntriesComeBackNewestFirstAndByType() {
        dao.saveOrUpdate(entry(1L, "hotel", "store", 100L));
        dao.saveOrUpdate(entry(2L, "tea", "store", 300L));
        dao.saveOrUpdate(entry(3L, "park", "ticket", 200L));
        // saving an existing id updates it rather than adding a row
        dao.saveOrUpdate(entry(1L, "honey", "store", 100L));

        // Newest first by time: tea (300), park (200), honey (100). The rewritten id 1 kept time
        // 100, so it comes last and shows its new name.
        List<Searchhistory> all = dao.queryAll();
        assertEquals(3, all.size());
        assertEquals("tea", all.get(0).getSearchhistoryName());
        assertEquals("park", all.get(1).getSearchhistoryName());
        assertEquals("honey", all.get(2).getSearchhistoryName());

        // Only the two store rows match, and tea (id 2, time 300) comes before honey (time 100),
        // so the same order holds within a type.
        List<Searchhistory> store = dao.queryShareBuilders("store");
        assertEquals(2, store.size());
        assertEquals(Long.valueOf(2L), store.get(0).getSearchhistoryId());

        // Removes both store rows, leaving only the ticket row.
        dao.delete("store");
        assertEquals(1, dao.queryAll().size());
        dao.deleteAll();
        assertEquals(0, dao.queryAll().size());
    }
}

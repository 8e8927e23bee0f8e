/*
 * Drives the AllLists screen through the loopback Backend: each test seeds files and a Firestore
 * JSON, builds the activity, and waits with Backend.await until the shown items match. Items are
 * single-key maps, and values() flattens a shown list to one string, so a whole ordering is
 * checked in one assertion. The tests cover category lists and their cache, sorted lists with
 * search and refresh, failure states, and paging with history.
 */
package com.solroria.v2;

import android.content.Intent;
import android.view.View;

import com.solroria.v2.Activities.AghmdevM3List;
import com.solroria.v2.Activities.AllLists;
import com.solroria.v2.Activities.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AllListsAction;
import unnamed.ListCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllListsTest {

    @Before
    public void start() throws Exception {
        // Clears the served files and points app.backend at the server; the cached category list
        // is reset so one test's items never show in another.
        Backend.start();
        ListCache.primaryItems = new ArrayList<>();
    }

    /**
     * Example: items Football, Tennis and Cycling give "Football Tennis Cycling"; an empty list
     * gives an empty string.
     */
    static String values(List<HashMap<String, Object>> items) {
        StringBuilder text = new StringBuilder();
        for (HashMap<String, Object> item : items) {
            text.append(item.get("")).append(' ');
        }
        return text.toString().trim();
    }

    static HashMap<String, Object> item(String value) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("", value);
        return item;
    }

    @Test
    public void aCategoryListLoadsItsCollectionThenItsCategoriesAndIsCachedForTheNextOpen() throws Exception {
        Backend.firestore("{\"\": [{\"\": [{\"\": \"Football\"}, {\"\": \"\"}]}, {\"\": [{\"\": \"Tennis\"}]}]}");
        Backend.files.put("", "[{\"\": \"Cycling\"}]");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // openCategoryList must start AllLists; its intent is reused below to open the screen a
        // second time.
        main.openCategoryList("sports", 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AllLists lists = Robolectric.buildActivity(AllLists.class, intent).setup().get();
        // Expected order: the two named Firestore entries, without the blank one, then the file's
        // Cycling.
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("Football Tennis Cycling")));
        assertEquals(View.VISIBLE, lists.recyclerView.getVisibility());
        assertEquals(3, lists.recyclerView.getAdapter().getItemCount());
        Backend.files.put("football", "[{\"\": \"Goal\"}]");
        // Opening an item fetches the file named by its value, here football, and replaces the
        // shown list.
        lists.adapter.openItem(item("football"));
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("Goal")));

        // With the Firestore file no longer set and no await, the same list can only come from the
        // cache filled by the first open.
        System.clearProperty("app.firestore");
        AllLists again = Robolectric.buildActivity(AllLists.class, intent).setup().get();
        assertEquals("Football Tennis Cycling", values(again.displayedItems));
    }

    @Test
    public void aListOpenedByNameKeepsItsCategoriesOutOfTheCategoryCache() throws Exception {
        Backend.firestore("{\"sports\": [{\"\": [{\"\": \"Derby\"}]}], \"\": [{\"\": [{\"\": \"Football\"}]}]}");
        Backend.files.put("", "[{\"\": \"derby\"}]");
        Backend.files.put("derby", "[{\"\": \"Goal\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLists.class).putExtra("", "sports");
        AllLists sports = Robolectric.buildActivity(AllLists.class, intent).setup().get();
        assertTrue(Backend.await(() -> values(sports.displayedItems).equals("Derby Goal")));
        // The same intent with its extra replaced must show only Football; Derby here would mean
        // the named list's categories had entered the category cache.
        AllLists categories = Robolectric.buildActivity(AllLists.class, intent.putExtra("", "")).setup().get();
        assertTrue(Backend.await(() -> values(categories.displayedItems).equals("Football")));
    }

    @Test
    public void aPlainListLoadsSortedAndIsSearchedRefreshedAndSaved() throws Exception {
        Backend.files.put("", "[{\"\": \"Tennis\"}, {\"\": \"football\"}, {\"\": \"Golf\"}]");
        AllLists lists = Robolectric.buildActivity(AllLists.class).setup().get();
        // Sorting ignores case: football comes before Golf, although a plain comparison puts
        // lower-case f after G.
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("football Golf Tennis")));
        // OL matches only Golf, so search ignores case; clearing the query brings all three back.
        lists.searchView.setQuery("OL", false);
        assertEquals("Golf", values(lists.displayedItems));
        lists.searchView.setQuery("", false);
        assertEquals(3, lists.displayedItems.size());

        Backend.files.put("football", "[{\"\": \"Goal\"}]");
        lists.adapter.openItem(item("football"));
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("Goal")));
        // Back returns from the opened item to the list shown before it.
        lists.onBackPressed();
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("football Golf Tennis")));
        Backend.files.put("", "[{\"\": \"Rugby\"}]");
        // Action 3 reloads from the backend and must leave both loading indicators off.
        new AllListsAction(lists, 3).onRefresh();
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("Rugby")));
        assertTrue(!lists.swipeRefresh.isRefreshing() && lists.progressBar.getVisibility() == View.GONE);

        // No await follows, so actions 2 and 1 must refill the cleared list from what was kept,
        // without a request.
        new AllListsAction(lists, 2).run();
        lists.displayedItems.clear();
        new AllListsAction(lists, 1).onRefresh();
        assertEquals("Rugby", values(lists.displayedItems));
    }

    @Test
    public void anEmptyOrFailingListShowsNoItems() throws Exception {
        // An empty array and a 404 both end on the no-items layout; the failing case must also
        // hide the progress bar.
        Backend.files.put("", "[]");
        AllLists empty = Robolectric.buildActivity(AllLists.class).setup().get();
        assertTrue(Backend.await(() -> empty.noItemsLayout.getVisibility() == View.VISIBLE));
        Backend.files.clear();
        AllLists failing = Robolectric.buildActivity(AllLists.class).setup().get();
        assertTrue(Backend.await(() -> failing.noItemsLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failing.progressBar.getVisibility());
    }

    @Test
    public void linksArePagedFollowedBackThroughTheHistoryAndASingleLinkIsOpened() throws Exception {
        Backend.firestore("{\"lists\": [{\"\": [{\"\": \"page\"}]}]}");
        // In each page file the last entry is not shown but kept as the next token, as the checks
        // on P1 P2 and nextToken show.
        Backend.files.put("page", "[{\"\": \"P1\"}, {\"\": \"P2\"}, {\"\": \"next\"}]");
        Backend.files.put("lists", "[{\"\": \"R1\"}, {\"\": \"end\"}]");
        Backend.files.put("single", "[{\"\": \"http://127.0.0.1:9/x.m3u\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLists.class).putExtra("", "lists");
        AllLists lists = Robolectric.buildActivity(AllLists.class, intent).setup().get();
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("page")));

        // Following a page pushes the previous list onto history, so its size becomes 1.
        lists.adapter.openItem(item("page"));
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("P1 P2")));
        assertEquals("next", lists.nextToken);
        assertEquals(1, lists.history.size());

        // A list whose single entry is a link starts AghmdevM3List instead of being shown, and
        // history does not grow.
        lists.adapter.openItem(item("single"));
        assertTrue(Backend.await(() -> shadowOf(lists).peekNextStartedActivity() != null));
        assertEquals(AghmdevM3List.class.getName(), shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, lists.history.size());

        // A missing file (404) leaves the screen and history unchanged.
        lists.adapter.openItem(item("missing"));
        assertTrue(Backend.await(() -> lists.history.size() == 1));
        Backend.files.put("page", "[{\"\": \"P3\"}, {\"\": \"next\"}]");
        // Refresh reloads the current page, not the first list, and keeps history at 1.
        new AllListsAction(lists, 3).onRefresh();
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("P3")));
        assertEquals(1, lists.history.size());

        // Back pops history to the lists file, shown as R1 without its trailing entry; the back
        // button then finishes the activity.
        lists.onBackPressed();
        assertTrue(Backend.await(() -> values(lists.displayedItems).equals("R1")));
        lists.findViewById(R.id.all_lists_back).performClick();
        assertTrue(lists.isFinishing());
    }
}

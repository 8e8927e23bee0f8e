/*
 * Tests the Home activity's bottom navigation and its five fragments against the loopback Backend.
 * Each test clears the fragments' static caches, opens a tab through open(), seeds files, waits
 * for the views, and drives refreshes through HomeRefreshListener and SectionRefreshListener with
 * the kind each fragment expects. Several checks rest on those caches: reopening a tab must show
 * the old items until a refresh forces a reload.
 */
package com.solroria.v2;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.Activities.AllLists;
import com.solroria.v2.Activities.Home;
import com.solroria.v2.Fragments.Channels;
import com.solroria.v2.Fragments.Matches;
import com.solroria.v2.Fragments.Movies;
import com.solroria.v2.Fragments.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AppInit;
import unnamed.HomeRefreshListener;
import unnamed.SectionRefreshListener;

import static com.solroria.v2.AllListsTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {
    /**
     * Two playlist entries; the first carries a group title, and its URL is what the home section
     * click must open.
     */
    static final String M3U = "#EXTM3U\n#EXTINF:-1 group-title=\"G\",One\nhttp://h/1.ts\n#EXTINF:-1,Two\nhttp://h/2.ts\n";
    Home home;

    @Before
    public void start() throws Exception {
        Backend.start();
        // These caches are static and outlive the activity, so they are cleared for every test.
        com.solroria.v2.Fragments.Home.sliderItems.clear();
        com.solroria.v2.Fragments.Home.contentItems.clear();
        Channels.channelCache.clear();
        Matches.cachedMatches.clear();
        Movies.cachedMovies.clear();
        Series.cachedSeries.clear();
    }

    /**
     * Builds Home once per test, switches tabs only when the wanted one isn't already selected,
     * then idles so the fragment transaction finishes before the container is read.
     */
    Fragment open(int item) {
        if (home == null) {
            home = Robolectric.buildActivity(Home.class).setup().get();
        }
        if (home.home.navView.getSelectedItemId() != item) {
            home.home.navView.setSelectedItemId(item);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theBottomNavigationShowsTheFiveFragmentsAndTheTopicIsSubscribed() {
        Backend.files.put("", "[]");
        assertTrue(open(R.id.nav_home) instanceof com.solroria.v2.Fragments.Home);
        assertTrue(open(R.id.nav_channels) instanceof Channels);
        assertTrue(open(R.id.nav_matches) instanceof Matches);
        assertTrue(open(R.id.nav_movies) instanceof Movies);
        assertTrue(open(R.id.nav_series) instanceof Series);
        // The messaging instance records subscribed topics, so the subscription made at start can
        // be read back.
        assertTrue(FirebaseMessaging.getInstance(AppInit.getInstance()).topics.contains(""));
    }

    @Test
    public void homeShowsTheSliderMovingEveryFourSecondsAndEverySectionOnceAllAreIn() throws Exception {
        // The root list names three sections: s1 with two items, 7 served as the playlist, and a
        // blank entry; the section list and the pager both expect three.
        Backend.files.put("", "[{\"\": \"s1\"}, {\"\": \"7\"}, {\"\": \"\"}]");
        Backend.files.put("s1", "[{\"\": \"A\"}, {\"\": \"B\"}]");
        Backend.files.put("7", M3U);
        com.solroria.v2.Fragments.Home page = (com.solroria.v2.Fragments.Home) open(R.id.nav_home);
        assertTrue(Backend.await(() -> page.scrollParent.getVisibility() == View.VISIBLE));
        assertEquals(3, page.parentList.getAdapter().getItemCount());
        assertEquals(3, page.pager.getAdapter().getItemCount());
        // Just past 4 s of clock moves the slider from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, page.pager.getCurrentItem());
        ((RecyclerView) page.parentList.getChildAt(1).findViewById(R.id.section_list)).getChildAt(0).performClick();
        // The click above on the second section's first item must have started AllLists.
        assertEquals(AllLists.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((RecyclerView) page.parentList.getChildAt(2).findViewById(R.id.section_list)).getChildAt(0).performClick();
        // The third section's first item opens the first playlist entry's URL as intent data.
        assertEquals("http://h/1.ts", shadowOf(home).getNextStartedActivity().getData().toString());

        Backend.files.put("", "[{\"\": \"s1\"}]");
        // With the root list cut to s1, a refresh must rebuild to one section and hide the
        // shimmer.
        new HomeRefreshListener(page, 28).onRefresh();
        assertTrue(Backend.await(() -> page.parentList.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, page.shimmer.getVisibility());

        Backend.files.clear();
        // A failing refresh must still hide the shimmer; settle lets late posts run before the
        // pager, whose first child is its RecyclerView, is checked to be empty.
        new HomeRefreshListener(page, 28).onRefresh();
        assertTrue(Backend.await(() -> page.shimmer.getVisibility() == View.GONE));
        Backend.settle();
        assertEquals(0, ((RecyclerView) page.pager.getChildAt(0)).getChildCount());
    }

    @Test
    public void channelsLoadEachListThenComeFromTheCacheUntilRefreshed() throws Exception {
        Backend.files.put("", "[{\"\": \"c1\"}, {\"\": \"5\"}]");
        Backend.files.put("c1", "[{\"\": \"A\"}]");
        Backend.files.put("5", M3U);
        Channels channels = (Channels) open(R.id.nav_channels);
        // The adapter only appears after the load, so it is checked for null first.
        assertTrue(Backend.await(() -> channels.channelRecycler.getAdapter() != null && channels.channelRecycler.getAdapter().getItemCount() == 2));
        Backend.files.put("", "[{\"\": \"c1\"}]");
        // Leaving and returning must keep two channels though the root file now names one, since
        // the cache is used.
        open(R.id.nav_home);
        Channels again = (Channels) open(R.id.nav_channels);
        assertEquals(2, again.channelRecycler.getAdapter().getItemCount());
        new HomeRefreshListener(again, 26).onRefresh();
        // This refresh reloads, so the cache shrinks to one list; the next one fails and must
        // still hide the shimmer.
        assertTrue(Backend.await(() -> Channels.channelCache.size() == 1));
        Backend.files.clear();
        new HomeRefreshListener(again, 26).onRefresh();
        assertTrue(Backend.await(() -> again.shimmerFrame.getVisibility() == View.GONE));
    }

    @Test
    public void matchesShowTheSortedOthersThenTheLiveOnesOrNoItems() throws Exception {
        Backend.files.put("", "[{\"\": \"b\"}, {\"\": \"\"}, {\"\": \"a\"}]");
        Matches matches = (Matches) open(R.id.nav_matches);
        // All three entries are cached: a and b sorted, the blank entry last.
        assertTrue(Backend.await(() -> Matches.cachedMatches.size() == 3));
        assertEquals("a b", values(Matches.cachedMatches));
        assertEquals("", ((java.util.Map) Matches.cachedMatches.get(2)).get(""));
        assertEquals(View.VISIBLE, matches.recyclerView.getVisibility());
        Backend.files.put("", "[]");
        new SectionRefreshListener(matches, 0).onRefresh();
        assertTrue(Backend.await(() -> matches.noItemsLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void moviesAndSeriesShowSortedInColumnsFromTheCacheUntilAReloadIsForcedAndSeriesKeepThemWhenItFails() throws Exception {
        Backend.files.put("", "[{\"\": \"b\"}, {\"\": \"a\"}]");
        Movies movies = (Movies) open(R.id.nav_movies);
        assertTrue(Backend.await(() -> values(Movies.cachedMovies).equals("a b")));
        // Robolectric's default screen is 320dp wide, so a column per 160dp gives the two asserted
        // here.
        assertEquals(2, ((GridLayoutManager) movies.recyclerView.getLayoutManager()).getSpanCount());
        Series series = (Series) open(R.id.nav_series);
        assertTrue(Backend.await(() -> values(Series.cachedSeries).equals("a b")));
        Backend.files.clear();
        // A failed reload keeps the series cache and only hides the shimmer; the empty array next
        // does empty the screen.
        new SectionRefreshListener(series, 2).onRefresh();
        assertTrue(Backend.await(() -> series.shimmer.getVisibility() == View.GONE));
        assertEquals("a b", values(Series.cachedSeries));
        Backend.files.put("", "[]");
        new SectionRefreshListener(series, 2).onRefresh();
        assertTrue(Backend.await(() -> series.noItemsLayout.getVisibility() == View.VISIBLE));
        movies = (Movies) open(R.id.nav_movies);
        // Back on the Movies tab, the cached list is shown again without a request.
        assertEquals(View.VISIBLE, movies.recyclerView.getVisibility());
        new SectionRefreshListener(movies, 1).onRefresh();
        // The lambda needs an effectively final variable, and movies was reassigned above.
        Movies reloaded = movies;
        assertTrue(Backend.await(() -> reloaded.noItemsLayout.getVisibility() == View.VISIBLE));
    }
}

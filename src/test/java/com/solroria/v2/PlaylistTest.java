/*
 * Robolectric tests of the AghmdevM3List playlist screen, fed by the test Backend. Each test
 * starts Backend, which gives a base URL, may put a file under a name in Backend.files, and then
 * uses open to launch the activity on that URL. The playlist arrives after open returns, so the
 * checks wait through Backend.await or Backend.settle before reading tabs, pages and views. One
 * test takes a served playlist through tabs, search, playing and back; the other serves nothing
 * and expects no tabs.
 */
package com.solroria.v2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.Activities.AghmdevM3List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.TabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /**
     * Three entries in two groups, World in News and Pop and Rock in Music, so the News tab should
     * list 1 entry and the Music tab 2.
     */
    static final String M3U = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"l.png\" group-title=\"News\",World\nhttp://h/world.ts\n"
            + "#EXTINF:-1 group-title=\"Music\",Pop\nhttp://h/pop.ts\n#EXTINF:-1 group-title=\"Music\",Rock\nhttp://h/rock.ts\n";

    static AghmdevM3List open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AghmdevM3List.class)
                .setData(Uri.parse(url)).putExtra("", "Radio");
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(AghmdevM3List.class, intent).setup().get();
    }

    static int shown(Fragment page) {
        // requireView throws if the page has no view yet, so call this only once the pages are
        // shown.
        return ((RecyclerView) page.requireView().findViewById(R.id.tab_list)).getAdapter().getItemCount();
    }

    @Test
    public void aPlaylistShowsItsGroupsAsTabsWithTheirEntriesAndIsSearched() throws Exception {
        String backend = Backend.start();
        Backend.files.put("list.m3u", M3U);
        AghmdevM3List playlist = open(backend + "list.m3u");
        List<Fragment> pages = playlist.getSupportFragmentManager().getFragments();
        // Waits until both group pages exist and the first has its items.
        assertTrue(Backend.await(() -> pages.size() == 2 && ((TabFragment) pages.get(0)).items != null));
        assertEquals(2, playlist.tabLayout.getTabCount());
        assertEquals("Radio", playlist.titleText.getText().toString());
        assertEquals(View.GONE, playlist.progressBar.getVisibility());
        assertEquals(1, shown(pages.get(0)));

        // Selecting the second tab, Music, should show its 2 entries and hide the News page.
        playlist.tabLayout.getTabAt(1).select();
        Backend.settle();
        assertEquals(2, shown(pages.get(1)));
        assertEquals(View.GONE, pages.get(0).requireView().getVisibility());

        playlist.findViewById(R.id.m_content_search_view).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_search);
        ((SearchView) sheet).setQuery("ROCK", false);
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list);
        assertEquals(1, found.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        found.measure(0, 0);
        found.layout(0, 0, 300, 300);
        found.getChildAt(0).performClick();
        // Clicking a result starts an activity whose data is that entry's stream URL.
        assertEquals("http://h/rock.ts", shadowOf(playlist).getNextStartedActivity().getData().toString());

        playlist.backButton.performClick();
        assertTrue(playlist.isFinishing());
    }

    @Test
    public void aPlaylistThatCannotBeFetchedShowsNoTabs() throws Exception {
        String backend = Backend.start();
        // Nothing is put in Backend.files under this name, so the fetch fails and only the
        // progress bar hiding is waited for.
        AghmdevM3List playlist = open(backend + "missing.m3u");
        assertTrue(Backend.await(() -> playlist.progressBar.getVisibility() == View.GONE));
        assertEquals(0, playlist.tabLayout.getTabCount());
    }
}

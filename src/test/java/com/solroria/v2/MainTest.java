/*
 * Tests the Main activity on a Firestore JSON with two categories, sports and news, whose item
 * lists the Backend serves. It checks that categories become tabs whose pages show their items,
 * what Main shows when nothing else is served, the drawer buttons, and the double back press that
 * leaves.
 */
package com.solroria.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.Activities.AllLists;
import com.solroria.v2.Activities.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.CategoryFragment;
import unnamed.ListConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    Main main;

    @Before
    public void start() throws Exception {
        Backend.start();
        Backend.firestore("{\"\": [{\"\": \"sports\"}, {\"\": \"news\"}]}");
        Backend.files.put("sports", "[{\"\": \"Football\"}, {\"\": \"Tennis\"}]");
        Backend.files.put("news", "[{\"\": \"World\"}, {\"\": \"Local\"}, {\"\": \"Weather\"}]");
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * Reads the titles of the category list's child rows in order; it stays empty until the
     * adapter is set, and sees only rows that are laid out.
     */
    static String titles(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.category_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void theCategoriesBecomeTabsAndTheSelectedPageShowsItsItems() throws Exception {
        // The first tab's page loads first; tab 1 is named after the second category.
        assertTrue(Backend.await(() -> titles(main.getSupportFragmentManager().getFragments().get(0)).equals("Football Tennis")));
        assertEquals(2, main.tabLayout.getTabCount());
        assertEquals("news", main.tabLayout.getTabAt(1).getText().toString());
        main.tabLayout.getTabAt(1).select();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertTrue(Backend.await(() -> titles(pages.get(1)).equals("World Local Weather")));
        assertTrue(pages.get(0) instanceof CategoryFragment);
        // Only the selected page is visible: the first page stays attached but hidden.
        assertEquals(View.GONE, pages.get(0).requireView().getVisibility());
        assertEquals(View.VISIBLE, pages.get(1).requireView().getVisibility());
    }

    @Test
    public void emptySettingsShowNoNewsNoUpdateAndTheDefaultLimit() {
        assertEquals(View.GONE, main.newsText.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // Only sports and news are served, so these are what Main shows when nothing else loads:
        // no news text, no dialog and a limit of 10.
        assertEquals(10, ListConfig.limit);
    }

    @Test
    public void theDrawerButtonsOpenWhatTheirNamesSay() {
        main.openDrawerButton.performClick();
        // DrawerLayout settles its slide in computeScroll, which runs while drawing, so each round
        // draws the window and advances 50 ms of clock.
        for (int i = 0; i < 20; i++) {
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.main_drawer)));
        main.favoriteButton.performClick();
        assertEquals(AllLists.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.websiteButton.performClick();
        // The website link has data but no component, so it is left for another app to handle.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertNull(link.getComponent());
        assertNotNull(link.getData());
        main.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.offButton.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeaves() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
        // After 2.1 s the first press has expired, so this press only starts a new two-second
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // One second later is within two seconds of the previous press, so Main finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

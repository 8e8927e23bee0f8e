/*
 * One click listener type for Main's drawer, exit, search, saved list, link and share buttons. The
 * kind fixed at construction picks the action, and an unlisted kind does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.android.material.tabs.TabLayout;
import com.solroria.v2.Activities.Main;

import java.util.Map;

public class MainClickListener implements View.OnClickListener {
    public final Main main;
    public final int kind;

    public MainClickListener(Main main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: // open the drawer
                main.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case 1: // off: leave the app
                // finishAffinity closes this activity and the activities below it in the same
                // task.
                main.finishAffinity();
                break;
            case 2: // search: the current tab's list, where AllLists searches
                // With no tab selected the position is -1 and getTabAt returns null, which the
                // check below skips.
                TabLayout.Tab tab = main.tabLayout.getTabAt(main.tabLayout.getSelectedTabPosition());
                if (tab != null) {
                    // The tag must be a Map set when the tab was created; anything else throws
                    // ClassCastException here.
                    Map<String, Object> data = (Map<String, Object>) tab.getTag();
                    main.openAllLists(String.valueOf(tab.getText()), Callback.value(data), Callback.screen(data));
                }
                break;
            case 3: // favourites: the saved list
                main.openAllLists(StringDecoder.decode("", ""), StringDecoder.decode("", ""), 0);
                break;
            case 4: // facebook
            case 5: // website
            case 6: // telegram
            case 7: // whatsapp
            case 8: // youtube
            case 9: // report
            case 10: // privacy policy
                // Cases 4 to 10 fall through to this one call.
                main.openUrl(StringDecoder.decode("", ""));
                break;
            case 11: // share the app
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, StringDecoder.decode("", ""));
                // createChooser shows the app picker every time instead of using a remembered
                // default.
                main.startActivity(Intent.createChooser(share, StringDecoder.decode("", "")));
                break;
        }
    }
}

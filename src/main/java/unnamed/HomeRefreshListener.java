/*
 * One class serving several kinds, used as a refresh listener, a Runnable or a task continuation.
 * Kind 23 wires the bottom bar so each selected item replaces the fragment container with a new
 * page. Kind 26 sets a static reload flag and reloads Channels, and kind 28 clears Home's shared
 * slider and content lists before reloading. then subscribes the messaging client to the topic
 * held in owner.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.Fragments.Channels;
import com.solroria.v2.Fragments.Matches;
import com.solroria.v2.Fragments.Movies;
import com.solroria.v2.Fragments.Series;
import com.solroria.v2.R;

// 18: topic subscription, 23: Activities.Home's bottom navigation, 26/28: Channels / Fragments.Home refresh
public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener, Runnable, SuccessContinuation<Object, Object> {
    public final Object owner;
    public final int kind;

    public HomeRefreshListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        run();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 23:
                com.solroria.v2.Activities.Home home = (com.solroria.v2.Activities.Home) owner;
                home.home.navView.setOnNavigationItemSelectedListener(item -> {
                    int id = item.getItemId();
                    // Any unmatched item id, nav_home included, falls through to a new Home page.
                    Fragment page = id == R.id.nav_channels ? new Channels() : id == R.id.nav_matches ? new Matches()
                            : id == R.id.nav_movies ? new Movies() : id == R.id.nav_series ? new Series()
                            : new com.solroria.v2.Fragments.Home();
                    // Each selection builds a new fragment, so a page's state is not kept when
                    // switching tabs.
                    home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commit();
                    return true;
                });
                // Selecting home after the listener is set triggers it, so the first page is
                // loaded here.
                home.home.navView.setSelectedItemId(R.id.nav_home);
                break;
            case 26:
                // The static flag is set first so it is already true when loadChannels runs.
                Channels.channelReloadIntent = true;
                ((Channels) owner).loadChannels();
                break;
            case 28:
                // These lists are static and shared by every Home instance, so clearing them
                // empties them for all.
                com.solroria.v2.Fragments.Home.sliderItems.clear();
                com.solroria.v2.Fragments.Home.contentItems.clear();
                ((com.solroria.v2.Fragments.Home) owner).loadContent();
                break;
            default:
                break;
        }
    }

    @Override
    public final Task<Object> then(Object subscriber) {
        // The raw cast turns the Task<Void> into the declared Task<Object>.
        return (Task) ((FirebaseMessaging) subscriber).subscribeToTopic((String) owner);
    }
}

/*
 * Turns a swipe refresh into a forced reload of the fragment that matches kind; any other kind
 * does nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solroria.v2.Fragments.Matches;
import com.solroria.v2.Fragments.Movies;
import com.solroria.v2.Fragments.Series;

// Pull to refresh of Matches (0), Movies (1) and Series (2)
public class SectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Fragment fragment;
    public final int kind;

    public SectionRefreshListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        // The fragment must be of the class that matches kind, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                // The flag is set before the load method is called, and being static it is shared
                // by every Matches instance.
                Matches.forceReload = true;
                ((Matches) fragment).loadMatches();
                break;
            case 1:
                Movies.forceReload = true;
                ((Movies) fragment).loadMovies();
                break;
            case 2:
                Series.forceReload = true;
                ((Series) fragment).loadSeries();
                break;
            default:
                break;
        }
    }
}

/*
 * Filters AllLists' allItems into displayedItems as the query changes, then shows the result.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.solroria.v2.Activities.AllLists;

import java.util.HashMap;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final AllLists lists;

    public SearchQueryListener(AllLists lists) {
        this.lists = lists;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to SearchView's default handling.
        return false;
    }

    // Keeps the items whose value holds the query, ignoring case; an empty query keeps all
    @Override
    public boolean onQueryTextChange(String query) {
        // displayedItems is cleared and refilled in place while allItems is never changed, so each
        // query starts from the full set.
        lists.displayedItems.clear();
        for (HashMap<String, Object> item : lists.allItems) {
            if (Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString().toLowerCase().contains(query.toLowerCase())) {
                lists.displayedItems.add(item);
            }
        }
        lists.showList(lists.displayedItems, true);
        return true;
    }
}

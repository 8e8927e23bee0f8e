/*
 * Listener for one category's LinkListTask: on success it appends the items to AllLists' full,
 * displayed and, if present, cached lists, then redraws; on failure it only redraws.
 */
package unnamed;

import com.solroria.v2.Activities.AllLists;

import java.util.ArrayList;
import java.util.HashMap;

// Adds what one category brings to the list
public class CategoryLoadListener implements LinkListTask.Listener {
    public final AllLists lists;

    public CategoryLoadListener(AllLists lists) {
        this.lists = lists;
    }

    @Override
    public void onFailed() {
        lists.showList(lists.displayedItems, true);
    }

    @Override
    public void onLoaded(ArrayList<HashMap<String, Object>> items) {
        lists.allItems.addAll(items);
        lists.displayedItems.addAll(items);
        // When cachedItems is null, only the other two lists grow.
        if (lists.cachedItems != null)
            lists.cachedItems.addAll(items);
        lists.showList(lists.displayedItems, true);
    }
}

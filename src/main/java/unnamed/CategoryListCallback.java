/*
 * ListCallback for the categories query on AllLists: every outcome redraws the displayed list, and
 * when loadEach is set a field of each result map starts a LinkListTask whose CategoryLoadListener
 * appends that category's items later.
 */
package unnamed;

import com.solroria.v2.Activities.AllLists;

import java.util.List;
import java.util.Map;

// The categories list: with loadEach, each category's id is loaded into the list
public class CategoryListCallback implements ListCallback {
    public final AllLists lists;
    public final boolean loadEach;

    public CategoryListCallback(AllLists lists, boolean loadEach) {
        this.lists = lists;
        this.loadEach = loadEach;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onError(String error) {
        lists.showList(lists.displayedItems, true);
    }

    @Override
    public void onResult(List data) {
        if (loadEach) {
            for (Object item : data) {
                // Tasks run independently, so items are appended in completion order, not list
                // order; every item is cast to Map.
                new LinkListTask(new CategoryLoadListener(lists)).execute(Utils.orEmpty(((Map) item).get(StringDecoder.decode("", ""))).toString());
            }
        }
        // Redraws at once with what is displayed now; each finished task redraws again.
        lists.showList(lists.displayedItems, true);
    }
}

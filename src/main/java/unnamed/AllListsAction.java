/*
 * Runs one of five actions on an AllLists screen, chosen by kind, either as a plain Runnable or as
 * a swipe-to-refresh listener. Each run first opens the screen's private preferences and reads the
 * cache key from the launching intent. Kind 1 restores the saved list, kind 2 saves the displayed
 * list, kind 3 reloads the path for the top of the history stack, kind 4 reloads the current path
 * and kind 5 acts as a back press.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.solroria.v2.Activities.AllLists;
import com.solroria.v2.Activities.ListItemsType;

import java.util.HashMap;
import java.util.List;

public class AllListsAction implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public final AllLists lists;
    public final int kind;

    public AllListsAction(AllLists lists, int kind) {
        this.lists = lists;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        run();
    }

    @Override
    public final void run() {
        // The saved list's file and key, as AllLists reads them
        SharedPreferences prefs = lists.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        Intent intent = lists.getIntent();
        String cacheKey = intent.hasExtra(StringDecoder.decode("", "")) ? intent.getStringExtra(StringDecoder.decode("", "")) : "";
        switch (kind) {
            case 1:
                // Decoder.input is static and Decoder.output reads it back, so the set and the
                // read must happen in this order with nothing in between.
                Decoder.getInstance(lists);
                Decoder.input = prefs.getString(cacheKey, StringDecoder.decode("", ""));
                String json = Decoder.output.toString();
                // Invalid or missing JSON leaves saved null, so the items already displayed stay
                // and are only redrawn.
                List<HashMap<String, Object>> saved = Utils.isValid(json) ? new Gson().fromJson(json, new ListItemsType().getType()) : null;
                if (saved != null) {
                    lists.displayedItems.clear();
                    lists.displayedItems.addAll(saved);
                }
                lists.showList(lists.displayedItems, true);
                break;
            case 2:
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so a later kind 1 in the same process sees this list.
                prefs.edit().putString(cacheKey, new Gson().toJson(lists.displayedItems)).apply();
                break;
            case 3:
                // The list shown: at the top the one onCreate loaded, below it the last history entry's path
                HashMap<String, Object> shown = lists.history.isEmpty() ? null : lists.history.get(lists.history.size() - 1);
                // Example: with two history entries the second entry's path field is used; an
                // entry lacking that field gives a blank path.
                lists.currentPath = shown == null ? lists.rootPath
                        : shown.containsKey(StringDecoder.decode("", "")) ? Utils.orEmpty(shown.get(StringDecoder.decode("", ""))).toString() : "";
                if (shown == null && intent.hasExtra(StringDecoder.decode("", ""))) {
                    // Only with no history and the launching extra present is the root collection
                    // queried directly; kind 10 routes the result to AllLists.handleListsResult.
                    FirebaseFirestore.getInstance().collection(lists.rootPath).get().addOnCompleteListener(new FirestoreCompleteListener(lists, lists.rootPath, 10));
                } else {
                    lists.loadList(lists.currentPath, true);
                }
                break;
            case 4:
                lists.loadList(lists.currentPath, true);
                break;
            case 5:
                lists.onBackPressed();
                break;
        }
    }
}

/*
 * Shows a list of item maps in a grid, filled in onCreate from one of five sources chosen by
 * intent extras: a JSON string saved in shared preferences, one of three static ListCache lists, a
 * Firestore collection, or loadList. allItems holds the full loaded set and displayedItems the set
 * handed to the adapter, and every source ends in showList, which rebinds the adapter and layout
 * manager. loadList picks RemoteListLoader, LinkListTask or a LinkLoader on a new thread by path
 * prefix and listType. The history stack drives back navigation, reloading the previous level's
 * path or rootPath. The static handlers take this activity and a Firestore task and fill its lists
 * and ListCache.
 */
package com.solroria.v2.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHelper;
import unnamed.ActivitySetup;
import unnamed.AdManager;
import unnamed.AllListsAction;
import unnamed.BaseActivity;
import unnamed.CategoryListCallback;
import unnamed.CategoryLoadListener;
import unnamed.ClickHandler;
import unnamed.Decoder;
import unnamed.FirestoreCompleteListener;
import unnamed.LinkListTask;
import unnamed.LinkLoader;
import unnamed.ListAdapter;
import unnamed.ListCache;
import unnamed.ListCallback;
import unnamed.LoaderRunnable;
import unnamed.RemoteListLoader;
import unnamed.SearchQueryListener;
import unnamed.StringDecoder;
import unnamed.Transitions;
import unnamed.Utils;

public class AllLists extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    // Controls
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SearchView searchView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noItemsLayout;

    // Variables
    public Utils utils;
    public ActivityHelper helper;
    public ListAdapter adapter;
    public AlertDialog dialog;
    /**
     * Shown by the adapter; showList assigns the passed list object itself to adapter.items, so
     * later changes to this list appear after the next notify.
     */
    public final ArrayList<HashMap<String, Object>> displayedItems = new ArrayList<>();
    /**
     * Full loaded set; sorting is applied only to displayedItems, so this keeps load order.
     */
    public final ArrayList<HashMap<String, Object>> allItems = new ArrayList<>();
    /**
     * Changes as the user moves between levels; rootPath keeps the starting value for the last
     * back step.
     */
    public String currentPath = "";
    public String rootPath = "";
    /**
     * nextToken is reset for each LinkLoader page and set only when the page's last map carries
     * the token key; empty means no further page.
     */
    public String listType = "", nextToken = "";
    /**
     * Copied into the adapter on every showList call.
     */
    public int gridType = 0;

    /**
     * Visited levels as item maps; the last entry is the current level, and its path key is read
     * when going back or after a direct-open result.
     */
    public final ArrayList<HashMap<String, Object>> history = new ArrayList<>();
    // The list cache this screen's lists were stored in, if any; the categories' items join it
    public ArrayList<HashMap<String, Object>> cachedItems;

    /**
     * True only when the boolean extra is both present and true; it selects the shared-preferences
     * branch and refresh mode 1 instead of 3.
     */
    public boolean restoreFromCache = false;

    /**
     * Builds the views, reads the extras, fills the list from the first matching source, then
     * wires search, ads, refresh and adapter callbacks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        setContentView(R.layout.all_lists);
        utils = new Utils(this);
        ActivitySetup.apply(this);
        AdManager nativeAdManager = AdManager.getInstance(this);
        helper = new ActivityHelper(this);
        adapter = new ListAdapter(this);
        FirebaseAnalytics.getInstance(this);
        dialog = new AlertDialog.Builder(this).create();

        // Controls
        recyclerView = findViewById(R.id.all_lists_list);
        progressBar = findViewById(R.id.all_list_progress_bar);
        ImageView backBtn = findViewById(R.id.all_lists_back);
        TextView groupName = findViewById(R.id.all_lists_group_name);
        FrameLayout adFrame = findViewById(R.id.all_lists_ad_view);
        searchView = findViewById(R.id.all_lists_search);
        swipeRefresh = findViewById(R.id.refresh_all_lists_data);

        backBtn.setOnClickListener(new ClickHandler(this, 4));
        noItemsLayout = findViewById(R.id.no_items);
        TextView noItemText = findViewById(R.id.no_item_text);


        // Key of the saved JSON entry; used only in the restore branch and empty when the extra is
        // absent.
        String cacheKey = (getIntent().hasExtra(StringDecoder.decode("", "")) ?  getIntent().getStringExtra(StringDecoder.decode("", "")) : "");

        gridType = (getIntent().hasExtra(StringDecoder.decode("", "")) ? getIntent().getIntExtra(StringDecoder.decode("", ""), 0) : 0);

        // Title is the extra's text in upper case, or the app name when the extra is missing.
        groupName.setText((getIntent().hasExtra(StringDecoder.decode("", ""))
                ? getIntent().getStringExtra(StringDecoder.decode("", "")).toUpperCase()
                : getString(R.string.app_name)));

        // Both fall back to an empty string so later equalsIgnoreCase and startsWith calls have a
        // non-null receiver.
        currentPath = (getIntent().hasExtra(StringDecoder.decode("", "")) ? getIntent().getStringExtra(StringDecoder.decode("", "")) : "");
        listType = (getIntent().hasExtra(StringDecoder.decode("", "")) ? getIntent().getStringExtra(StringDecoder.decode("", "")) : "");

        restoreFromCache = getIntent().hasExtra(StringDecoder.decode("", "")) && getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);

        // Taken before any navigation, so onBackPressed can return to the level the screen was
        // opened with.
        rootPath = currentPath;

        // Sources are tested in order: saved JSON, then the three ListCache lists (each needs the
        // extra, a matching path and a non-empty cache), then a Firestore fetch, then loadList.
        if (restoreFromCache) {
            swipeRefresh.setOnRefreshListener(new AllListsAction(this, 1));

            SharedPreferences cachedPrefs = getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
            try {
                // The shared Decoder is used by setting its static input and reading its static
                // output; if the output fails Utils.isValid, a decoded default string is parsed
                // instead.
                Decoder.getInstance(this);
                Decoder.input = cachedPrefs.getString(cacheKey, StringDecoder.decode("", ""));
                String json = Decoder.output.toString();
                if (!Utils.isValid(json)) {
                    json = StringDecoder.decode("", "");
                }
                // A null parse result leaves displayedItems as it was; a parse exception is
                // caught, so the screen still shows an empty list and the no-items layout.
                List<HashMap<String, Object>> oldItems = new Gson().fromJson(json, new MapListTypeToken().getType());
                if (oldItems != null) {
                    displayedItems.clear();
                    displayedItems.addAll(oldItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only displayedItems is filled in this branch; allItems stays empty.
            showList(displayedItems, true);
            // The save callback is attached only for lists restored from shared preferences.
            adapter.saveCallback = new AllListsAction(this, 2);
        } else if (getIntent().hasExtra(StringDecoder.decode("", "")) && currentPath.equalsIgnoreCase(StringDecoder.decode("", "")) && ListCache.primaryItems.size() > 0) {
            // The cache is copied with addAll, so clearing allItems or displayedItems later does
            // not empty the ListCache list.
            allItems.clear();
            displayedItems.clear();
            allItems.addAll(ListCache.primaryItems);
            displayedItems.addAll(allItems);
            showList(displayedItems, true);
        } else if (getIntent().hasExtra(StringDecoder.decode("", "")) && currentPath.equalsIgnoreCase(StringDecoder.decode("", "")) && ListCache.secondaryItems.size() > 0) {
            allItems.clear();
            displayedItems.clear();
            allItems.addAll(ListCache.secondaryItems);
            displayedItems.addAll(allItems);
            showList(displayedItems, true);
        } else if (getIntent().hasExtra(StringDecoder.decode("", "")) && currentPath.equalsIgnoreCase(StringDecoder.decode("", "")) && ListCache.tertiaryItems.size() > 0) {
            allItems.clear();
            displayedItems.clear();
            allItems.addAll(ListCache.tertiaryItems);
            displayedItems.addAll(allItems);
            showList(displayedItems, true);
        }
        else if (getIntent().hasExtra(StringDecoder.decode("", ""))) {
            // The spinner stays until the completion listener's work reaches showList.
            progressBar.setVisibility(View.VISIBLE);

            // Completion is handled by FirestoreCompleteListener with mode 10 and the path, which
            // the static handlers below match in signature.
            FirebaseFirestore.getInstance()
                    .collection(currentPath)
                    .get()
                    .addOnCompleteListener(new FirestoreCompleteListener(this, currentPath, 10));
        } else {
            loadList(currentPath, true);
        }

        Utils.animate(backBtn, 360, 0, 0);

        // Change search text color
        EditText searchBar = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Opaque light gray hint, white typed text.
        searchBar.setHintTextColor(0xFFDCDCDC);
        searchBar.setTextColor(Color.WHITE);

        utils.styleText(searchBar);

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        nativeAdManager.loadBanner(adFrame);
        // The ad manager is stored in a static field of ListAdapter, so it is shared by every
        // adapter instance.
        ListAdapter.adManager = nativeAdManager;

        // The restore branch already set mode 1, so exactly one refresh listener is installed in
        // either case.
        if (!restoreFromCache) {
            swipeRefresh.setOnRefreshListener(new AllListsAction(this, 3));
        }

        AllListsAction reloadAction = new AllListsAction(this, 4);
        AllListsAction backAction = new AllListsAction(this, 5);
        if (adapter != null) {
            adapter.reloadCallback = reloadAction;
            adapter.backCallback = backAction;
        }
    }

    /**
     * The clear flag is honored only by the LinkLoader branch; the other two branches always
     * replace both lists on success.
     */
    public final void loadList(String path, boolean clear){
        progressBar.setVisibility(View.VISIBLE);

        // Paths without the decoded prefix go to RemoteListLoader; prefixed paths go to
        // LinkListTask when listType matches, otherwise to LinkLoader.
        if(!path.startsWith(StringDecoder.decode("", ""))) {
            RemoteListLoader listLoader = new RemoteListLoader(AllLists.this);
            listLoader.load(path, new ListCallback() {
                @Override
                public void onMessage(String errorMessage) {}

                @Override
                public void onError(String error) {
                    // On failure the current items are shown again, which also hides the spinner
                    // and stops the refresh animation.
                    showList(displayedItems, true);
                }

                @Override
                public void onResult(List data) {
                    displayedItems.clear();
                    allItems.clear();
                    displayedItems.addAll(data);
                    allItems.addAll(data);

                    // Only the displayed copy is sorted by the decoded key.
                    Utils.sortBy(displayedItems, StringDecoder.decode("", ""));

                    showList(displayedItems, true);
                }
            });
        } else {
            if (listType.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                new LinkListTask(new LinkListTask.Listener() {
                    @Override
                    public void onFailed() {
                        // A failed task keeps the previous items on screen.
                        showList(displayedItems, true);
                    }

                    @Override
                    public void onLoaded(ArrayList<HashMap<String, Object>> items) {
                        displayedItems.clear();
                        allItems.clear();
                        displayedItems.addAll(items);
                        allItems.addAll(items);

                        Utils.sortBy(displayedItems, StringDecoder.decode("", ""));
                        showList(displayedItems, true);
                    }
                }).execute(path);
            } else {
                LinkLoader linkLoader = new LinkLoader(this);
                linkLoader.callback = new ListCallback() {
                    @Override
                    public void onMessage(String errorMessage) {}

                    @Override
                    public void onError(String error) {
                        // The level that failed to load is popped so back navigation does not
                        // return to it.
                        if(history.size() > 0)
                            history.remove(history.size() - 1);
                        showList(displayedItems, true);
                    }

                    @Override
                    public void onResult(List data) {
                        try {
                            // A one-map result whose map holds only the decoded key is opened
                            // directly through the adapter instead of listed, e.g. data = [{key:
                            // value}] with size 1 and map size 1.
                            if (data.size() == 1 && ((HashMap) data.get(0)).size() == 1 && ((HashMap) data.get(0)).containsKey(StringDecoder.decode("", ""))) {
                                adapter.openItem((HashMap) data.get(0));
                                // The opened entry is not a level, so it is popped and currentPath
                                // goes back to the previous entry's path.
                                if(history.size() > 0)
                                    history.remove(history.size() - 1);

                                try {
                                    if(history.size() > 0) {
                                        currentPath = Utils.orEmpty(history.get(
                                                history.size() - 1
                                        ).get(StringDecoder.decode("", ""))).toString();
                                    }
                                }catch (Exception e){e.printStackTrace();}
                                // showList is skipped on this path, so refresh and spinner must be
                                // stopped here before returning.
                                swipeRefresh.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }

                            // With clear false the page is appended, so earlier pages stay in
                            // place.
                            if (clear) {
                                displayedItems.clear();
                                allItems.clear();
                            }
                            nextToken = "";
                            // A trailing map with the token key is removed after its token is
                            // read, e.g. 21 maps where the 21st holds the token leave 20 shown. An
                            // empty data list throws here and lands in the catch.
                            if (((HashMap) data.get(data.size() - 1)).containsKey(StringDecoder.decode("", ""))) {
                                nextToken = Utils.orEmpty(((HashMap) data.get(data.size() - 1)).get(StringDecoder.decode("", ""))).toString();
                                data.remove(data.size() - 1);
                            }
                            displayedItems.addAll(data);
                            allItems.addAll(data);
                        } catch (Exception e) {
                            // On error a cleared load leaves both lists empty, while an appending
                            // load keeps the earlier pages.
                            if (clear) {
                                displayedItems.clear();
                                allItems.clear();
                            }
                            e.printStackTrace();
                        }

                        // updatePosition false scrolls back to adapter.lastPosition, so the view
                        // does not jump to the top after a page is added.
                        showList(displayedItems, false);
                    }
                };

                // The loader keeps the path, and LoaderRunnable receives it again with clear and
                // 0.
                linkLoader.link = path;

                // Each call starts a new thread for the LinkLoader work.
                new Thread(new LoaderRunnable(linkLoader, path, clear, 0)).start();
            }
        }
    }

    /**
     * Rebinds the adapter with a new grid manager on every call; an empty list swaps the grid for
     * the no-items layout, and any exception is caught and printed.
     */
    public final void showList(List<HashMap<String, Object>> items, boolean updatePosition) {
        try {
            noItemsLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if(items.size() < 1){
                noItemsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            swipeRefresh.setRefreshing(false);

            adapter.items = items;
            adapter.gridType = gridType;

            LinearLayoutManager linearLayoutManager;

            // GridLayoutManager extends LinearLayoutManager; the span count is forced to at least
            // 1, since a grid needs one or more columns.
            linearLayoutManager = new GridLayoutManager(this, Math.max(utils.getSpanCount(), 1));

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            // notifyDataSetChanged makes the adapter redraw from the list just assigned, even when
            // it was already attached.
            if(recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();

            // With updatePosition true the new manager starts at the top.
            if (!updatePosition)
                linearLayoutManager.scrollToPosition(adapter.lastPosition);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The list is rebuilt so utils.getSpanCount is read again for the new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showList(displayedItems, true);
    }

    /**
     * Pops the current level and reloads the new top's path, or rootPath once the stack empties;
     * only an already empty stack leaves the screen. Example: [A, B] pops B and loads A's path,
     * [A] pops A and loads rootPath, [] finishes.
     */
    @Override
    public final void onBackPressed() {
        if(history != null && history.size() > 0) {
            history.remove(history.size() - 1);

            if(history.size() > 0) {
                HashMap<String, Object> item = history.get(history.size() - 1);
                // An entry without the path key yields an empty path, which loadList sends to
                // RemoteListLoader unless the empty string starts with the decoded prefix.
                currentPath = (item.containsKey(StringDecoder.decode("", ""))
                        ? Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString()
                        : "");

                loadList(currentPath, true);
            } else {
                loadList(rootPath,true);
                history.clear();
            }
        } else {
            // The adapter's static active flag is cleared just before the activity closes.
            ListAdapter.active = false;
            super.onBackPressed();
        }
    }

    @Override
    public final void finish(){
        super.finish();
        // The transition is applied right after finishing so it runs as this screen closes.
        Transitions.apply(AllLists.this, StringDecoder.decode("", ""));
    }

    // Fills the lists from the documents of a collection, then starts loading the categories
    public static void handleListsResult(AllLists lists, String path, Task task) {
        // Only a successful task clears and refills the lists; on failure the old items are still
        // shown, cached and used to start the category load.
        if (task.isSuccessful()) {
            List<DocumentSnapshot> docs = ((QuerySnapshot) task.getResult()).getDocuments();

            lists.allItems.clear();
            lists.displayedItems.clear();

            for (DocumentSnapshot doc : docs) {
                Map<String, Object> data = doc.getData();

                // Documents without the decoded field are skipped.
                if (data.containsKey(StringDecoder.decode("", ""))) {

                    // A field that passes Utils.isList and is a Java List is read directly; any
                    // other value is decoded through Decoder and parsed as JSON.
                    if(Utils.isList(Utils.orEmpty(data.get(StringDecoder.decode("", ""))).toString())) {
                        try {
                            if (data.get(StringDecoder.decode("", "")) instanceof List) {
                                List<HashMap<String, Object>> items = ((List<HashMap<String, Object>>) data.get(StringDecoder.decode("", "")));

                                for (HashMap<String, Object> item : items) {
                                    // Items are kept unless their flag field is present and equals
                                    // the decoded value.
                                    if (!item.containsKey(StringDecoder.decode("", ""))
                                            || !Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString().equalsIgnoreCase(StringDecoder.decode("", ""))
                                    ) {
                                        lists.allItems.add(item);
                                    }
                                }

                                // displayedItems is rebuilt from allItems after each list
                                // document, so it mirrors every document read so far.
                                lists.displayedItems.clear();
                                lists.displayedItems.addAll(lists.allItems);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    } else {
                        Decoder.getInstance(lists);
                        Decoder.input = Utils.orEmpty(data.get(StringDecoder.decode("", ""))).toString();
                        String json = Decoder.output.toString();
                        try {
                            List<HashMap<String, Object>> items = new Gson().fromJson(json, new ListItemsType().getType());
                            // Parsed items are appended to both lists; a null or malformed result
                            // is caught and skipped.
                            lists.allItems.addAll(items);
                            lists.displayedItems.addAll(items);
                        } catch (Exception e){e.printStackTrace();}
                    }
                }
            }
        }

        // allItems itself is handed to the adapter here, so the adapter now shows allItems rather
        // than displayedItems.
        lists.showList(lists.allItems, true);

        // The matching ListCache slot and cachedItems share one new copy, so a later open with
        // that path is served by the cache branches in onCreate without fetching.
        if (path.equalsIgnoreCase(StringDecoder.decode("", "")))
            lists.cachedItems = ListCache.primaryItems = new ArrayList<>(lists.allItems);
        else if (path.equalsIgnoreCase(StringDecoder.decode("", "")))
            lists.cachedItems = ListCache.secondaryItems = new ArrayList<>(lists.allItems);
        else if (path.equalsIgnoreCase(StringDecoder.decode("", "")))
            lists.cachedItems = ListCache.tertiaryItems = new ArrayList<>(lists.allItems);

        // The spinner is shown again while categories load.
        lists.progressBar.setVisibility(View.VISIBLE);

        ArrayList<String> categoryIds = new ArrayList<>();
        String where = StringDecoder.decode("", "");
        boolean doRequest = true;
        // One path value starts a second Firestore fetch that fills categoryIds; any other path
        // goes to RemoteListLoader with a where value.
        if (lists.currentPath.equalsIgnoreCase(StringDecoder.decode("", ""))) {
            String collection = StringDecoder.decode("", "");
            FirebaseFirestore.getInstance()
                    .collection(collection)
                    .get()
                    .addOnCompleteListener(new FirestoreCompleteListener(lists, categoryIds, 11));
        } else {
            // Later matches override earlier ones; the second match also sets doRequest false,
            // which is passed on to CategoryListCallback.
            if (lists.currentPath.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                where = StringDecoder.decode("", "");
            }
            if (lists.currentPath.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                where = StringDecoder.decode("", "");
                doRequest = false;
            }

            RemoteListLoader listLoader = new RemoteListLoader(lists);
            listLoader.load(where, new CategoryListCallback(lists, doRequest));
        }
    }

    // Collects the category ids from the documents and loads each of them
    public static void handleCategoriesResult(AllLists lists, ArrayList<String> categoryIds, Task task) {
        // Reads the same decoded field as handleListsResult, either as a Java List or as
        // Decoder-decoded JSON, and adds an id for each item that has both keys and the matching
        // flag value.
        if (task.isSuccessful()) {
            List<DocumentSnapshot> docs = ((QuerySnapshot) task.getResult()).getDocuments();
            lists.progressBar.setVisibility(View.VISIBLE);

            for (DocumentSnapshot doc : docs) {
                Map<String, Object> data = doc.getData();

                if (Utils.isList(Utils.orEmpty(data.get(StringDecoder.decode("", ""))).toString())) {
                    try {
                        if (data.get(StringDecoder.decode("", "")) instanceof List) {
                            for (HashMap<String, Object> item : (List<HashMap<String, Object>>) data.get(StringDecoder.decode("", ""))) {
                                if (item.containsKey(StringDecoder.decode("", ""))
                                        && item.containsKey(StringDecoder.decode("", ""))
                                        && Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                                    categoryIds.add(Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString());
                                }
                            }
                        }
                    } catch (Exception e){e.printStackTrace();}
                    // List-form documents skip the Decoder path below.
                    continue;
                }

                Decoder.getInstance(lists);
                Decoder.input = Utils.orEmpty(data.get(StringDecoder.decode("", ""))).toString();
                String json = Decoder.output.toString();
                try {
                    List<HashMap<String, Object>> items = new Gson().fromJson(json, new CategoryItemsType().getType());
                    for (HashMap<String, Object> item : items) {
                        if (item.containsKey(StringDecoder.decode("", ""))
                                && item.containsKey(StringDecoder.decode("", ""))
                                && Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString().equalsIgnoreCase(StringDecoder.decode("", ""))) {
                            categoryIds.add(Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString());
                        }
                    }
                } catch (Exception e){e.printStackTrace();}
            }

            // One LinkListTask with a CategoryLoadListener is started per collected id; a
            // duplicate id starts its own task.
            for (String id : categoryIds) {
                new LinkListTask(new CategoryLoadListener(lists)).execute(id);
            }
        }

        // Runs whether or not the task succeeded, replacing ListCache.primaryItems and cachedItems
        // with a copy of allItems as it stands when this line runs.
        lists.showList(lists.cachedItems = ListCache.primaryItems = new ArrayList<>(lists.allItems), true);
    }
}

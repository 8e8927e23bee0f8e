/*
 * Serves two roles chosen by kind: as a task continuation it subscribes the messaging client to
 * the topic held in owner, and as a Runnable with kind 21 it queries a Firestore collection for
 * Main's categories. showCategories then builds Main's pager with one CategoryFragment per
 * document and a tab named from each document. On every page selection it posts a refresh to Main
 * carrying that document's value and screen number, which value and screen read defensively.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solroria.v2.Activities.Main;

import java.util.List;
import java.util.Map;

public class Callback implements SuccessContinuation<Object, Void>, Runnable {
    public final Object owner;
    public final int kind;

    public Callback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    // Kind 16: the messaging client is ready; the owner is the topic
    @Override
    public Task<Void> then(Object subscriber) {
        // owner must be a String for this role; the returned task completes when the subscription
        // does.
        return ((FirebaseMessaging) subscriber).subscribeToTopic((String) owner);
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: // Main's categories, from Firestore
                Main main = (Main) owner;
                // A failed query is dropped silently, and no tabs or pages are built.
                FirebaseFirestore.getInstance().collection(StringDecoder.decode("", "")).get().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        showCategories(main, ((QuerySnapshot) task.getResult()).getDocuments());
                    }
                });
                break;
        }
    }

    // A tab and a CategoryFragment page per category; the selected page is loaded
    public static void showCategories(Main main, List<DocumentSnapshot> docs) {
        // Every page stays added, in order: refreshPagerFragment finds a page by its position
        main.viewPager.setOffscreenPageLimit(Math.max(docs.size(), 1));
        // docs is captured, so the page count and tab data stay fixed at this snapshot.
        main.viewPager.setAdapter(new FragmentStateAdapter(main) {
            @Override
            public int getItemCount() {
                return docs.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Pages are built bare; which category a page shows comes later through
                // refreshPagerFragment.
                return new CategoryFragment();
            }
        });
        // The whole document map becomes the tab's tag, so code holding a tab can read any of its
        // fields.
        new TabLayoutMediator(main.tabLayout, main.viewPager, (tab, position) -> tab
                .setText(Utils.orEmpty(docs.get(position).getData().get(StringDecoder.decode("", ""))).toString())
                .setTag(docs.get(position).getData())).attach();
        main.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Map<String, Object> data = docs.get(position).getData();
                // Posting runs the refresh after this callback returns, not inside it.
                main.mainHandler.post(() -> main.refreshPagerFragment(value(data), screen(data), position));
            }
        });
    }

    public static String value(Map<String, Object> data) {
        return Utils.orEmpty(data.get(StringDecoder.decode("", ""))).toString();
    }

    public static int screen(Map<String, Object> data) {
        Object screen = data.get(StringDecoder.decode("", ""));
        // Firestore gives whole numbers as Long; any numeric type is truncated to int, and a
        // missing or non-numeric field gives 0.
        return screen instanceof Number ? ((Number) screen).intValue() : 0;
    }
}

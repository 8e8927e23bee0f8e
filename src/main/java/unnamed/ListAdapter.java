/*
 * Shows AllLists' items as rows titled by each item's value. A tap records the row's position and
 * sends the item through openItem. A long press removes the item only when saveCallback is set.
 * openItem either starts another screen or pushes the value on lists.history and calls
 * reloadCallback, so reloadCallback must be set before a list item can be opened. Every new
 * adapter sets the static active flag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.Activities.AghmdevM3List;
import com.solroria.v2.Activities.AllLists;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static AdManager adManager;
    public static boolean active;

    public final AllLists lists;
    public List<HashMap<String, Object>> items = new ArrayList<>();
    public int gridType, lastPosition;
    public AllListsAction saveCallback, reloadCallback, backCallback;

    public ListAdapter(AllLists lists) {
        this.lists = lists;
        active = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, Object> item = items.get(position);
        View root = holder.itemView.findViewById(R.id.item_root);
        ((TextView) root.findViewById(R.id.item_title)).setText(Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString());
        root.setOnClickListener(v -> {
            // position is captured at bind time. It stays correct because a removal calls
            // notifyDataSetChanged, which rebinds every row.
            lastPosition = position;
            openItem(item);
        });
        // In the saved list a long press takes the item out and saves the list
        root.setOnLongClickListener(v -> {
            if (saveCallback == null) {
                // Returning false leaves the long press unconsumed when there is no saved list to
                // update.
                return false;
            }
            // remove(Object) drops the first item that is equal by content, and the item is gone
            // from items before saveCallback runs.
            items.remove(item);
            notifyDataSetChanged();
            saveCallback.run();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // A ".m3u" path opens the playlist screen; a lone web link ("://") opens in a viewer;
    // anything else (a path, or an item with more entries) is a list: pushed on the history and loaded here.
    public void openItem(HashMap item) {
        String value = Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString();
        // Only the URI's path part is compared, so a value ending in .m3u followed by a query
        // string still matches. The match is case-sensitive. A null path becomes the text "null",
        // which never matches.
        if (String.valueOf(Uri.parse(value).getPath()).endsWith(".m3u")) {
            lists.startActivity(new Intent(lists, AghmdevM3List.class).setData(Uri.parse(value))
                    .putExtra(StringDecoder.decode("", ""), Utils.orEmpty(item.get(StringDecoder.decode("", ""))).toString()));
        } else if (item.size() == 1 && value.contains("://")) {
            try {
                lists.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
            } catch (Exception e) {
                // An ActivityNotFoundException, thrown when no app can view the link, ends here
                // with only a logged stack trace.
                e.printStackTrace();
            }
        } else {
            // The history entry keeps only the value, not the item's other keys.
            HashMap<String, Object> entry = new HashMap<>();
            entry.put(StringDecoder.decode("", ""), value);
            lists.history.add(entry);
            lists.currentPath = value;
            reloadCallback.run();
        }
    }
}

/*
 * RecyclerView adapter that shows each item map's title in an item_entry row and, on click,
 * records the row position and opens the item through open. open chooses by the item's value: a
 * path ending in .m3u starts the playlist screen with two more fields as extras, a value
 * containing :// goes to the host's openUrl or a system view intent, and a plain name opens the
 * host's list for that name and the adapter's type. Callers replace items and type before setting
 * the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.Activities.AghmdevM3List;
import com.solroria.v2.Activities.Home;
import com.solroria.v2.Activities.Main;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The entries of a list; a click opens the entry through its host
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
    public final Context context;
    /**
     * Starts empty; getItemCount also copes with a caller setting it to null.
     */
    public List<HashMap<String, Object>> items = new ArrayList<>();
    public int type;
    public int position;
    public Object listener;

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int index) {
        HashMap<String, Object> item = items.get(index);
        holder.title.setText(Utils.orEmpty(item.get(ViewHelper.decode("", ""))).toString());
        // The item is captured at bind time, but the position is read only when clicked.
        holder.itemView.setOnClickListener(v -> {
            // getBindingAdapterPosition returns NO_POSITION (-1) while the row is being removed.
            position = holder.getBindingAdapterPosition();
            open(context, item, type);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // A playlist opens AghmdevM3List, a link the host's openUrl, anything else the host's list of that name
    public static void open(Context context, HashMap<String, Object> item, int type) {
        String value = Utils.orEmpty(item.get(ViewHelper.decode("", ""))).toString();
        // Only the URI path is tested, so a value like a/b.m3u?x=1 still opens as a playlist; an
        // opaque URI has a null path and skips this case.
        String path = Uri.parse(value).getPath();
        try {
            if (path != null && path.endsWith(".m3u")) {
                context.startActivity(new Intent(context, AghmdevM3List.class).setData(Uri.parse(value))
                        .putExtra(ViewHelper.decode("", ""), Utils.orEmpty(item.get(ViewHelper.decode("", ""))).toString())
                        .putExtra(ViewHelper.decode("", ""), Utils.orEmpty(item.get(ViewHelper.decode("", ""))).toString()));
            } else if (value.contains("://")) {
                // The host's class decides who handles the link.
                if (context instanceof Home) {
                    ((Home) context).openUrl(value);
                } else if (context instanceof Main) {
                    ((Main) context).openUrl(value);
                } else {
                    // With neither host, the system opens the link; if no activity can handle it,
                    // startActivity throws, which the catch below takes.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                }
            } else if (context instanceof Home) {
                ((Home) context).openAllListsByType(value, type);
            } else if (context instanceof Main) {
                ((Main) context).openCategoryList(value, type);
            }
        } catch (Exception e) {
            // Any failure, such as a missing handler activity, is only printed, and the click then
            // does nothing.
            e.printStackTrace();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title);
        }
    }
}

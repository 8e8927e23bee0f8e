/*
 * Binds each section map to a row. Each Holder creates its own GridAdapter and horizontal list
 * once. Binding only swaps that adapter's type and items, so a recycled row shows the new section.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// One row per home section or channel: its name and a horizontal list of its items
public class ParentListAdapter extends RecyclerView.Adapter<ParentListAdapter.Holder> {
    public final Context context;
    public List<HashMap<String, Object>> items = new ArrayList<>();

    public ParentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false), context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int index) {
        HashMap<String, Object> section = items.get(index);
        holder.title.setText(Utils.orEmpty(section.get(ViewHelper.decode("", ""))).toString());
        Object type = section.get(ViewHelper.decode("", ""));
        Object list = section.get(ViewHelper.decode("", ""));
        // Any Number is accepted, so a Double 2.0 becomes 2. A missing or non-numeric type becomes
        // 0.
        holder.adapter.type = type instanceof Number ? ((Number) type).intValue() : 0;
        // The section's own list is handed over, not a copy. A missing or non-list value gives an
        // empty list, so a recycled row never keeps the previous section's items.
        holder.adapter.items = list instanceof List ? (List<HashMap<String, Object>>) list : new ArrayList<>();
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items is public and may be set to null, which counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final GridAdapter adapter;

        public Holder(View view, Context context) {
            super(view);
            title = view.findViewById(R.id.section_title);
            adapter = new GridAdapter(context);
            RecyclerView list = view.findViewById(R.id.section_list);
            list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}

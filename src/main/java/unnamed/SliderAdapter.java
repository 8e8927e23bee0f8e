/*
 * Binds each slide item to a title and sends a tap to GridAdapter.open with the context, the item
 * and 0.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;

// The home slider's slides; a click opens the slide's item
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.Holder> {
    public final Context context;
    /**
     * A raw list: every element must be a HashMap<String, Object>, or binding throws
     * ClassCastException. Callers must notify the adapter after replacing it.
     */
    public ArrayList items = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int index) {
        HashMap<String, Object> item = (HashMap<String, Object>) items.get(index);
        holder.title.setText(Utils.orEmpty(item.get(ViewHelper.decode("", ""))).toString());
        // Setting the listener on every bind keeps a recycled row pointing at its current item.
        holder.itemView.setOnClickListener(v -> GridAdapter.open(context, item, 0));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no slides.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.slide_title);
        }
    }
}

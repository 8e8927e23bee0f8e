/*
 * A pager page that inflates a grid and, when load is called, fetches a category's items through
 * ApiRequest and binds them to a GridAdapter. The value field remembers the last category
 * requested, so repeated selections skip the network, and an error clears it so the next selection
 * retries. load must run after onViewCreated, since it uses requireView, adapter and list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.R;

import java.util.HashMap;
import java.util.List;

// One category page of Main's pager: the category's items in a grid
public class CategoryFragment extends Fragment {
    public GridAdapter adapter;
    public RecyclerView list;
    public String value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new GridAdapter(getContext());
        list = view.findViewById(R.id.category_list);
        // The span count is kept at least 1, since GridLayoutManager rejects smaller spans.
        list.setLayoutManager(new GridLayoutManager(getContext(), Math.max(new Utils(getContext()).getSpanCount(), 1)));
    }

    // Shows the page and loads the category, again only when asked to reload
    public void load(String value, int screen, boolean reload) {
        requireView().setVisibility(View.VISIBLE);
        // value must not be null, or this call throws.
        if (!reload && value.equals(this.value)) {
            return;
        }
        // Set before the request completes, so a second call with the same value while loading is
        // skipped.
        this.value = value;
        new ApiRequest(getContext()).request(value, new DataCallback() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> data) {
                adapter.items = data;
                adapter.type = screen;
                // Setting the adapter again after its items are replaced redraws the grid without
                // a notify call.
                list.setAdapter(adapter);
            }

            @Override
            public void onError(String error, String url) {
                CategoryFragment.this.value = null;
            }
        });
    }
}

/*
 * A page whose layout holds one list, which bindItems fills through a new GridAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;

// One playlist group's page in AghmdevM3List
public class TabFragment extends Fragment {
    public ArrayList<HashMap<String, Object>> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_list, container, false);
    }

    /**
     * Call only after onCreateView has returned a view and while the fragment is attached;
     * otherwise requireView and requireContext throw IllegalStateException. Each call builds a new
     * adapter and layout manager, replacing the old ones.
     */
    public void bindItems(ArrayList<HashMap<String, Object>> items) {
        GridAdapter adapter = new GridAdapter(requireContext());
        adapter.items = items;
        RecyclerView list = requireView().findViewById(R.id.tab_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
    }
}

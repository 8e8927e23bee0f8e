/*
 * For kind 0, fills the given BottomSheetDialog with a new search sheet listing the shown page's
 * entries, and refilters that list on every query change or submit. Other kinds do nothing. Each
 * click inflates a new sheet that replaces the dialog's earlier content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solroria.v2.Activities.AghmdevM3List;
import com.solroria.v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

// The bottom-sheet search over the entries of the shown group
public class SearchClickListener implements View.OnClickListener {
    public final AghmdevM3List context;
    public final BottomSheetDialog dialog;
    public final int kind;

    public SearchClickListener(AghmdevM3List context, BottomSheetDialog dialog, int kind) {
        this.context = context;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                View sheet = LayoutInflater.from(context).inflate(R.layout.search_sheet, null, false);
                SearchView search = sheet.findViewById(R.id.sheet_search);
                RecyclerView list = sheet.findViewById(R.id.sheet_list);
                GridAdapter adapter = new GridAdapter(context);
                list.setLayoutManager(new LinearLayoutManager(context));
                list.setAdapter(adapter);
                ArrayList<HashMap<String, Object>> entries = new ArrayList<>();
                // This relies on the fragment manager listing the pages in tab order, as
                // LoadCallback arranges.
                List<Fragment> pages = context.getSupportFragmentManager().getFragments();
                int current = context.pager.getCurrentItem();
                // If that slot is missing, is not a TabFragment, or has no items yet, the sheet
                // opens with an empty list.
                if (current < pages.size() && pages.get(current) instanceof TabFragment
                        && ((TabFragment) pages.get(current)).items != null) {
                    // entries is a snapshot taken when the sheet opens; later changes to the
                    // page's items are not seen.
                    entries.addAll(((TabFragment) pages.get(current)).items);
                }
                // An empty query matches every entry, since every string contains the empty
                // string.
                filter(adapter, entries, "");
                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        filter(adapter, entries, query);
                        // Returning true tells SearchView the submit is handled, so it starts no
                        // search of its own.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        filter(adapter, entries, query);
                        return true;
                    }
                });
                dialog.setContentView(sheet);
                dialog.show();
                break;
            default:
                break;
        }
    }

    public static void filter(GridAdapter adapter, List<HashMap<String, Object>> entries, String query) {
        // Each call filters the unchanged entries into a new list, so widening the query brings
        // entries back. The match is a substring test on the lowercased field in the default
        // locale, so the query news matches World NEWS.
        adapter.items = entries.stream().filter(entry -> Utils.orEmpty(entry.get(ViewHelper.decode("", "")))
                .toString().toLowerCase().contains(query.toLowerCase())).collect(Collectors.toList());
        adapter.notifyDataSetChanged();
    }
}

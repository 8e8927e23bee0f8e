/*
 * Gives each playlist group one TabFragment page and one named tab on an AghmdevM3List. Selecting
 * a tab loads that group's entries through AghmdevM3List.loadTab. The first load waits for a
 * layout pass in which the fragment manager holds at least as many fragments as there are groups.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solroria.v2.Activities.AghmdevM3List;

import java.util.HashMap;
import java.util.List;

// The playlist's groups: a tab and a TabFragment page each; a selected tab loads its entries
public class LoadCallback extends DataCallback {
    public final AghmdevM3List context;

    public LoadCallback(AghmdevM3List context) {
        this.context = context;
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> data) {
        context.progressBar.setVisibility(View.GONE);
        // listData is emptied and refilled in place rather than replaced.
        context.listData.clear();
        context.listData.addAll(data);
        // every page is made at once, so the fragment manager holds them in tab order
        context.pager.setOffscreenPageLimit(Math.max(data.size(), 1));
        context.pager.setAdapter(new FragmentStateAdapter(context) {
            @Override
            public Fragment createFragment(int position) {
                return new TabFragment();
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        // The mediator needs the adapter to be set already when attach is called. It makes one tab
        // per page, titled with that group's name.
        new TabLayoutMediator(context.tabLayout, context.pager, (tab, position) ->
                tab.setText(Utils.orEmpty(data.get(position).get(ViewHelper.decode("", ""))).toString())).attach();
        context.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AghmdevM3List.loadTab(context, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        context.pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener fires on every layout until this condition holds, then removes
                // itself so the first load runs once. With no groups, the first layout already
                // passes.
                if (context.getSupportFragmentManager().getFragments().size() >= data.size()) {
                    context.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AghmdevM3List.loadTab(context, context.pager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void onError(String error, String url) {
        // On failure only the spinner is hidden: no tabs or pages are built, and listData keeps
        // its old contents.
        context.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Self-rescheduling runnable for kind 28 that advances Home's pager by one page on Home's handler.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.solroria.v2.Fragments.Home;

// Moves the home slider to its next slide every 4 s
public class AutoScrollTask implements Runnable {
    public final Home home;
    public final int kind;

    public AutoScrollTask(Home home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28:
                // Returning here does not repost the task, so the loop stops until something posts
                // it again.
                if (home.pager == null || !home.isResumed()) {
                    return;
                }
                RecyclerView.Adapter<?> adapter = home.pager.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    // Wraps to the first page: with 3 items, page 2 goes to (2 + 1) % 3 = 0.
                    home.pager.setCurrentItem((home.pager.getCurrentItem() + 1) % adapter.getItemCount());
                }
                // Removing first keeps only one pending copy even if run was triggered twice.
                home.handler.removeCallbacks(this);
                home.handler.postDelayed(this, 4000);
                break;
            default:
                break;
        }
    }
}

/*
 * Click listener for AllLists: kind 4 closes the screen with finish(), and any other kind makes
 * the click do nothing.
 */
package unnamed;

import android.view.View;

import com.solroria.v2.Activities.AllLists;

public class ClickHandler implements View.OnClickListener {
    public final AllLists lists;
    public final int kind;

    public ClickHandler(AllLists lists, int kind) {
        this.lists = lists;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                lists.finish();
                break;
        }
    }
}

/*
 * Click listener that, for kind 4, closes the AghmdevM3List screen it was built with; other kinds
 * ignore the click.
 */
package unnamed;

import android.view.View;

import com.solroria.v2.Activities.AghmdevM3List;

public class BackClickListener implements View.OnClickListener {
    public final AghmdevM3List owner;
    public final int kind;

    public BackClickListener(AghmdevM3List owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                owner.finish();
                break;
            default:
                break;
        }
    }
}

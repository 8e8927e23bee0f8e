/*
 * Click listener holding a URL: kind 2 opens it through Main's openUrl, reached by casting the
 * helper's context back to Main.
 */
package unnamed;

import android.view.View;

import com.solroria.v2.Activities.Main;

public class LinkClickListener implements View.OnClickListener {
    public final DialogHelper helper;
    public final String url;
    public final int kind;

    public LinkClickListener(DialogHelper helper, String url, int kind) {
        this.helper = helper;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: // the update's download link
                ((Main) helper.context).openUrl(url);
                break;
        }
    }
}

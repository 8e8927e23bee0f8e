/*
 * Keeps Main as a plain Context, which LinkClickListener later casts back to Main.
 */
package unnamed;

import android.content.Context;

import com.solroria.v2.Activities.Main;

public class DialogHelper {
    public final Context context;

    public DialogHelper(Main main) {
        context = main;
    }
}

/*
 * Click listener bound to one AlertDialog: kind 0 dismisses it, and any other kind leaves the
 * click without effect.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogClickListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: // cancel
                dialog.dismiss();
                break;
        }
    }
}

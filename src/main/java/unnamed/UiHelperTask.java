/*
 * A Runnable that acts on a UiHelper's activity according to its kind when run; only kind 3 does
 * anything, showing the text as a short toast.
 */
package unnamed;

import android.widget.Toast;

public class UiHelperTask implements Runnable {
    public final UiHelper helper;
    public final String text;
    public final int kind;

    public UiHelperTask(UiHelper helper, String text, int kind) {
        this.helper = helper;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: // the back-press message
                Toast.makeText(helper.activity, text, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

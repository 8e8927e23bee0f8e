/*
 * Runnable that, for kind 22, clears Main's pending-exit flag, ending the window in which a second
 * back press would exit; other kinds do nothing.
 */
package unnamed;

import com.solroria.v2.Activities.Main;

public class ActivityAction implements Runnable {
    public final Main main;
    public final int kind;

    public ActivityAction(Main main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: // the time for the second back press is over
                main.exitPending = false;
                break;
        }
    }
}

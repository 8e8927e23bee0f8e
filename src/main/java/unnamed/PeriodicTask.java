/*
 * schedule only stores the handler and the listener. Each run posts that listener once, and
 * calling run before schedule throws NullPointerException.
 */
package unnamed;

import android.os.Handler;

// Runs a listener on its handler
public class PeriodicTask {
    public Handler handler;
    public HomeRefreshListener listener;

    public void schedule(Handler handler, HomeRefreshListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void run() {
        handler.post(listener);
    }
}

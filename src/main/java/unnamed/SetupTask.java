/*
 * Each run posts callback to handler. Both must be set beforehand, and the lock is held only while
 * posting.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

// Runs the callback on the handler's thread
public class SetupTask implements Runnable {
    public Handler handler;
    public Activity owner;
    public Callback callback;

    @Override
    public synchronized void run() {
        handler.post(callback);
    }
}

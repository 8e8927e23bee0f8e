/*
 * A Runnable that calls loader.load(path) on whichever thread runs it. That thread waits for the
 * fetch before the answer is posted.
 */
package unnamed;

public class LoaderRunnable implements Runnable {
    public final LinkLoader loader;
    public final String path;
    public final boolean clear;
    public final int kind;

    public LoaderRunnable(LinkLoader loader, String path, boolean clear, int kind) {
        this.loader = loader;
        this.path = path;
        this.clear = clear;
        this.kind = kind;
    }

    @Override
    public final void run() {
        loader.load(path);
    }
}

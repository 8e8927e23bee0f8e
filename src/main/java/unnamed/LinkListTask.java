/*
 * Adapts ApiRequest to a two-method listener: each execute starts one background GET and reports
 * either the items as a new ArrayList or a bare failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Loads a link's list in the background and hands it to the listener on the main thread
public class LinkListTask {
    public final Listener listener;

    public interface Listener {
        void onFailed();

        void onLoaded(ArrayList<HashMap<String, Object>> items);
    }

    public LinkListTask(Listener listener) {
        this.listener = listener;
    }

    public void execute(String url) {
        // ApiRequest.request does not read the context, so null is passed.
        new ApiRequest(null).request(url, new DataCallback() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> data) {
                // Copies the list into the ArrayList type the listener's signature requires.
                listener.onLoaded(new ArrayList<>(data));
            }

            @Override
            public void onError(String error, String url) {
                listener.onFailed();
            }
        });
    }
}

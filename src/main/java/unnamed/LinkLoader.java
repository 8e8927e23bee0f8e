/*
 * Fetches a list through ApiRequest.getList and posts either the list to callback.onResult or the
 * exception's text to callback.onError. callback must be set before load runs.
 */
package unnamed;

import com.solroria.v2.Activities.AllLists;

import java.util.HashMap;
import java.util.List;

// Loads a link's list on the caller's thread and answers on the main thread
public class LinkLoader {
    public final AllLists lists;
    public ListCallback callback;
    public String link;

    public LinkLoader(AllLists lists) {
        this.lists = lists;
    }

    public void load(String path) {
        try {
            List<HashMap<String, Object>> data = ApiRequest.getList(path);
            // The posted lambda reads callback when it runs, so a callback replaced after load
            // returns still gets this answer.
            ApiRequest.post(() -> callback.onResult(data));
        } catch (Exception e) {
            // String.valueOf(e) gives the exception's class name and message, not its stack trace.
            ApiRequest.post(() -> callback.onError(String.valueOf(e)));
        }
    }
}

/*
 * Bridges ApiRequest's DataCallback to a ListCallback, using a new ApiRequest for each load. Data
 * goes to onResult unchanged, and an error passes only its text to onError, dropping the URL.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class RemoteListLoader {
    public final Context context;

    public RemoteListLoader(Context context) {
        this.context = context;
    }

    public void load(String path, ListCallback callback) {
        new ApiRequest(context).request(path, new DataCallback() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> data) {
                callback.onResult(data);
            }

            @Override
            public void onError(String error, String url) {
                callback.onError(error);
            }
        });
    }
}

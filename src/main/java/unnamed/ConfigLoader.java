/*
 * Fetches a URL on a new thread with ApiRequest.get, parses the body as one JSON object and posts
 * the map to the listener on the main thread.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

// GETs the remote config, a JSON map, and hands it to the listener on the main thread
public class ConfigLoader {
    public final Activity activity;

    public ConfigLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String url, SplashConfigListener listener) {
        new Thread(() -> {
            try {
                Map<String, Object> config = new Gson().fromJson(ApiRequest.get(url), new TypeToken<HashMap<String, Object>>() {}.getType());
                // A null parse, as from an empty body, skips the listener without notice.
                if (config != null) {
                    ApiRequest.post(() -> listener.onLoaded(config));
                }
            } catch (Exception e) {
                // Network, HTTP status and parse errors are only printed; the listener is never
                // called, so callers get no failure signal.
                e.printStackTrace();
            }
        }).start();
    }
}

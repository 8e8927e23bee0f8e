/*
 * Performs blocking HTTP GETs on a new thread per request and parses the body with Gson. request
 * is the entry point: getList fetches and parses, and the outcome, either the list or the
 * exception text with the URL, is posted to the main looper so callbacks may touch views. The
 * static get, getList and post are also reused directly by other loaders such as ConfigLoader.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

// GETs a JSON list of maps and hands it to the callback on the main thread
public class ApiRequest {
    public final Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public void request(String url, DataCallback callback) {
        // Each call starts its own thread, and the callback fires exactly once, on success or on
        // error.
        new Thread(() -> {
            try {
                List<HashMap<String, Object>> data = getList(url);
                post(() -> callback.onSuccess(data));
            } catch (Exception e) {
                // Any exception, including Gson parse errors and the null check in getList, lands
                // here; the callback gets its text and the URL as passed in, not the resolved one.
                post(() -> callback.onError(String.valueOf(e), url));
            }
        }).start();
    }

    public void fetch(String url, DataCallback callback) {
        request(url, callback);
    }

    // The backend's address is the one setting; unset, URLs are taken as written
    public static String resolve(String url) throws IOException {
        String backend = System.getProperty("app.backend");
        // Relative URLs are resolved against the backend by java.net.URL rules, so an absolute URL
        // passes through unchanged.
        return backend == null ? url : new URL(new URL(backend), url).toString();
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            // Integer division keeps only the hundreds digit: any 2xx passes, while 404 / 100 = 4
            // throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole body is read into memory before being decoded as UTF-8.
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            // Runs even when the status check throws.
            connection.disconnect();
        }
    }

    public static List<HashMap<String, Object>> getList(String url) throws IOException {
        List<HashMap<String, Object>> data = new Gson().fromJson(get(url), new TypeToken<List<HashMap<String, Object>>>() {}.getType());
        // Gson returns null for an empty body or a JSON null, which is reported as an IOException
        // carrying the URL.
        if (data == null) {
            throw new IOException(url);
        }
        return data;
    }

    public static void post(Runnable task) {
        // A new Handler on the main looper each time; posted tasks run in posting order.
        new Handler(Looper.getMainLooper()).post(task);
    }
}

/*
 * Fetches a playlist's text with ApiRequest.get on a new thread. It splits the text into entries
 * grouped by group-title in first-seen order, then posts the result or the failure back to the
 * DataCallback through ApiRequest.post.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Loads an M3U playlist: kind 0 answers one item per group (its entries as JSON), kind 1 the entries
public class ResultLoader {
    /**
     * Matches name="value" pairs. The name is letters, digits, underscores or hyphens, and the
     * value runs up to the next quote, so tvg-logo="a.png" yields tvg-logo and a.png.
     */
    public static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    public final Context context;
    public final DataCallback callback;

    public ResultLoader(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(String url, String picture, int kind) {
        // Each call starts its own thread, and any kind other than 0 takes the flat branch. Any
        // exception from fetching or parsing becomes onError with the requested url.
        new Thread(() -> {
            try {
                LinkedHashMap<String, ArrayList<HashMap<String, Object>>> groups = read(ApiRequest.get(url), picture);
                ArrayList<HashMap<String, Object>> result = new ArrayList<>();
                for (Map.Entry<String, ArrayList<HashMap<String, Object>>> group : groups.entrySet()) {
                    if (kind == 0) {
                        HashMap<String, Object> tab = new HashMap<>();
                        tab.put(ViewHelper.decode("", ""), group.getKey());
                        // The group's entries travel as one Gson JSON string, not as a list.
                        tab.put(ViewHelper.decode("", ""), new Gson().toJson(group.getValue()));
                        result.add(tab);
                    } else {
                        result.addAll(group.getValue());
                    }
                }
                ApiRequest.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                ApiRequest.post(() -> callback.onError(String.valueOf(e), url));
            }
        }).start();
    }

    // Each #EXTINF line with its attributes and the title after its comma, then the stream URL on the next line
    public static LinkedHashMap<String, ArrayList<HashMap<String, Object>>> read(String text, String picture) {
        LinkedHashMap<String, ArrayList<HashMap<String, Object>>> groups = new LinkedHashMap<>();
        String info = null;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                // A later #EXTINF that arrives before any URL replaces this one. Other # lines in
                // between are skipped and leave it pending.
                info = line;
            } else if (info != null && !line.isEmpty() && !line.startsWith("#")) {
                HashMap<String, String> attributes = new HashMap<>();
                boolean quoted = false;
                int comma = -1;
                // Each quote flips quoted, so the first comma outside quotes ends the attributes.
                // In group-title="A, B",Chan 1 the title is Chan 1 and the group keeps its comma.
                // With no such comma the title is empty and the whole line is searched.
                for (int i = 0; i < info.length() && comma < 0; i++) {
                    char c = info.charAt(i);
                    quoted ^= c == '"';
                    if (c == ',' && !quoted) {
                        comma = i;
                    }
                }
                Matcher matcher = ATTRIBUTE.matcher(comma < 0 ? info : info.substring(0, comma));
                while (matcher.find()) {
                    // A repeated attribute name keeps its last value.
                    attributes.put(matcher.group(1), matcher.group(2));
                }
                // An entry without group-title goes into the default group, and an entry without
                // tvg-logo uses the picture argument.
                String group = attributes.getOrDefault("group-title", ViewHelper.decode("", ""));
                HashMap<String, Object> entry = new HashMap<>();
                entry.put(ViewHelper.decode("", ""), comma < 0 ? "" : info.substring(comma + 1).trim());
                entry.put(ViewHelper.decode("", ""), attributes.getOrDefault("tvg-logo", picture));
                entry.put(ViewHelper.decode("", ""), group);
                entry.put(ViewHelper.decode("", ""), line);
                groups.computeIfAbsent(group, key -> new ArrayList<>()).add(entry);
                // Clearing info makes each #EXTINF yield one entry. A URL line with no #EXTINF
                // pending is ignored.
                info = null;
            }
        }
        return groups;
    }
}

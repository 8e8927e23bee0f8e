// Stands in for Cloud Firestore (not served): collections are read from the JSON file named by system property app.firestore
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    /**
     * Builds a new instance on each call, unlike Firestore, which returns one default instance.
     */
    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }

    public static class CollectionReference {
        public final String path;

        public CollectionReference(String path) {
            this.path = path;
        }

        // The file {"<path>": [ {document data}, ... ]} is read in the background; an unset or unreadable file fails the task
        public Task<QuerySnapshot> get() {
            // Nothing is cached or sent to a server; each call rereads the file.
            return Tasks.call(command -> new Thread(command).start(), () -> {
                String file = System.getProperty("app.firestore");
                JsonObject collections = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
                ArrayList<DocumentSnapshot> documents = new ArrayList<>();
                if (collections.has(path)) {
                    for (JsonElement document : collections.getAsJsonArray(path)) {
                        documents.add(new DocumentSnapshot((Map<String, Object>) toValue(document)));
                    }
                }
                return new QuerySnapshot(documents);
            });
        }
    }

    // Objects become HashMap, arrays ArrayList, numbers Number, as the app's casts expect
    public static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        // Numbers stay Gson's Number instead of the Long or Double that Firestore gives, so casts
        // to those types fail here.
        return element.getAsJsonPrimitive().isBoolean() ? element.getAsBoolean()
                : element.getAsJsonPrimitive().isNumber() ? element.getAsNumber() : element.getAsString();
    }
}

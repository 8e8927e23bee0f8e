// Stands in for Firestore's DocumentSnapshot (not served): one document's data
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    public final Map<String, Object> data;

    public DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}

// Stands in for Firestore's QuerySnapshot (not served): the documents of one collection
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    public final List<DocumentSnapshot> documents;

    public QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}

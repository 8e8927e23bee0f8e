// Stands in for Firestore's QuerySnapshot under the name the app uses: the documents of one collection
package unnamed;

import java.util.List;

public class QueryResult {
    public final List<DocumentEntry> documents;

    public QueryResult(List<DocumentEntry> documents) {
        this.documents = documents;
    }

    public List<DocumentEntry> getDocuments() {
        return documents;
    }
}

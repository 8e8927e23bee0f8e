// Stands in for Firestore's DocumentSnapshot under the name the app uses: one document's data
package unnamed;

import java.util.Map;

public class DocumentEntry {
    public final Map<String, Object> data;

    public DocumentEntry(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}

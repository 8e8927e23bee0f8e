/*
 * Routes a finished Firestore query to AllLists by kind: 10 passes the payload as the collection
 * path to handleListsResult, and 11 passes it as a list of strings to handleCategoriesResult.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.solroria.v2.Activities.AllLists;

import java.util.ArrayList;

public class FirestoreCompleteListener implements OnCompleteListener<QuerySnapshot> {
    public final AllLists lists;
    public final Object payload;
    public final int kind;

    public FirestoreCompleteListener(AllLists lists, Object payload, int kind) {
        this.lists = lists;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> task) {
        // Any other kind drops the result.
        switch (kind) {
            case 10:
                AllLists.handleListsResult(lists, (String) payload, task);
                break;
            case 11:
                // The cast is unchecked; the payload must really be an ArrayList of Strings, or
                // the handler fails when it reads an element.
                AllLists.handleCategoriesResult(lists, (ArrayList<String>) payload, task);
                break;
        }
    }
}

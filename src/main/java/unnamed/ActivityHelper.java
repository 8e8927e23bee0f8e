/*
 * A holder whose only state is the AllLists activity passed in; it adds no behaviour.
 */
package unnamed;

import com.solroria.v2.Activities.AllLists;

// Holds the list screen it was made for
public class ActivityHelper {
    public final AllLists activity;

    public ActivityHelper(AllLists activity) {
        this.activity = activity;
    }
}

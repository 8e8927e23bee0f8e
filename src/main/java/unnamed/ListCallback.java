/*
 * Receives a loader's outcome: a message, an error text, or the list.
 */
package unnamed;

import java.util.List;

public interface ListCallback {

    void onMessage(String message);

    void onError(String error);

    void onResult(List data);
}

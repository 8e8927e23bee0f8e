/*
 * Base callback for list requests: subclasses must implement success and error, while onMessage
 * and onFailure do nothing unless overridden.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

// The answer of a list request: the items, or the error with the URL asked for
public abstract class DataCallback {

    public abstract void onSuccess(List<HashMap<String, Object>> data);

    public abstract void onError(String error, String url);

    public void onMessage(String message) {}

    public void onFailure(String message) {}
}

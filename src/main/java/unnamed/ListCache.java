/*
 * Three public static lists shared across the process. Their contents stay until some code clears
 * or refills them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListCache {
    public static ArrayList<HashMap<String, Object>> primaryItems = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> secondaryItems = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> tertiaryItems = new ArrayList<>();
}

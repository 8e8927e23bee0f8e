/*
 * Handles the answer to the home sections request: each section map's fields are passed to
 * Home.fetchSection, and an empty or failed answer shows the content at once.
 */
package unnamed;

import com.solroria.v2.Fragments.Home;

import java.util.HashMap;
import java.util.List;

// The home sections list: fetches each section, shows the content when there is none
public class HomeEmptyCallback extends DataCallback {
    public final Home home;

    public HomeEmptyCallback(Home home) {
        this.home = home;
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> data) {
        // Set before the loop; example: 4 sections give 3, and an empty list gives -1 just before
        // returning.
        home.expectedCount = data.size() - 1;
        if (data.isEmpty()) {
            home.showContent();
            return;
        }
        for (HashMap<String, Object> section : data) {
            Home.fetchSection(home,
                    Utils.orEmpty(section.get(ViewHelper.getString("", ""))).toString(),
                    Utils.orEmpty(section.get(ViewHelper.getString("", ""))).toString(),
                    Utils.orEmpty(section.get(ViewHelper.getString("", ""))).toString(),
                    toInt(section.get(ViewHelper.getString("", ""))),
                    toInt(section.get(ViewHelper.getString("", ""))));
        }
    }

    @Override
    public void onError(String error, String url) {
        home.showContent();
    }

    // Gson reads numbers as Doubles; anything else counts as 0
    public static int toInt(Object value) {
        // Values go through their text and Utils.toNumber, so 3.0 gives 3 and 3.7 truncates to 3.
        Double number = Utils.toNumber(Utils.orEmpty(value).toString());
        return number == null ? 0 : number.intValue();
    }
}

/*
 * Keeps one home section's url, name, image, type and position, so its answer can be passed back
 * to home.addSection together with them.
 */
package unnamed;

import com.solroria.v2.Fragments.Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// One home section's items, added to the home whether they came or not
public class SectionCallback extends DataCallback {
    public final Home home;
    public final String url;
    public final String name;
    public final String image;
    public final int type;
    public final int position;

    public SectionCallback(Home home, String url, String name, String image, int type, int position) {
        this.home = home;
        this.url = url;
        this.name = name;
        this.image = image;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> data) {
        // The data is passed on as received, and the other five values are the ones given at
        // construction.
        home.addSection(data, url, name, image, type, position);
    }

    @Override
    public void onError(String error, String url) {
        // The error text and url are dropped; the section is still added, with an empty list.
        onSuccess(new ArrayList<>());
    }
}

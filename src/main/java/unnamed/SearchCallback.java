/*
 * Passes all six arguments straight to SectionCallback and overrides nothing, so both of its
 * outcomes end in home.addSection.
 */
package unnamed;

import com.solroria.v2.Fragments.Home;

// ResultLoader's answer for a playlist section: the same as SectionCallback
public class SearchCallback extends SectionCallback {

    public SearchCallback(Home home, String url, String name, String image, int type, int position) {
        super(home, url, name, image, type, position);
    }
}

/*
 * On success, replaces Home.sliderItems with the data before calling setupSlider. On error, keeps
 * the old slides but still calls setupSlider.
 */
package unnamed;

import com.solroria.v2.Fragments.Home;

import java.util.HashMap;
import java.util.List;

public class SliderCallback extends DataCallback {
    public final Home home;

    public SliderCallback(Home home) {
        this.home = home;
    }

    @Override
    public void onSuccess(List<HashMap<String, Object>> data) {
        Home.sliderItems.clear();
        Home.sliderItems.addAll(data);
        home.setupSlider();
    }

    @Override
    public void onError(String error, String url) {
        home.setupSlider();
    }
}

// Stand-in for the ads SDK's banner manager (ads are not rebuilt): no ad is shown.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class AdManager {
    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public static AdManager getInstance(Activity activity) {
        return new AdManager(activity);
    }

    public void loadBanner(FrameLayout frame) {
        frame.removeAllViews();
        frame.setVisibility(View.GONE);
    }

    public void showBanner(FrameLayout frame) {
        loadBanner(frame);
    }
}

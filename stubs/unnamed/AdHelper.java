// Stand-in for the ads SDK's banner helper (ads are not rebuilt): hands on to AdManager.
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdHelper {
    public final AdManager adManager;

    public AdHelper(AdManager adManager) {
        this.adManager = adManager;
    }

    public static AdHelper create(Activity activity) {
        return new AdHelper(AdManager.getInstance(activity));
    }

    public void attach(FrameLayout frame) {
        adManager.loadBanner(frame);
    }
}

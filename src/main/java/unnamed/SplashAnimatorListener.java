/*
 * Only onAnimationEnd acts; the other callbacks are empty.
 */
package unnamed;

import android.animation.Animator;
import android.content.Intent;

import com.solroria.v2.Activities.Main;
import com.solroria.v2.Activities.Splash;

// Opens the main screen when the splash animation ends, unless the splash has closed the app
public class SplashAnimatorListener implements Animator.AnimatorListener {
    public final Splash splash;

    public SplashAnimatorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An animator also calls onAnimationEnd after a cancel, so this check keeps a finishing
        // splash from opening Main.
        if (!splash.isFinishing()) {
            splash.startActivity(new Intent(splash, Main.class));
            // Finishing the splash removes it from the back stack, so Back from Main does not
            // return to it.
            splash.finish();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}

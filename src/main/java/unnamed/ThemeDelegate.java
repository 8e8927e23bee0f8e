package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeDelegate {

    public static void setDefaultNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}

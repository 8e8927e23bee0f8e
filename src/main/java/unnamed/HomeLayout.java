/*
 * Plain holder of the home layout's views, filled once in the constructor and read through its
 * final fields by screens and listeners such as HomeRefreshListener.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

// The view binding of layout home
public class HomeLayout {
    public final DrawerLayout rootView;
    public final FrameLayout adView;
    public final LinearLayout mainDrawer;
    public final ImageView mainOpenDrawer;
    public final DrawerLayout drawerLayout;
    public final ImageView mainSearch;
    /**
     * The bar that HomeRefreshListener kind 23 wires to swap pages in the fragment container.
     */
    public final BottomNavigationView navView;

    public HomeLayout(DrawerLayout rootView, FrameLayout adView, LinearLayout mainDrawer, ImageView mainOpenDrawer,
                      DrawerLayout drawerLayout, ImageView mainSearch, BottomNavigationView navView) {
        this.rootView = rootView;
        this.adView = adView;
        this.mainDrawer = mainDrawer;
        this.mainOpenDrawer = mainOpenDrawer;
        this.drawerLayout = drawerLayout;
        this.mainSearch = mainSearch;
        this.navView = navView;
    }
}

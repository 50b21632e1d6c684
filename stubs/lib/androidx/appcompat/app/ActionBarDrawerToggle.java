// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (AndroidX AppCompat): ties a DrawerLayout to the action bar's drawer indicator.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** There is no action-bar indicator here, so only the drawer callbacks remain. */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    }

    /** Would set the indicator to the drawer's state; no indicator is drawn here. */
    public void syncState() {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}

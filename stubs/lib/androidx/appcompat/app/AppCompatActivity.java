// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat): base activity of the app's screens.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}

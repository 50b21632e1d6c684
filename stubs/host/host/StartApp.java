// Stand-in for the device that hosts the app: starts the app from SplashActivity under Robolectric with the
// backend stand-in running, prints what the first screen shows and saves a screenshot (target/screenshot.png).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.hype.activity.SplashActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Runs the main looper while the app waits on the network, for about the given time. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts SplashActivity and follows each activity it starts; returns the last one, resumed. */
    public static Activity start() throws Exception {
        backend.Backend.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(500);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(3000);
        }
        return activity;
    }

    /** The views under root that are shown: visible, in visible ancestors, in screen order. */
    public static List<View> shownViews(View root) {
        List<View> shown = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return shown;
        shown.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                shown.addAll(shownViews(((ViewGroup) root).getChildAt(i)));
        return shown;
    }

    @Test
    public void run() throws Exception {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        for (View view : shownViews(root))
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                texts.append(((TextView) view).getText()).append('\n');
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}

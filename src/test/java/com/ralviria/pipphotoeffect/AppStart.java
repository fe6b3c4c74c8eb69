package com.ralviria.pipphotoeffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.pipphotoeffect.Activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppServiceStandIn;

/**
 * Starts the app in Robolectric, its host here (README: mvn -q test -Dtest=AppStart): the launcher
 * activity as Android would start it, with the web-service stand-in running. Prints what the home
 * screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServiceStandIn service = TestSupport.startService();
        try {
            // The activity comes from the package's launch intent rather than a fixed class, and
            // the same intent is passed to it, as Android would deliver it.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the views are
            // attached and laid out before they are inspected or drawn.
            final Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            final RecyclerView grid = (RecyclerView) home.findViewById(R.id.rvApplist);
            // Service answers and images arrive asynchronously, so the main looper is run for up
            // to ten seconds until the ad icon is visible and the first grid cell shows an icon.
            TestSupport.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return home.findViewById(R.id.ivAd).getVisibility() == View.VISIBLE && grid.getChildCount() > 0
                            && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_AppIcon)).getDrawable() != null;
                }
            });

            System.out.println("Home screen of " + launcher.getSimpleName() + ":");
            for (int id : new int[]{R.id.ll_Start, R.id.ll_Mycreation, R.id.ll_More}) {
                View button = home.findViewById(id);
                // Each button is cast to a ViewGroup whose first child must be its label TextView,
                // so a different layout fails here with a ClassCastException.
                System.out.println("  button \"" + ((TextView) ((ViewGroup) button).getChildAt(0)).getText() + "\" "
                        + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            }
            View ad = home.findViewById(R.id.ivAd);
            System.out.println("  ad icon " + (ad.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                    + (ad.getAnimation() != null ? ", blinking" : "") + "; house ads: " + AppConstants.bannerInfos.size());
            System.out.println("  privacy link " + (home.findViewById(R.id.txtPrivacyPolicy).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            // A grid with no adapter set prints 0 apps instead of throwing.
            System.out.println("  app grid: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount()) + " apps");

            View decor = home.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi qualifiers and xhdpi's 2x density, the decor view is
            // 720 by 1280 pixels, and native graphics mode draws real pixels into it.
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
            File png = new File("target/home.png");
            FileOutputStream out = new FileOutputStream(png);
            // compress answers false when encoding or writing fails, and that fails the test. The
            // quality argument has no effect for lossless PNG.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
            out.close();
            System.out.println("  screenshot: " + png.getPath());
        } finally {
            // Stops the HTTP server and its thread pool even if waiting, drawing or writing the
            // file throws.
            service.close();
        }
    }
}

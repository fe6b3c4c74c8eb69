/*
 * Robolectric tests for the saved-pictures grid. Pictures are either saved through
 * ImageEditingActivityTest's helpers or planted straight into its folder, and the grid is then
 * read item by item. The grid lists newer modification times first; at equal times, d.png comes
 * before c.png. Clicking a thumbnail shows the full picture in the large image view.
 */
package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.AppServiceStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // Both resets run first so that the grid counts only the files a test creates.
        ImageEditingActivityTest.resetPictures();
    }

    @Test
    public void showsSavedPicturesNewestFirstAndOpensOneLarge() throws Exception {
        File first = ImageEditingActivityTest.saveThroughApp("A");
        File second = ImageEditingActivityTest.saveThroughApp("B");
        Intent intent;
        // The home screen needs the service to start, so the service is opened here and closed in
        // finally even if the click fails. The captured intent then builds the creations screen
        // directly.
        AppServiceStandIn service = TestSupport.startService();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.ll_Mycreation).performClick();
            intent = shadowOf(main).getNextStartedActivity();
        } finally {
            service.close();
        }
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        // Runs queued work such as thumbnail loading before the grid is read.
        ImageEditingActivityTest.idle();
        GridView grid = (GridView) creations.findViewById(R.id.gv_Creation);
        assertEquals(2, grid.getCount());
        assertEquals(second, grid.getItemAtPosition(0));
        assertEquals(first, grid.getItemAtPosition(1));
        ImageView thumb = (ImageView) grid.getChildAt(0);
        // The first cell shows the newest picture; its pixel at (1, 1) is expected to be green.
        assertEquals(Color.GREEN, bitmapOf(thumb).getPixel(1, 1));
        grid.performItemClick(thumb, 0, 0);
        ImageView large = (ImageView) creations.findViewById(R.id.iv_Large);
        assertEquals(View.VISIBLE, large.getVisibility());
        // sameAs compares pixels against a fresh decode of the newest file.
        assertTrue(bitmapOf(large).sameAs(BitmapFactory.decodeFile(second.getPath())));
    }

    @Test
    public void creationsAreOrderedByTimeThenName() throws Exception {
        File folder = ImageEditingActivityTest.folder();
        folder.mkdirs();
        // The files are empty; only their times and names matter. Order expected: a (3000), b
        // (2000), then d and c, which share 1000.
        File a = plant(folder, "a.png", 3000);
        File c = plant(folder, "c.png", 1000);
        File b = plant(folder, "b.png", 2000);
        File d = plant(folder, "d.png", 1000);
        GridView grid = (GridView) Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.gv_Creation);
        assertEquals(a, grid.getItemAtPosition(0));
        assertEquals(b, grid.getItemAtPosition(1));
        assertEquals(d, grid.getItemAtPosition(2));
        assertEquals(c, grid.getItemAtPosition(3));
    }

    /**
     * Creates an empty file and sets its modification time in milliseconds.
     */
    private static File plant(File folder, String name, long time) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}

/*
 * Robolectric tests of the text step after the PIP editor. Save in PipEffectActivity starts
 * ImageEditingActivity with request code 111. The font, colour and pattern pickers redraw the
 * shown picture, and Save writes it to the creations folder and closes both screens. Inputs are
 * solid-colour bitmaps, and the checks count pixels of exact colours.
 */
package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes bitmaps and canvas drawing real, so pixel reads reflect what the app
 * drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {

    private PipEffectActivity pip;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        resetPictures();
    }

    /** A blue front photo on a green back photo, no snapshot, an empty creations folder. */
    static void resetPictures() {
        MainActivity.bitmap = solid(Color.BLUE);
        MainActivity.scaledBitmap = solid(Color.GREEN);
        PipEffectActivity.snapshot = null;
        // listFiles returns null when the folder does not exist yet, hence the check.
        File[] files = folder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static File folder() {
        return ImageEditingActivity.getCreationsFolder(RuntimeEnvironment.getApplication());
    }

    /** Opens the editor and taps its Save: the editing screen it starts. */
    private ImageEditingActivity openEditingScreen() {
        // setup runs create, start and resume, and idle then runs posted work before Save is
        // tapped.
        pip = Robolectric.buildActivity(PipEffectActivity.class).setup().get();
        idle();
        pip.findViewById(R.id.iv_Save).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        return Robolectric.buildActivity(ImageEditingActivity.class, started.intent).setup().get();
    }

    /** The whole flow from the editor: types the text, taps Save, answers the new file. */
    static File saveThroughApp(String text) {
        // A new test instance is needed because openEditingScreen is an instance method that
        // stores pip.
        ImageEditingActivity editing = new ImageEditingActivityTest().openEditingScreen();
        type(editing, text);
        editing.findViewById(R.id.iv_Save).performClick();
        idle();
        // files[0] throws if Save wrote nothing. The loop then keeps the file whose name sorts
        // last as the newest.
        File[] files = folder().listFiles();
        File newest = files[0];
        for (File file : files) {
            if (file.getName().compareTo(newest.getName()) > 0) {
                newest = file;
            }
        }
        return newest;
    }

    @Test
    public void saveOpensEditingScreenShowingTheFrame() {
        Bitmap shown = shown(openEditingScreen());
        assertTrue(shown.sameAs(PipEffectActivity.snapshot));
        // Checks three points: green back photo near the corner, 0xFFE53935 at 97 pixels left of
        // centre, and blue front photo at the centre. For a width of 900, middle is 450, so the
        // second point is (353, 450).
        int middle = shown.getWidth() / 2;
        assertEquals(Color.GREEN, shown.getPixel(10, 10));
        assertEquals(0xFFE53935, shown.getPixel(middle - 97, middle));
        assertEquals(Color.BLUE, shown.getPixel(middle, middle));
    }

    @Test
    public void typedTextAppearsOnThePicture() {
        ImageEditingActivity editing = openEditingScreen();
        type(editing, "Hi");
        Bitmap shown = shown(editing);
        // count needs an exact ARGB match, so only fully white text pixels count, and the snapshot
        // itself must have none.
        assertTrue(count(shown, Color.WHITE) > 100);
        assertEquals(0, count(PipEffectActivity.snapshot, Color.WHITE));
    }

    @Test
    public void fontColourAndPatternChangeTheText() {
        ImageEditingActivity editing = openEditingScreen();
        type(editing, "Hi");
        Bitmap before = shown(editing);
        // Font 2 must change the pixels and keep the text white, and colour 2 must turn it red.
        // Pattern 0 must then leave no red and show the two colours counted below.
        pick(editing, R.id.hl_Font, 2);
        Bitmap font = shown(editing);
        assertFalse(font.sameAs(before));
        assertTrue(count(font, Color.WHITE) > 100);
        pick(editing, R.id.hl_Color, 2);
        assertTrue(count(shown(editing), Color.RED) > 100);
        assertEquals(0, count(shown(editing), Color.WHITE));
        pick(editing, R.id.hl_Pattern, 0);
        Bitmap pattern = shown(editing);
        assertTrue(count(pattern, 0xFFFFEB3B) > 50);
        assertTrue(count(pattern, 0xFFE91E63) > 10);
        assertEquals(0, count(pattern, Color.RED));
    }

    @Test
    public void saveWritesThePictureWithTextAndClosesBothScreens() {
        ImageEditingActivity editing = openEditingScreen();
        type(editing, "Hi");
        editing.findViewById(R.id.iv_Save).performClick();
        idle();
        File[] files = folder().listFiles();
        assertEquals(1, files.length);
        // The file must sit in "MyCreation" inside the app's private files directory.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "MyCreation"), files[0].getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(PipEffectActivity.snapshot.getWidth(), saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(10, 10));
        assertTrue(count(saved, Color.WHITE) > 100);
        assertEquals(editing.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(editing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editing).getResultCode());
        // Hands that result back to the editor, which must then finish too.
        shadowOf(pip).receiveResult(editing.getIntent(), Activity.RESULT_OK, null);
        assertTrue(pip.isFinishing());
    }

    @Test
    public void blankTextIsNotPutOnThePicture() {
        ImageEditingActivity editing = openEditingScreen();
        // Whitespace-only text counts as blank: both the shown and the saved picture must equal
        // the snapshot.
        type(editing, "   ");
        assertTrue(shown(editing).sameAs(PipEffectActivity.snapshot));
        editing.findViewById(R.id.iv_Save).performClick();
        idle();
        assertTrue(BitmapFactory.decodeFile(folder().listFiles()[0].getPath()).sameAs(PipEffectActivity.snapshot));
    }

    static Bitmap solid(int color) {
        // ARGB_8888 keeps exact 32-bit colours, so the equality checks in count can hold.
        Bitmap bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(ImageEditingActivity editing, String text) {
        ((EditText) editing.findViewById(R.id.et_Text)).setText(text);
        idle();
    }

    /** Taps the item at the position in one of the pickers. */
    private static void pick(ImageEditingActivity editing, int pickerId, int position) {
        ((ViewGroup) ((ViewGroup) editing.findViewById(pickerId)).getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    private static Bitmap shown(ImageEditingActivity editing) {
        return ((BitmapDrawable) ((ImageView) editing.findViewById(R.id.iv_Picture)).getDrawable()).getBitmap();
    }

    static int count(Bitmap bitmap, int color) {
        // Reads every pixel into one array with a row stride equal to the width, then counts the
        // exact matches.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (pixel == color) {
                count++;
            }
        }
        return count;
    }
}

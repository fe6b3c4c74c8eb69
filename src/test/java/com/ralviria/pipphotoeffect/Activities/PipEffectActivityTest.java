/*
 * Robolectric tests, with native graphics, for the picture-in-picture editor. setUp seeds
 * MainActivity's static bitmaps with 900 px red and blue checkers, the way the home screen leaves
 * a picked photo, and clears the editor's static target and tag. Each test builds the screen,
 * draws views into bitmaps and compares pixels. maxStep tells sharp edges from blurred ones,
 * drawnWith renders a reference with one named effect, and pixel hashes count distinct looks. The
 * last test calls BlurHelper directly to check radius clamping and that the source is left
 * unchanged.
 */
package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralviria.pipphotoeffect.BlurHelper;
import com.ralviria.pipphotoeffect.ImageEffects;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.RealGetBitmap.class)
public class PipEffectActivityTest {

    /** Effect names sent for the 15 themes, in list order. */
    private static final String[] THEME_EFFECTS = {"none", "1", "2", "4", "5", "6", "7", "9", "10", "12", "14", "15", "16", "17", "18"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PipEffectActivity activity;

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // As MainActivity loads a picked photo: two 900x900 bitmaps of it.
        MainActivity.scaledBitmap = checker(900, 100);
        MainActivity.bitmap = checker(900, 100);
        MainActivity.imageUri = null;
        // These fields are static and outlive the activity, so each test starts with target 0 and
        // no tag.
        PipEffectActivity.imageTarget = 0;
        PipEffectActivity.currentTag = null;
    }

    @Test
    public void opensOnPip1WithSharpPhotoInFrontOfItsBlurredCopy() {
        open();
        assertEquals("pip_1", PipEffectActivity.currentTag);
        assertTrue(frame().isVisible());
        // Opening shows the frame alone, with every chooser panel hidden.
        for (int panel : new int[]{R.id.gl_pip_thumb, R.id.gl_magazine_thumb, R.id.sb_Blur, R.id.effect_panel}) {
            assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
        }
        Bitmap shown = draw(activity.findViewById(R.id.fl_FragmentContainer));
        assertEquals(320, shown.getWidth());
        assertEquals(320, shown.getHeight());
        // pip_1: the photo in a centred 200 px square (x 66..254) over the blurred copy that fills the frame.
        assertTrue(maxStep(shown, 160, 70, 250) > 120);
        assertTrue(maxStep(shown, 30, 0, 320) < 60);
    }

    @Test
    public void everyPipAndMagazineThumbnailOpensItsFrame() {
        open();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.fl_FragmentContainer);
        String[] kinds = {"pip", "mag"};
        int[] tabs = {R.id.ll_Pip, R.id.ll_Magazine};
        int[] galleries = {R.id.gl_pip_thumb, R.id.gl_magazine_thumb};
        Set<Integer> looks = new HashSet<>();
        for (int k = 0; k < 2; k++) {
            click(tabs[k]);
            Gallery gallery = (Gallery) activity.findViewById(galleries[k]);
            assertEquals(View.VISIBLE, gallery.getVisibility());
            // Twenty pip frames and fifteen magazine frames; item i opens the tag kind_(i+1).
            assertEquals(k == 0 ? 20 : 15, gallery.getCount());
            for (int i = 0; i < gallery.getCount(); i++) {
                // performItemClick needs a view, so the adapter builds a fresh one for position i.
                gallery.performItemClick(gallery.getAdapter().getView(i, null, gallery), i, i);
                idle();
                String tag = kinds[k] + "_" + (i + 1);
                assertEquals(tag, PipEffectActivity.currentTag);
                Fragment frame = frame();
                assertTrue(tag, frame.isVisible());
                // One child only: each choice replaces the previous frame's view rather than
                // stacking on it.
                assertEquals(tag, 1, container.getChildCount());
                assertSame(tag, frame.getView(), container.getChildAt(0));
                // Every frame shows the very same front bitmap object, unscaled and uncopied.
                assertSame(tag, MainActivity.bitmap, bitmapOf(frameView(R.id.iv_Image)));
                looks.add(Arrays.hashCode(pixels(draw(container))));
            }
        }
        // 20 + 15 = 35: every frame draws differently.
        assertEquals(35, looks.size());
    }

    @Test
    public void blurBarReblursTheBackground() {
        open();
        click(R.id.ll_Blur);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.sb_Blur);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress runs 0 to 24; the ends, 0 and 24, give the radius 1 and 25 cases named below.
        assertEquals(24, bar.getMax());
        Bitmap start = bitmapOf(frameView(R.id.iv_blur));
        bar.setProgress(24);
        Bitmap strong = bitmapOf(frameView(R.id.iv_blur));
        bar.setProgress(0);
        Bitmap light = bitmapOf(frameView(R.id.iv_blur));
        // Radius 1, 10 (the frame's start) and 25: the higher the radius, the softer the square edges.
        int lightStep = maxStep(light, 50, 0, 900), startStep = maxStep(start, 50, 0, 900), strongStep = maxStep(strong, 50, 0, 900);
        assertTrue(lightStep + " > " + startStep + " > " + strongStep, lightStep > startStep && startStep > strongStep);
        // Blurring changes only the back image; the front photo object is untouched.
        assertSame(MainActivity.bitmap, bitmapOf(frameView(R.id.iv_Image)));
    }

    /** Job: each effect lands on both photos (the default choice); rule: theme position to effect name. */
    @Test
    public void eachThemeAppliesItsEffectToThePhotos() throws Exception {
        open();
        click(R.id.ll_Effect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect_panel).getVisibility());
        // Both images are checked because the default choice applies an effect to both.
        ImageView front = (ImageView) frameView(R.id.iv_Image), back = (ImageView) frameView(R.id.iv_blur);
        Set<Integer> looks = new HashSet<>();
        for (int i = 0; i < THEME_EFFECTS.length; i++) {
            tapEffect(i);
            Bitmap shown = draw(front);
            assertTrue("theme " + i, shown.sameAs(drawnWith(front, THEME_EFFECTS[i])));
            assertTrue("theme " + i, draw(back).sameAs(drawnWith(back, THEME_EFFECTS[i])));
            looks.add(Arrays.hashCode(pixels(shown)));
            for (int p : pixels(shown)) {
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                // Theme 1 must make every pixel grey (r = g = b), and theme 2 sepia (r > g > b).
                if (i == 1) assertTrue("grey", r == g && g == b);
                if (i == 2) assertTrue("sepia", r > g && g > b);
            }
        }
        // Fifteen distinct drawings, one per theme.
        assertEquals(THEME_EFFECTS.length, looks.size());
    }

    /** Rule: imageChoice 1 = back, 2 = front, 0 = both, as the three buttons set it. */
    @Test
    public void effectButtonsChooseBackFrontOrBoth() throws Exception {
        open();
        click(R.id.ll_Effect);
        ImageView front = (ImageView) frameView(R.id.iv_Image), back = (ImageView) frameView(R.id.iv_blur);
        click(R.id.ll_Bg_Image);
        // Back only: the front stays "none" while the back gets "1". The effect stays on the back
        // when Fg then applies "2" to the front.
        tapEffect(1);
        assertLooks(front, "none");
        assertLooks(back, "1");
        click(R.id.ll_Fg_Effect);
        tapEffect(2);
        assertLooks(front, "2");
        assertLooks(back, "1");
        click(R.id.ll_Both_Image);
        // Position 3 maps to effect "4" and lands on both images.
        tapEffect(3);
        assertLooks(front, "4");
        assertLooks(back, "4");
    }

    /** Job: the Gallery dialog's three options; rule: imageTarget 2/1/0 replaces bitmap/scaledBitmap/both. */
    @Test
    public void galleryDialogReplacesFrontBackOrBothPhotos() throws Exception {
        open();
        int[] options = {R.id.tv_Foreground_Image, R.id.tv_Background_Image, R.id.tv_Both_Image};
        int[] colours = {Color.GREEN, Color.YELLOW, Color.MAGENTA};
        // Options are tried in the order front, back, both, which sets imageTarget to 2, 1 and 0
        // (2 - c). Each pick replaces only the chosen bitmaps, which grow from a 60x40 picture to
        // 1000 px.
        for (int c = 0; c < 3; c++) {
            Bitmap oldFront = MainActivity.bitmap, oldBack = MainActivity.scaledBitmap;
            Bitmap shownBack = bitmapOf(frameView(R.id.iv_blur));
            click(R.id.ll_Gallery);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(options[c]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(2 - c, PipEffectActivity.imageTarget);
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Request code 2 routes the pick back to the editor's photo replacement.
            assertEquals(2, pick.requestCode);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(colours[c])));

            ImageView front = (ImageView) frameView(R.id.iv_Image), back = (ImageView) frameView(R.id.iv_blur);
            if (c != 1) {
                assertEquals(1000, MainActivity.bitmap.getWidth());
                assertEquals(1000, MainActivity.bitmap.getHeight());
                assertEquals(colours[c], draw(front).getPixel(90, 90));
            } else {
                assertSame(oldFront, MainActivity.bitmap);
            }
            assertSame(MainActivity.bitmap, bitmapOf(front));
            if (c != 0) {
                assertEquals(1000, MainActivity.scaledBitmap.getWidth());
                assertEquals(colours[c], MainActivity.scaledBitmap.getPixel(500, 500));
                assertEquals(colours[c], draw(back).getPixel(10, 10));
            } else {
                // Choosing front keeps the old back bitmap, and the frame keeps showing the same
                // back image object.
                assertSame(oldBack, MainActivity.scaledBitmap);
                assertSame(shownBack, bitmapOf(back));
            }
        }
        // A file that is no photo keeps both photos and says so.
        Bitmap oldFront = MainActivity.bitmap, oldBack = MainActivity.scaledBitmap;
        click(R.id.ll_Gallery);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Both_Image).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder.newFile("notes.txt"))));
        assertSame(oldFront, MainActivity.bitmap);
        assertSame(oldBack, MainActivity.scaledBitmap);
        assertEquals(activity.getString(R.string.photo_not_read), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheScreen() {
        open();
        click(R.id.iv_Back);
        assertTrue(activity.isFinishing());
        // onBackPressed needs a live screen, so a new one is built after the first finishes.
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Rule: the radius is kept within 1..25 and the source is left as it was. */
    @Test
    public void blurRadiusIsKeptWithinOneToTwentyFive() {
        Bitmap source = checker(60, 10);
        int[] before = pixels(source);
        // Radius 0 acts as 1 and 100 acts as 25, while 1 vs 2 and 24 vs 25 differ, so values
        // inside the range are not clamped.
        assertTrue(blur(source, 0).sameAs(blur(source, 1)));
        assertTrue(blur(source, 100).sameAs(blur(source, 25)));
        assertFalse(blur(source, 1).sameAs(blur(source, 2)));
        assertFalse(blur(source, 24).sameAs(blur(source, 25)));
        // The source's pixels must match the copy taken before any blurring.
        assertArrayEquals(before, pixels(source));
    }

    private void open() {
        activity = Robolectric.buildActivity(PipEffectActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void tapEffect(int position) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.grid_Effect);
        ((ViewGroup) list.getChildAt(0)).getChildAt(position).performClick();
    }

    private Fragment frame() {
        // The frame currently shown is the fragment whose tag equals currentTag.
        return activity.getFragmentManager().findFragmentByTag(PipEffectActivity.currentTag);
    }

    private View frameView(int id) {
        return frame().getView().findViewById(id);
    }

    /** Red and blue squares of the given side. */
    private static Bitmap checker(int size, int square) {
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The parity of the square indices picks the colour. With a side of 100: (0,0) is
                // red, (100,0) is blue, and (100,100) is red.
                pixels[y * size + x] = (x / square + y / square) % 2 == 0 ? Color.RED : Color.BLUE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    private Uri picture(int colour) throws IOException {
        // A one-colour 60x40 PNG in the temp folder, returned as a file URI for a pick result.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    private static Bitmap blur(Bitmap source, int radius) {
        return BlurHelper.blur(RuntimeEnvironment.getApplication(), source, radius);
    }

    private static Bitmap bitmapOf(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private static Bitmap draw(View view) {
        // Uses the view's laid-out size; a view of zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so row y starts at index y * width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** The largest change of red between neighbours along row y: high for sharp edges, low for blurred ones. */
    private static int maxStep(Bitmap bitmap, int y, int from, int to) {
        int step = 0;
        // Compares each pair x and x + 1 while x + 1 < to, so the end is exclusive. For example,
        // from 70 to 250 covers pixels 70 through 249.
        for (int x = from; x + 1 < to; x++) {
            step = Math.max(step, Math.abs(Color.red(bitmap.getPixel(x + 1, y)) - Color.red(bitmap.getPixel(x, y))));
        }
        return step;
    }

    /** The view's photo drawn as a fresh ImageView of its size shows it with only the named effect. */
    private Bitmap drawnWith(ImageView like, String effect) throws Exception {
        // A detached ImageView gets the same scale type, bitmap and size, and is measured and laid
        // out by hand so it draws at those bounds.
        ImageView scratch = new ImageView(activity);
        scratch.setScaleType(like.getScaleType());
        scratch.setImageBitmap(bitmapOf(like));
        scratch.measure(View.MeasureSpec.makeMeasureSpec(like.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(like.getHeight(), View.MeasureSpec.EXACTLY));
        scratch.layout(0, 0, like.getWidth(), like.getHeight());
        if (effect.equals("none")) {
            ImageEffects.effectNone(scratch);
        } else {
            // Effects are static methods taking an ImageView, so they are invoked with a null
            // receiver. An unknown name throws NoSuchMethodException.
            ImageEffects.class.getMethod("effect" + effect, ImageView.class).invoke(null, scratch);
        }
        return draw(scratch);
    }

    private void assertLooks(ImageView view, String effect) throws Exception {
        // The effect name is the failure message, showing which effect did not match.
        assertTrue(effect, draw(view).sameAs(drawnWith(view, effect)));
    }
}

package com.ralviria.pipphotoeffect.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralviria.pipphotoeffect.HorizontalListView;
import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.adapters.ColorAdapter;
import com.ralviria.pipphotoeffect.adapters.FontAdapter;
import com.ralviria.pipphotoeffect.adapters.PatternAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Save screen: shows PipEffectActivity.snapshot with the text typed in et_Text drawn on it, in the
 * font, colour or pattern picked below, and saves that picture as a PNG into the creations folder.
 * RESULT_OK after a save closes PipEffectActivity too.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    // Asset paths of the fonts in the font picker
    private static final String[] FONTS = {
            "fonts/NotoMono-Regular.ttf",
            "fonts/DejaVuSansMono-Oblique.ttf",
            "fonts/DejaVuSerifCondensed-Bold.ttf"
    };
    // Colours in the colour picker; the first one is the text's colour until another is picked
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA
    };
    // Drawables in the pattern picker
    private static final int[] PATTERNS = {
            R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3, R.drawable.pattern_4
    };

    // ImageView with  ID : iv_Picture
    private ImageView pictureView;
    // EditText with  ID : et_Text
    private EditText textInput;
    // Paint of the text: the font, colour and pattern pickers change it
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The folder the saved pictures go to and MyCreationActivity lists.
     */
    public static File getCreationsFolder(Context context) {
        return new File(context.getFilesDir(), "MyCreation");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        // Until a colour or pattern is picked, the text is drawn in COLORS[0] with no shader.
        textPaint.setColor(COLORS[0]);
        // CENTER alignment makes the x given to drawText the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        initViews();
        showPicture();
    }

    private void initViews() {
        findViewById(R.id.iv_Back).setOnClickListener(this);
        findViewById(R.id.iv_Save).setOnClickListener(this);
        pictureView = findViewById(R.id.iv_Picture);
        textInput = findViewById(R.id.et_Text);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit redraws the whole picture from the snapshot.
                showPicture();
            }
        });

        HorizontalListView fontList = findViewById(R.id.hl_Font);
        fontList.setAdapter(new FontAdapter(this, FONTS));
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes FONTS, the same array the adapter shows, so the tapped font and
                // the loaded font match. The font is read from the assets again on every tap.
                textPaint.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
                showPicture();
            }
        });

        HorizontalListView colorList = findViewById(R.id.hl_Color);
        colorList.setAdapter(new ColorAdapter(this, COLORS));
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A colour replaces the pattern
                textPaint.setShader(null);
                // This only takes effect because the shader was cleared on the line above.
                textPaint.setColor(COLORS[position]);
                showPicture();
            }
        });

        HorizontalListView patternList = findViewById(R.id.hl_Pattern);
        patternList.setAdapter(new PatternAdapter(this, PATTERNS));
        patternList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pattern is repeated over the picture and shows through the letters only
                Bitmap pattern = BitmapFactory.decodeResource(getResources(), PATTERNS[position]);
                textPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                showPicture();
            }
        });
    }

    private void showPicture() {
        pictureView.setImageBitmap(drawPicture());
    }

    /**
     * A copy of the snapshot with the text drawn across its middle; a blank text is left out.
     */
    private Bitmap drawPicture() {
        // A mutable copy is needed because Canvas draws only on mutable bitmaps. The snapshot
        // itself is never drawn on, so each redraw starts from a picture with no text.
        Bitmap picture = PipEffectActivity.snapshot.copy(Bitmap.Config.ARGB_8888, true);
        // A text of only spaces counts as blank and leaves the picture as it is.
        String text = textInput.getText().toString().trim();
        if (text.length() > 0) {
            Canvas canvas = new Canvas(picture);
            float maxWidth = picture.getWidth() * 0.9f;
            // The starting size is a sixth of the width: 1080 px gives 180.
            textPaint.setTextSize(picture.getWidth() / 6f);
            // A long text is made smaller so it fits the picture's width
            float width = textPaint.measureText(text);
            if (width > maxWidth) {
                // Text width grows with size, so this scales it down to maxWidth. At width 1080,
                // maxWidth is 972; a text 1296 wide at size 180 drops to 180 * 972 / 1296 = 135.
                textPaint.setTextSize(textPaint.getTextSize() * maxWidth / width);
            }
            // ascent is negative and descent positive, so this puts the text's middle at the
            // picture's middle. Ascent -100 and descent 30 give y = height / 2 + 35.
            float y = picture.getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, picture.getWidth() / 2f, y, textPaint);
        }
        return picture;
    }

    // Writes the picture with its text as a PNG named by the time of the save
    private void savePicture() {
        File folder = getCreationsFolder(this);
        // The result is ignored; if the folder is still missing, the stream below throws
        // FileNotFoundException, an IOException.
        folder.mkdirs();
        // Locale.US keeps the digits ASCII on any device. Down to the millisecond, the name sorts
        // in save order, which MyCreationActivity relies on.
        String name = "PIP_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png";
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            // The picture is drawn again, so the file matches what is shown. PNG is lossless and
            // ignores the quality value.
            drawPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure there is no toast and no result, and the screen stays open.
            return;
        }
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        // Only a successful save sets RESULT_OK; back finishes with the default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_Save:
                savePicture();
                break;
        }
    }
}

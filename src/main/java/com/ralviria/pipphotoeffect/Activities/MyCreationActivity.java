package com.ralviria.pipphotoeffect.Activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralviria.pipphotoeffect.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The pictures saved by ImageEditingActivity, newest first, in a grid; a tapped one is shown large
 * over the grid until back is pressed.
 */
public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {

    // GridView with  ID : gv_Creation
    private GridView creationGrid;
    // ImageView with  ID : iv_Large
    private ImageView largeView;
    // The saved pictures, in the order the grid shows them
    private ArrayList<File> creations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.iv_Back).setOnClickListener(this);
        largeView = findViewById(R.id.iv_Large);
        // Read once here; a picture saved later appears only when this screen is created again.
        creations = loadCreations();
        creationGrid = findViewById(R.id.gv_Creation);
        // tv_Empty is shown in place of the grid while the folder has no files.
        creationGrid.setEmptyView(findViewById(R.id.tv_Empty));
        creationGrid.setAdapter(new CreationAdapter());
        creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped file is decoded at full size, unlike the thumbnails. position indexes
                // creations, the list the adapter shows.
                largeView.setImageBitmap(BitmapFactory.decodeFile(creations.get(position).getPath()));
                largeView.setVisibility(View.VISIBLE);
            }
        });
    }

    // The files of the creations folder, by last change, newest first; equal times by name,
    // last first, as the names carry the time of the save
    private ArrayList<File> loadCreations() {
        ArrayList<File> files = new ArrayList<>();
        File[] list = ImageEditingActivity.getCreationsFolder(this).listFiles();
        // listFiles returns null when the folder doesn't exist yet, as before the first save; the
        // list then stays empty.
        if (list != null) {
            Collections.addAll(files, list);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.lastModified() != b.lastModified()) {
                    // The times are compared rather than subtracted, since a long difference can't
                    // be returned as an int.
                    return a.lastModified() > b.lastModified() ? -1 : 1;
                }
                // b before a gives descending order, so the later name comes first.
                return b.getName().compareTo(a.getName());
            }
        });
        return files;
    }

    @Override
    public void onBackPressed() {
        if (largeView.getVisibility() == View.VISIBLE) {
            largeView.setVisibility(View.GONE);
            // Dropping the bitmap lets the full-size picture be freed while it is hidden.
            largeView.setImageBitmap(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                // The back button acts like system back: it closes the large picture first.
                onBackPressed();
                break;
        }
    }

    // One thumbnail a saved picture
    private class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return creations.size();
        }

        @Override
        public Object getItem(int position) {
            return creations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list doesn't change while the screen is open, so the position can serve as the
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when there is one. The root of listitem_creation must be an
            // ImageView for this cast to hold.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = (ImageView) getLayoutInflater().inflate(R.layout.listitem_creation, parent, false);
            }
            // A quarter of the size is enough for a thumbnail
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each side becomes a quarter: a 1080 by 1080 file decodes to 270 by 270, a sixteenth
            // of the pixels.
            options.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(creations.get(position).getPath(), options));
            return image;
        }
    }
}

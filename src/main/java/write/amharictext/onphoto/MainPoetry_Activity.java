/*
 * Builds the category list once from the asset folder listing. It then swaps the RecyclerView's
 * adapter between a category adapter and a poem adapter. This activity receives clicks from both
 * adapters and tells them apart by the clicked view's id. Back returns from poems to categories,
 * and picking a poem stores it in a static before finishing.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.adapter.PoetryClick_Adapter;
import write.amharictext.onphoto.adapter.Poetry_Adapter;
import write.amharictext.onphoto.adapter.RecyclerViewItemClickListener;

/**
 * Poetry picker: the categories (assets/poetry/<category>.txt, thumbnails
 * assets/categorythumb/<category>.png), then one category's poems. A picked poem is kept for
 * getShayari() and the activity returns RESULT_OK.
 */
public class MainPoetry_Activity extends Activity implements RecyclerViewItemClickListener {

    /**
     * Static, so the chosen poem stays readable through getShayari after this activity has
     * finished.
     */
    private static String shayari;

    RecyclerView poetry_recycler;
    // Asset file names without ".txt"; categoryNames holds the same names capitalised for display.
    List<String> categories = new ArrayList<>();
    List<String> categoryNames = new ArrayList<>();
    /**
     * Flags handed to the category adapter, one false per category.
     */
    List<Boolean> categoryClick = new ArrayList<>();
    /**
     * Thumbnail file names, in the same order as categories.
     */
    String[] thumbnails;
    /**
     * Poems of the open category, indexed by the same positions as the poem rows.
     */
    List<String> poems = new ArrayList<>();
    /**
     * Tells onBackPressed which list is on screen.
     */
    boolean showingPoems;

    public static String getShayari() {
        return shayari;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);
        poetry_recycler = findViewById(R.id.poetry_recycler);
        poetry_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        try {
            // Only .txt entries count; for example "love.txt" becomes the category "love", shown
            // as "Love".
            for (String file : getAssets().list("poetry")) {
                if (file.endsWith(".txt")) {
                    String name = file.substring(0, file.length() - 4);
                    categories.add(name);
                    categoryNames.add(name.substring(0, 1).toUpperCase() + name.substring(1));
                    categoryClick.add(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built in the same order as categories, so index i gives "love.png" for "love".
        thumbnails = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            thumbnails[i] = categories.get(i) + ".png";
        }
        showCategories();
    }

    private void showCategories() {
        showingPoems = false;
        // A fresh adapter each time, with clicks routed back to onItemClick.
        Poetry_Adapter adapter = new Poetry_Adapter(this, categoryNames, categoryClick, ImageLoader.getInstance(), thumbnails);
        adapter.setonRecycleViewItemClickListnerFiles(this);
        poetry_recycler.setAdapter(adapter);
    }

    private void showPoems(int position) {
        showingPoems = true;
        // Poems are read again from assets each time a category is opened.
        poems = readPoems(categories.get(position));
        List<Boolean> poemClick = new ArrayList<>();
        for (int i = 0; i < poems.size(); i++) {
            poemClick.add(false);
        }
        PoetryClick_Adapter adapter = new PoetryClick_Adapter(this, poems, poemClick, categoryNames.get(position));
        adapter.setonRecycleViewItemClickListnerFiles(this);
        poetry_recycler.setAdapter(adapter);
    }

    /**
     * One poem per block of lines; blocks are separated by blank lines.
     */
    private List<String> readPoems(String category) {
        List<String> list = new ArrayList<>();
        try {
            // The whole file is gathered as bytes before decoding as UTF-8, so no multi-byte
            // character is split at a 4096-byte buffer boundary.
            InputStream in = getAssets().open("poetry/" + category + ".txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // Dropping carriage returns lets Windows line endings split the same way as plain
            // newlines.
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace("\r", "");
            // A newline, optional whitespace (including further newlines), and another newline
            // separate blocks. "a\nb\n\n  \nc" gives the poems "a\nb" and "c"; blocks that are
            // empty after trimming are skipped.
            for (String block : text.split("\n\\s*\n")) {
                if (!block.trim().isEmpty()) {
                    list.add(block.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onItemClick(int position, View v, String foldername, boolean AlbumClicked) {
        // The category rows report relCthumb and the poem rows report txt; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.relCthumb:
                showPoems(position);
                break;
            case R.id.txt:
                // position indexes the poems of the category shown last.
                shayari = poems.get(position);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the poem list rebuilds the category adapter instead of closing the screen.
        if (showingPoems) {
            showCategories();
        } else {
            super.onBackPressed();
        }
    }
}

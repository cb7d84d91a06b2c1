/*
 * Drives the editor's background panel under Robolectric. The asset folder must hold exactly two
 * category folders, because the strip is expected to list both categories' images in folder order
 * and the category list to have two rows. The test checks that category taps, a scroll of the
 * strip and the search box all keep the orange-highlighted category in step with the strip's first
 * visible image. It ends by tapping a background and comparing the centre pixel shown with the
 * centre pixel of the asset file.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The background panel's category strip, image strip, search and a background pick. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    @Test
    public void categoriesScrollSearchAndPickABackground() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("bg.png", 200, 200, Color.GRAY), null);
        String[] folders = editor.getAssets().list("background");
        // Counts the first category's images, which is also the strip position of the second
        // category's first image. Five images in the first folder put that image at position 5.
        int firstOfSecond = editor.getAssets().list("background/" + folders[0]).length;
        EditText search = editor.findViewById(R.id.inputBKGSearch);
        RecyclerView categories = editor.findViewById(R.id.recycleBKGCategory);
        RecyclerView strip = editor.findViewById(R.id.recyclerviewBKG);
        LinearLayoutManager stripLayout = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals(firstOfSecond + editor.getAssets().list("background/" + folders[1]).length,
                strip.getAdapter().getItemCount());
        assertTrue(highlighted(categories, 0));

        // A category tap brings its first image to the front of the strip and highlights it.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idle();
        assertEquals(firstOfSecond, stripLayout.findFirstVisibleItemPosition());
        assertTrue(highlighted(categories, 1));

        // The strip comes to rest on an image of the first category: that category is highlighted.
        strip.smoothScrollBy(-strip.getWidth() * 3 / 4, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(stripLayout.findFirstVisibleItemPosition() < firstOfSecond);
        assertTrue(highlighted(categories, 0));
        assertFalse(highlighted(categories, 1));

        // Search narrows the categories to names containing the text; a tap on the narrowed row
        // scrolls to that category; close brings all back.
        editor.findViewById(R.id.btnBKGSearch).performClick();
        // Characters 1 to 3 of the name, upper-cased, so the filter must match case-insensitively
        // and inside the name, not only at its start. The folder name needs at least four
        // characters, and the text must match that one category only.
        search.setText(folders[1].substring(1, 4).toUpperCase());
        TestSupport.idle();
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals(folders[1], ((TextView) categories.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtCategoryName)).getText().toString());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idle();
        assertEquals(firstOfSecond, stripLayout.findFirstVisibleItemPosition());
        editor.findViewById(R.id.btnBKGSClose).performClick();
        TestSupport.idle();
        // Close must also empty the search text.
        assertEquals("", search.getText().toString());
        assertEquals(2, categories.getAdapter().getItemCount());
        // The highlight stays on the category last tapped through the narrowed list.
        assertTrue(highlighted(categories, 1));
        assertFalse(highlighted(categories, 0));

        // A background tap shows that image in place of the photo.
        TestSupport.clickRow(strip, firstOfSecond + 1, R.id.ImgBkg);
        ImageView background = editor.findViewById(R.id.ivPhotoImage);
        // The image loads asynchronously, so the test polls until the view has a bitmap.
        TestSupport.waitFor("background", () -> TestSupport.bitmapOf(background) != null);
        Bitmap shown = TestSupport.bitmapOf(background);
        Bitmap expected = BitmapFactory.decodeStream(editor.getAssets().open("background/" + folders[1] + "/"
                + editor.getAssets().list("background/" + folders[1])[1]));
        // Only centre pixels are compared because the shown bitmap may differ in size from the
        // file.
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(View.VISIBLE, background.getVisibility());
        // The photo view is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.ZoomableImageView).getVisibility());
    }

    private static boolean highlighted(RecyclerView categories, int position) {
        View row = categories.findViewHolderForAdapterPosition(position).itemView;
        // A row counts as highlighted only when its background is a ColorDrawable of exactly this
        // orange. Any other kind of background makes the cast throw.
        return ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#F28C28");
    }
}

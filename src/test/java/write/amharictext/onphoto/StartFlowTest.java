/*
 * Runs the app's start flow once with screenshots, through TestSupport.openEditor: launcher,
 * gallery pick, crop and editor. It checks that the editor's photo view matches
 * TestSupport.lastCrop in size and colour, and that the background category panel is open with one
 * entry for each item in the background assets folder.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import write.amharictext.onphoto.utils.TouchImageView;

/** Launcher, gallery photo, crop, and the editor showing the crop with the background panel open. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void galleryPhotoIsCroppedAndShownInTheEditor() throws Exception {
        int colour = Color.rgb(200, 40, 40);
        // A 300x200 solid colour, so any pixel of the crop should carry it.
        File photo = TestSupport.solidImage("start.png", 300, 200, colour);

        // The "start" prefix makes openEditor save start-1-start, start-2-crop and start-3-editor
        // PNGs under target/screenshots.
        EditorActivity editor = TestSupport.openEditor(photo, "start");

        // openEditor reads this from the crop view before clicking Done.
        Bitmap expected = TestSupport.lastCrop;

        TouchImageView photoView = editor.findViewById(R.id.ZoomableImageView);
        Bitmap shown = TestSupport.bitmapOf(photoView);
        assertNotNull(shown);
        assertEquals(View.VISIBLE, photoView.getVisibility());
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The centre may differ from (200, 40, 40) by up to 5 per channel.
        assertTrue(Math.abs(Color.red(centre) - 200) < 6 && Math.abs(Color.green(centre) - 40) < 6
                && Math.abs(Color.blue(centre) - 40) < 6);

        RecyclerView categories = editor.findViewById(R.id.recycleBKGCategory);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearBKGCategiory).getVisibility());
        // The number of category rows must equal the number of entries under assets/background.
        assertEquals(editor.getAssets().list("background").length, categories.getAdapter().getItemCount());
    }
}

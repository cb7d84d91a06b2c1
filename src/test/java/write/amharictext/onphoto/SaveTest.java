/*
 * Checks the editor's Save button end to end under Robolectric: after an image sticker is added,
 * the PNG in the Pictures folder is compared against the photo's mapped rectangle, the sticker's
 * centre colour and the spot where its delete handle would be. The saved file must then load
 * unchanged in ViewImage_Activity. A second test removes the target folder so the save fails, and
 * checks the editor, its sticker list and its icon flags are left as they were. A third checks
 * Utils.TrimBitmap on a small bitmap directly.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import write.amharictext.onphoto.imagesticker.StickerImage;
import write.amharictext.onphoto.imagesticker.StickerImageView;
import write.amharictext.onphoto.stickers.StickerView;
import write.amharictext.onphoto.utils.Utils;

/** Save writes the trimmed picture, handles hidden, under Pictures/<app_name> and shows it, or keeps the editor when it fails; the next picture has handles. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void saveWritesTrimmedPngWithoutHandlesAndShowsIt() throws Exception {
        // A colour distinct from the sticker's, so photo pixels and sticker pixels can be told
        // apart in the PNG.
        int green = Color.rgb(40, 180, 60);
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("save.png", 300, 200, green), null);
        TestSupport.addImageSticker(editor, 0);
        StickerImage sticker = StickerImageView.stickers.get(0);
        // The sticker's colour is sampled at its own bitmap's centre, which is where its mapped
        // centre lands in the saved picture.
        Bitmap stickerImage = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        int stickerColour = stickerImage.getPixel(stickerImage.getWidth() / 2, stickerImage.getHeight() / 2);
        // The first two values are the sticker's top-left corner on the layer, where the delete
        // handle sits.
        float[] corner = sticker.getMappedBoundPoints();
        float[] centre = sticker.getMappedCenter();
        ImageView photoView = editor.findViewById(R.id.ZoomableImageView);
        RectF photo = new RectF(photoView.getDrawable().getBounds());
        // Maps the drawable's bounds through the image matrix, giving the photo's rectangle in the
        // photo view's coordinates; the save must be trimmed to this rectangle.
        photoView.getImageMatrix().mapRect(photo);

        // The save finishes off the main thread, so the test waits until a different Intent is at
        // the head of the started queue.
        Intent before = shadowOf(editor).peekNextStartedActivity();
        editor.findViewById(R.id.Save_Iv).performClick();
        TestSupport.waitFor("ViewImage_Activity", () -> shadowOf(editor).peekNextStartedActivity() != before);

        Intent show = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewImage_Activity.class.getName(), show.getComponent().getClassName());
        // The saved path comes back in the imgPath extra of the Intent that starts
        // ViewImage_Activity.
        File saved = new File(show.getStringExtra("imgPath"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        assertEquals(folder, saved.getParentFile());
        // The file name must be Snap_ followed by digits, for example Snap_1700.png, and the file
        // must exist.
        assertTrue(saved.getName(), saved.getName().matches("Snap_\\d+\\.png") && saved.isFile());
        assertTrue(StickerImageView.stickers.isEmpty() && editor.isFinishing());

        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // Trimmed to the photo's place in the editor (the sticker lies inside it).
        assertEquals(photo.width(), png.getWidth(), 1.5f);
        assertEquals(photo.height(), png.getHeight(), 1.5f);
        // Pixel (2, 2) is inside the photo, away from the sticker, so it must be the photo's
        // green.
        assertClose(green, png.getPixel(2, 2));
        int left = Math.round(photo.left), top = Math.round(photo.top);
        // The photo's left and top are subtracted to move layer coordinates into the trimmed PNG's
        // coordinates.
        assertClose(stickerColour, png.getPixel((int) centre[0] - left, (int) centre[1] - top));
        // Just outside the sticker's top-left corner, where the delete handle would be drawn.
        assertClose(green, png.getPixel((int) corner[0] - 4 - left, (int) corner[1] - 4 - top));

        ViewImage_Activity view = Robolectric.buildActivity(ViewImage_Activity.class, show).setup().get();
        // sameAs compares every pixel, so the viewer must show the saved file as it was written.
        assertTrue(png.sameAs(TestSupport.bitmapOf(view.findViewById(R.id.ViewImage_Iv))));

        // The next picture's stickers have their handles again: the delete icon removes a new one.
        EditorActivity next = TestSupport.openEditor(TestSupport.solidImage("next.png", 300, 200, green), null);
        TestSupport.addImageSticker(next, 0);
        float[] nextCorner = StickerImageView.stickers.get(0).getMappedBoundPoints();
        // Tapping the top-left corner deletes the sticker only when handles are shown, so an empty
        // list proves the save turned them back on.
        TestSupport.tap(next, next.findViewById(R.id.sticker_Imageview), nextCorner[0], nextCorner[1]);
        assertTrue(StickerImageView.stickers.isEmpty());
    }

    @Test
    public void failedSaveKeepsTheEditorAndItsStickers() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("fail.png", 300, 200, Color.BLUE), null);
        TestSupport.addImageSticker(editor, 0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.app_name));
        // The test relies on the app's Pictures folder being gone to make the save fail;
        // File.delete returns false, failing this assert, if the folder is missing or not empty.
        assertTrue(folder.delete());

        Intent before = shadowOf(editor).peekNextStartedActivity();
        editor.findViewById(R.id.Save_Iv).performClick();
        // The latest dialog is the save's progress dialog, and its closing marks the end of the
        // attempt.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitFor("the save to end", () -> !progress.isShowing());

        // The same head of the started queue means no viewer was started.
        assertTrue(shadowOf(editor).peekNextStartedActivity() == before && !editor.isFinishing());
        // Both icon flags must be true again, so handles show after the failed save.
        assertTrue(StickerImageView.showIcons && StickerView.showIcons);
        assertEquals(1, StickerImageView.stickers.size());
        assertEquals("Something went wrong! Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trimDropsTransparentBorderOnly() {
        // A 10x8 bitmap, all transparent apart from the two pixels set below.
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 1, Color.RED);
        // Alpha 1 is the faintest non-transparent value; it must still count as content.
        bitmap.setPixel(7, 5, Color.argb(1, 0, 0, 255));

        Bitmap trimmed = Utils.TrimBitmap(bitmap);

        // Content spans columns 2 to 7 and rows 1 to 5, giving 6 by 5.
        assertEquals(6, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        // (2, 1) moves to (0, 0) and (7, 5) to (5, 4).
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(1, Color.alpha(trimmed.getPixel(5, 4)));
        // (3, 2) was transparent and lies inside the box, so transparent pixels inside are kept;
        // only the border goes.
        assertEquals(Color.TRANSPARENT, trimmed.getPixel(3, 2));
    }

    /**
     * Each channel may differ by up to 7, and the actual pixel must be fully opaque.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 8
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8
                        && Color.alpha(actual) == 255);
    }
}

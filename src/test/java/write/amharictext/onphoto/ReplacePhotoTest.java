/*
 * Drives the editor's photo replacement under Robolectric: a gallery pick answered with a file
 * Uri, the Crop_Activity round trip, and the photo view then showing the crop in place of the
 * background. A second test writes a red-and-blue JPEG tagged with EXIF orientation 6 and checks
 * that both bitmap loaders return it turned upright. A third sends raw multi-pointer touch events
 * to the editor area and reads the photo view's image matrix to check pinch zoom and drag.
 * Robolectric starts no activity on its own, so each started Intent is popped from the shadow and
 * built or answered by hand.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import write.amharictext.onphoto.bitmap.AdjustBitmap;
import write.amharictext.onphoto.bitmap.BitmapCompression;

/** A new photo from the editor's gallery button goes through Crop_Activity into the photo view. */
@RunWith(RobolectricTestRunner.class)
public class ReplacePhotoTest {

    @Test
    public void galleryPhotoFromEditorIsCroppedAndReplacesBackground() throws Exception {
        // TestSupport.openEditor runs the app's own start (launcher, gallery, crop, editor) on a
        // 300x200 red image; the null prefix means no screenshots are written.
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("old.png", 300, 200, Color.RED), null);
        View photoView = editor.findViewById(R.id.ZoomableImageView);
        View background = editor.findViewById(R.id.ivPhotoImage);
        // Row 1 of the background list is clicked so a background is showing before the photo is
        // replaced; waitFor then idles and polls, because the background only becomes visible
        // after work off the main thread.
        TestSupport.clickRow(editor.findViewById(R.id.recyclerviewBKG), 1, R.id.ImgBkg);
        TestSupport.waitFor("the background", () -> background.getVisibility() == View.VISIBLE);

        View camera = editor.findViewById(R.id.btnECamera), gallery = editor.findViewById(R.id.btnEGallary);
        // The add button has to show the camera and gallery buttons before the gallery one is
        // clicked.
        editor.findViewById(R.id.AddPhoto_Iv).performClick();
        assertTrue(camera.getVisibility() == View.VISIBLE && gallery.getVisibility() == View.VISIBLE);
        gallery.performClick();
        ShadowActivity shadow = shadowOf(editor);
        // getNextStartedActivityForResult removes the pick request from the shadow's queue, so the
        // next call at the crop step sees the editor's following request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File newPhoto = TestSupport.solidImage("new.png", 120, 160, Color.rgb(30, 60, 200));
        // The picked image is 120x160 in a known blue, so the photo view's centre can be told
        // apart from the old red photo.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(newPhoto)));

        Intent toCrop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Crop_Activity.class.getName(), toCrop.getComponent().getClassName());
        assertTrue(toCrop.getBooleanExtra("isFromMain2", false));
        // The crop screen is built from the editor's own Intent, so it sees the same extras the
        // app sent, such as isFromMain2.
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, toCrop).setup().get();
        TestSupport.idle();
        // The crop is read before Done is clicked; its size is what the photo view must show
        // later.
        Bitmap cropped = ((CropImageView) crop.findViewById(R.id.CropImageView)).getCroppedImage();
        crop.findViewById(R.id.Done_Btn).performClick();
        assertTrue(crop.isFinishing() && shadowOf(crop).getResultCode() == Activity.RESULT_OK);
        // The result is delivered with null data, so the size and colour checks below show that
        // the photo view gets the crop without it travelling in the result Intent.
        shadow.receiveResult(toCrop, Activity.RESULT_OK, null);
        TestSupport.idle();

        Bitmap shown = TestSupport.bitmapOf((ImageView) photoView);
        // Equal width and height prove the view holds the crop and not the 120x160 original.
        assertTrue(shown.getWidth() == cropped.getWidth() && shown.getHeight() == cropped.getHeight());
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Each channel may differ by up to 7, for example a red of 36 passes against 30; the hex
        // value of the pixel becomes the failure message.
        assertTrue(Integer.toHexString(centre), Math.abs(Color.red(centre) - 30) < 8
                && Math.abs(Color.green(centre) - 60) < 8 && Math.abs(Color.blue(centre) - 200) < 8);
        assertTrue(photoView.getVisibility() == View.VISIBLE && background.getVisibility() == View.INVISIBLE);

        // The next tap on the add button hides the camera and gallery buttons once they have slid out.
        editor.findViewById(R.id.AddPhoto_Iv).performClick();
        // Moves the main looper's clock forward 200 ms so the delayed hiding work runs before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(camera.getVisibility() == View.INVISIBLE && gallery.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void exifRotate90IsLoadedUprightByBothLoaders() throws Exception {
        // Left half red, right half blue; EXIF orientation 6 means "turn 90 degrees clockwise".
        int[] pixels = new int[40 * 20];
        // The bitmap is 40 wide and 20 high, so i % 40 is the column; columns 0 to 19 are red and
        // 20 to 39 blue.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        }
        Bitmap image = Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888);
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rotated.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // Quality 100 keeps JPEG error small so the colour checks in assertUpright can use
            // wide thresholds.
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        // The tag is written after compress because Bitmap.compress writes no EXIF; saveAttributes
        // puts it into the file.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        // First loader: a content resolver and the file Uri.
        assertUpright(AdjustBitmap.getBitmapFromContentUri(
                RuntimeEnvironment.getApplication().getContentResolver(), Uri.fromFile(jpeg)));
        // Second loader: decodeFile, bounded to 1000x1000 which the 40x20 image fits inside, then
        // adjustImageOrientation applies the file's EXIF rotation.
        assertUpright(BitmapCompression.adjustImageOrientation(jpeg, BitmapCompression.decodeFile(jpeg, 1000, 1000)));
    }

    @Test
    public void pinchZoomsAndDragMovesThePhoto() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("zoom.png", 300, 200, Color.GREEN), null);
        ImageView photoView = editor.findViewById(R.id.ZoomableImageView);
        // Touches go to the editor area, as on screen; the sticker layers over the photo let them through.
        View area = editor.findViewById(R.id.flEditor);
        float x = area.getWidth() / 2f, y = area.getHeight() / 2f;
        // The scale before the pinch; the zoom check is relative to it, since the photo is fitted
        // to the area at some starting scale.
        float scale = values(photoView)[Matrix.MSCALE_X];

        touch(area, MotionEvent.ACTION_DOWN, x - 90, y);
        // Index 1 is packed into the action bits, so this is the second finger going down while
        // the first stays at x - 90.
        touch(area, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 90, y, x + 90, y);
        // The fingers start 180 px apart and move to 220, 260 and 300 apart, a 300 / 180 = 1.67
        // spread, well above the 1.2 the zoom check needs.
        for (int d = 110; d <= 150; d += 20) {
            touch(area, MotionEvent.ACTION_MOVE, x - d, y, x + d, y);
        }
        touch(area, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 150, y, x + 150, y);
        touch(area, MotionEvent.ACTION_UP, x - 150, y);
        float[] zoomed = values(photoView);
        assertTrue(zoomed[Matrix.MSCALE_X] > 1.2f * scale);

        // A single finger moved by (30, 40) must move the matrix translation by exactly that,
        // within 0.01, with the scale left unchanged.
        touch(area, MotionEvent.ACTION_DOWN, x, y);
        touch(area, MotionEvent.ACTION_MOVE, x + 30, y + 40);
        float[] moved = values(photoView);
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(zoomed[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01f);
    }

    /**
     * After a 90 degree clockwise turn the 40x20 image is 20x40, and its left red half becomes the
     * top; (10, 5) lies in the top half and (10, 35) in the bottom. The thresholds allow for JPEG
     * error.
     */
    private static void assertUpright(Bitmap bitmap) {
        assertTrue(bitmap.getWidth() == 20 && bitmap.getHeight() == 40);
        int top = bitmap.getPixel(10, 5), bottom = bitmap.getPixel(10, 35);
        assertTrue(Integer.toHexString(top), Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Integer.toHexString(bottom), Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }

    /**
     * Copies the image matrix's nine entries so they can be indexed by Matrix.MSCALE_X, MTRANS_X
     * and MTRANS_Y.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** Sends one touch event with a finger (ids 0, 1) per x,y pair. */
    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, so its length divided by two is the pointer count; an odd trailing
        // value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].setAxisValue(MotionEvent.AXIS_X, xy[2 * i]);
            coords[i].setAxisValue(MotionEvent.AXIS_Y, xy[2 * i + 1]);
        }
        // Down and event times are both 0, with no meta state or buttons and a precision of 1; the
        // event goes straight to the view, not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

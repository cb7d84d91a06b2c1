/*
 * In the first test, the stub content service is started on port 80 and the frames panel is
 * opened. The list must hold one row per file in stubs/contentservice/frames plus a leading "none"
 * row. Tapping row 1 shows a frame equal to blue_frame.png at sampled pixels, and tapping row 0
 * clears it. The second test removes the active network to get the no-connection toast with no
 * request, then restores it with no service running to get the failure toast. The finally block
 * stops the service even when an assertion fails, so port 80 is freed.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import contentservice.ContentService;

/** Frames listed by the content web service (the stub in stubs/, on port 80) and shown over the picture. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Test
    public void framesComeFromTheServiceWithNoneFirst() throws Exception {
        HttpServer service = ContentService.start(80);
        try {
            EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("frames.png", 300, 200, Color.GRAY), null);
            editor.findViewById(R.id.LinFrames).performClick();
            TestSupport.idle();
            RecyclerView list = editor.findViewById(R.id.LstFrame);
            TestSupport.waitFor("frame list", () -> list.getAdapter() != null);
            // The progress dialog shown during the request must be gone once the list has arrived.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            String[] frames = new File("stubs/contentservice/frames").list();
            // The +1 is the "none" row at position 0.
            assertEquals(frames.length + 1, list.getAdapter().getItemCount());

            // The service lists its frames sorted by name: row 1 is blue_frame.png.
            ImageView frame = editor.findViewById(R.id.MainFrame_Iv);
            TestSupport.clickRow(list, 1, R.id.ImgFrame);
            TestSupport.waitFor("frame", () -> TestSupport.bitmapOf(frame) != null);
            Bitmap shown = TestSupport.bitmapOf(frame);
            Bitmap blue = BitmapFactory.decodeFile("stubs/contentservice/frames/blue_frame.png");
            // Sizes are compared as text so that a failure shows both sizes. The view's bitmap
            // must have the file's own size.
            assertEquals(blue.getWidth() + "x" + blue.getHeight(), shown.getWidth() + "x" + shown.getHeight());
            // Samples a corner, the left edge and interior points. (119, 159) requires the file to
            // be at least 120x160.
            for (int[] p : new int[][] {{0, 0}, {5, 80}, {60, 80}, {119, 159}}) {
                assertEquals(blue.getPixel(p[0], p[1]), shown.getPixel(p[0], p[1]));
            }

            TestSupport.clickRow(list, 0, R.id.ImgFrame);
            TestSupport.waitFor("frame cleared", () -> TestSupport.bitmapOf(frame) == null);
        } finally {
            service.stop(0);
        }
    }

    @Test
    public void noNetworkAndFailingServiceGiveTheirToasts() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("frames2.png", 300, 200, Color.GRAY), null);
        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so it can be restored for the second half of the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        editor.findViewById(R.id.LinFrames).performClick();
        TestSupport.idle();
        // The app's toast text, spelling included, must match exactly.
        assertEquals("No Internet Conection", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means none was shown at all in this test, so no request was
        // started.
        assertNull("no request (no progress dialog)", ShadowDialog.getLatestDialog());

        // Network back, service not running: the request fails.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        editor.findViewById(R.id.LinFrames).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitFor("error toast",
                () -> "Something went wrong! Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // After the failure, the list is left without an adapter.
        assertNull(((RecyclerView) editor.findViewById(R.id.LstFrame)).getAdapter());
    }

}

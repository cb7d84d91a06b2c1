/*
 * Opens the light-mask panel, whose list has a "none" row followed by one row per file in
 * assets/overlay. Picking row 1 must give the overlay view a bitmap of mask.png's size. Its pixels
 * must equal the first light, scaled to that size, drawn source-over onto mask.png. The test
 * recomputes this on an 8-pixel grid with srcOver and allows 3 per channel. It then checks that
 * both alpha sliders set the overlay's image alpha, and that row 0 clears the overlay. After each
 * pick, the selection marker must be on the picked row alone.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** Light masks from assets/overlay, combined with mask.png in the overlay layer, and the two alpha sliders. */
@RunWith(RobolectricTestRunner.class)
public class LightMaskTest {

    @Test
    public void pickedLightIsCombinedWithTheMaskNoneClearsItAndSlidersSetAlpha() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("lightmask.png", 300, 200, Color.GRAY), null);
        editor.findViewById(R.id.Linoverlay).performClick();
        TestSupport.idle();
        RecyclerView list = editor.findViewById(R.id.LstLightMask);
        String[] lights = editor.getAssets().list("overlay");
        assertEquals(lights.length + 1, list.getAdapter().getItemCount());
        ImageView overlay = editor.findViewById(R.id.ivOverlay);

        TestSupport.clickRow(list, 1, R.id.ImgLightMask);
        TestSupport.waitFor("combined light", () -> TestSupport.bitmapOf(overlay) != null);
        Bitmap shown = TestSupport.bitmapOf(overlay);
        Bitmap mask = asset(editor, "mask.png");
        Bitmap light = asset(editor, "overlay/" + lights[0]);
        assertEquals(mask.getWidth() + "x" + mask.getHeight(), shown.getWidth() + "x" + shown.getHeight());
        boolean lit = false;
        for (int x = 0; x < mask.getWidth(); x += 8) {
            for (int y = 0; y < mask.getHeight(); y += 8) {
                // Maps a mask coordinate to the light's pixel by integer scaling. With a 400-wide
                // mask and a 200-wide light, x=40 samples light x=20.
                int top = light.getPixel(x * light.getWidth() / mask.getWidth(), y * light.getHeight() / mask.getHeight());
                // Records whether any sampled light pixel has alpha, so the test cannot pass with
                // a fully transparent light whose result merely equals the mask.
                lit |= Color.alpha(top) > 0;
                assertNear(x + "," + y, srcOver(top, mask.getPixel(x, y)), shown.getPixel(x, y));
            }
        }
        assertTrue("the light has visible pixels", lit);
        assertSelected(list, 1);

        // The panel's slider and the vertical one (shown from the start) both set the overlay's alpha.
        SeekBar panelBar = editor.findViewById(R.id.SBLightOpecity), sideBar = editor.findViewById(R.id.SBOpecity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LinOpecity).getVisibility());
        touch(panelBar, 0.25f);
        // Rules out 125, so a progress that merely stayed at that value is not taken as set by the
        // touch.
        assertNotEquals(125, panelBar.getProgress());
        // Progress and image alpha must share the 0-255 scale.
        assertEquals(panelBar.getProgress(), overlay.getImageAlpha());
        touch(sideBar, 0.75f);
        assertNotEquals(255, sideBar.getProgress());
        assertEquals(sideBar.getProgress(), overlay.getImageAlpha());

        TestSupport.clickRow(list, 0, R.id.ImgLightMask);
        TestSupport.waitFor("overlay cleared", () -> TestSupport.bitmapOf(overlay) == null);
        assertSelected(list, 0);
    }

    /** Only the row at position shows the selection marker. */
    private static void assertSelected(RecyclerView list, int position) {
        TestSupport.idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row must be laid out, otherwise the view holder is null. The list has to fit
            // on screen.
            View marker = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ImgSelected);
            assertEquals("marker of row " + i, i == position ? View.VISIBLE : View.INVISIBLE, marker.getVisibility());
        }
    }

    private static Bitmap asset(EditorActivity editor, String path) throws Exception {
        try (InputStream in = editor.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertNotNull(path, bitmap);
            return bitmap;
        }
    }

    /** A finger's tap at the given fraction of the bar's length. */
    private static void touch(SeekBar bar, float at) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the same point makes a tap. Half the height keeps it on the track.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * at, bar.getHeight() / 2f, 0));
        }
    }

    /** top drawn over bottom; both unpremultiplied ARGB. */
    private static int srcOver(int top, int bottom) {
        // ta is top's alpha, ba is bottom's alpha weighted by the part top leaves uncovered, and a
        // is the result's alpha. For example, top alpha 0.5 over bottom alpha 1 gives ba 0.5 and a
        // 1.
        float ta = (top >>> 24) / 255f, ba = (bottom >>> 24) / 255f * (1 - ta), a = ta + ba;
        int out = Math.round(a * 255) << 24;
        // The a > 0 test avoids dividing by zero when both pixels are transparent; the result is
        // then 0.
        for (int shift = 0; shift < 24 && a > 0; shift += 8) {
            // Each colour channel is the alpha-weighted mean of the two inputs. Shifts 0, 8 and 16
            // are blue, green and red.
            out |= Math.round((((top >> shift) & 255) * ta + ((bottom >> shift) & 255) * ba) / a) << shift;
        }
        return out;
    }

    private static void assertNear(String where, int expected, int actual) {
        // Covers all four bytes, alpha included, each within 3.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(where + ": expected " + Integer.toHexString(expected) + " got " + Integer.toHexString(actual),
                    Math.abs(((expected >>> shift) & 255) - ((actual >>> shift) & 255)) <= 3);
        }
    }
}

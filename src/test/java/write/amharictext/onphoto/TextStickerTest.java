/*
 * Tests text stickers under Robolectric. Each sticker is made by clicking the Text tab, building
 * the FontText_Activity it requests, applying picks, then clicking Done and delivering the result
 * to the editor. The tests check the TextSticker's fields and pixels drawn on the text layer. A
 * double tap on a sticker reopens FontText_Activity with the sticker's look, and Done updates that
 * same sticker. The Color and Typeface buttons take their values from FontText_Activity's static
 * fields, which pressWithLastPicks sets, and they style only a selected sticker.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.function.Consumer;

import write.amharictext.onphoto.stickers.StickerView;
import write.amharictext.onphoto.stickers.TextSticker;

/** Text stickers from FontText_Activity, double-tap editing, and the Color and Typeface buttons. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    /**
     * These match the swatch colours that the inline notes name for the picks below.
     */
    private static final int RED = Color.parseColor("#E53935"), BLUE = Color.parseColor("#1E88E5");

    @Test
    public void textTabAddsStickerWithEveryPick() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("text.png", 300, 200, Color.GRAY), null);
        TextSticker sticker = addTextSticker(editor, "Hello", font -> {
            swatch(font, R.id.colorRow, 2);                 // #E53935
            font.findViewById(R.id.font_serif).performClick();
            seek(font, R.id.sizeSeek, 30);                  // 40 sp
            seek(font, R.id.alphaSeek, 200);
            seek(font, R.id.shadowXSeek, 25);               // +5
            seek(font, R.id.shadowYSeek, 10);               // -10
            seek(font, R.id.shadowRadiusSeek, 4);
            swatch(font, R.id.shadowColorRow, 1);           // white
        });
        assertEquals(1, StickerView.stickers.size());
        assertEquals("Hello", sticker.getText());
        assertStyle(sticker, RED, Typeface.SERIF, 200);
        assertEquals(40f, sticker.getTextsize(), 0);
        // The shadow picks give X 5, Y -10 and radius 4, following the notes beside the seek
        // calls.
        assertArrayEquals(new float[] {5, -10, 4}, new float[] {sticker.getshadowX(), sticker.getshadowY(), sticker.getRadius()}, 0);
        assertEquals(Color.WHITE, sticker.getshadowColor());
        // Drawn on the layer: the text's colour at alpha 200, and its white shadow.
        int[] pixels = TestSupport.drawn(editor);
        // At least one pixel must have alpha 200, give or take 3, and the picked red within 3 per
        // channel.
        assertTrue("text", Arrays.stream(pixels).anyMatch(p -> Math.abs(Color.alpha(p) - 200) <= 3 && near(p, RED)));
        // The shadow only has to appear somewhere, in any alpha, as near white.
        assertTrue("shadow", Arrays.stream(pixels).anyMatch(p -> Color.alpha(p) > 0 && near(p, Color.WHITE)));
    }

    @Test
    public void doubleTapReopensEditorAndUpdatesTheSameSticker() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("text2.png", 300, 200, Color.GRAY), null);
        TextSticker sticker = addTextSticker(editor, "Hello", font -> {
            swatch(font, R.id.colorRow, 2);
            // Turns on the second text colour, and the next pick sets it, so the text is drawn as
            // a gradient.
            font.findViewById(R.id.Mutilne_cb).performClick();
            swatch(font, R.id.color2Row, 7);                // #1E88E5
            font.findViewById(R.id.font_mono).performClick();
            seek(font, R.id.sizeSeek, 25);                  // 35 sp
        });
        // Recorded so the later check can show the sticker's bounds grew with the longer text.
        int widthBefore = sticker.getWidth();

        StickerView layer = editor.findViewById(R.id.sticker_view);
        float[] c = sticker.getMappedCenter();
        // Two down/up pairs 100 ms apart, each up 20 ms after its down, at the sticker's centre,
        // make a double tap.
        for (long t = 1000; t <= 1100; t += 100) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, c[0], c[1], 0));
        }
        // The double tap starts FontText_Activity with RESULT_FROM_DOUBLETAP, which is not the
        // code the Text tab uses.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditorActivity.RESULT_FROM_DOUBLETAP, request.requestCode);
        FontText_Activity font = Robolectric.buildActivity(FontText_Activity.class, request.intent).setup().get();
        // The editor starts from the sticker's own look.
        assertEquals("Hello", FontText_Activity.edit.getText().toString());
        assertTrue(((CheckBox) font.findViewById(R.id.Mutilne_cb)).isChecked());
        assertEquals(R.id.font_mono, ((RadioGroup) font.findViewById(R.id.fontGroup)).getCheckedRadioButtonId());
        // Progress 25 is the pick that the note gave as 35 sp, so the size is restored as
        // progress, not as sp.
        assertEquals(25, ((SeekBar) font.findViewById(R.id.sizeSeek)).getProgress());

        FontText_Activity.edit.setText("Hello again");
        seek(font, R.id.sizeSeek, 30);
        // Delivering the result with the same request Intent leads the editor to update the
        // sticker and not add one.
        done(editor, request, font);
        assertEquals(1, StickerView.stickers.size());
        assertSame(sticker, StickerView.stickers.get(0));
        assertEquals("Hello again", sticker.getText());
        // Progress 30 gives 40 sp, the same +10 step as 25 giving 35.
        assertEquals(40f, sticker.getTextsize(), 0);
        // Alpha 255 together with the earlier colour and the monospace font shows that the picks
        // made at creation survive the edit.
        assertStyle(sticker, RED, Typeface.MONOSPACE, 255);
        assertEquals(BLUE, sticker.getTextcolor2());
        assertTrue("bounds follow the text", sticker.getWidth() > widthBefore);
        // Drawn as a gradient: both reddish and bluish text pixels.
        int[] pixels = TestSupport.drawn(editor);
        // Opaque pixels with red above blue by more than 60 and others the reverse show both ends
        // of the gradient.
        assertTrue(Arrays.stream(pixels).anyMatch(p -> Color.alpha(p) == 255 && Color.red(p) > Color.blue(p) + 60));
        assertTrue(Arrays.stream(pixels).anyMatch(p -> Color.alpha(p) == 255 && Color.blue(p) > Color.red(p) + 60));
    }

    @Test
    public void colorAndTypefaceButtonsStyleOnlyTheSelectedTextSticker() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("text3.png", 300, 200, Color.GRAY), null);
        // No picks, so the sticker has the defaults that addTextSticker sets.
        TextSticker sticker = addTextSticker(editor, "Hi", font -> { });
        int width = sticker.getWidth();

        // With the sticker still selected after creation, the button applies all three static
        // values.
        pressWithLastPicks(editor, R.id.Color, Color.GREEN, Typeface.MONOSPACE, 120);
        assertStyle(sticker, Color.GREEN, Typeface.MONOSPACE, 120);
        // A change of font changes the text's width, so a different width shows the bounds were
        // refitted.
        assertTrue("bounds refitted", sticker.getWidth() != width);

        pressWithLastPicks(editor, R.id.Typeface, Color.BLUE, Typeface.SERIF, 90);
        assertStyle(sticker, Color.BLUE, Typeface.SERIF, 90);

        // A touch on empty space clears the selection; then neither button changes anything.
        StickerView layer = editor.findViewById(R.id.sticker_view);
        // A down at (1, 1) lands on empty space and clears the layer's selection.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(layer.handlingSticker);
        pressWithLastPicks(editor, R.id.Color, Color.YELLOW, Typeface.DEFAULT, 10);
        pressWithLastPicks(editor, R.id.Typeface, Color.YELLOW, Typeface.DEFAULT, 10);
        // The style from the last press before deselection is unchanged, so both buttons did
        // nothing with no sticker selected.
        assertStyle(sticker, Color.BLUE, Typeface.SERIF, 90);
    }

    /** Text tab -> FontText_Activity (text typed, then picks) -> Done -> result; returns the new sticker. */
    private static TextSticker addTextSticker(EditorActivity editor, String text, Consumer<FontText_Activity> picks) {
        // Resets static picks before the activity opens, so the result doesn't depend on what an
        // earlier test left in them.
        FontText_Activity.face = Typeface.DEFAULT;
        FontText_Activity.size = 30;
        FontText_Activity.shadowcolor = Color.BLACK;
        editor.findViewById(R.id.Lintext).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FontText_Activity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(EditorActivity.RESULT_FROM_FONTS, request.requestCode);
        // Built from the requested Intent, since Robolectric starts no activity by itself.
        FontText_Activity font = Robolectric.buildActivity(FontText_Activity.class, request.intent).setup().get();
        // edit is a static field of FontText_Activity, so the text is set after the activity is
        // built.
        FontText_Activity.edit.setText(text);
        picks.accept(font);
        done(editor, request, font);
        // New stickers go to the end of StickerView.stickers.
        return (TextSticker) StickerView.stickers.get(StickerView.stickers.size() - 1);
    }

    private static void done(EditorActivity editor, IntentForResult request, FontText_Activity font) {
        // Runs pending main-thread work from the picks before Done reads them.
        TestSupport.idle();
        font.findViewById(R.id.Done_Btn).performClick();
        assertTrue(font.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(font).getResultCode());
        // receiveResult needs the original request Intent to find its request code; the data is an
        // empty Intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
    }

    /** Leaves colour, font and alpha in FontText_Activity's statics as its last picks, then clicks the button. */
    private static void pressWithLastPicks(EditorActivity editor, int button, int colour, Typeface face, int alpha) {
        FontText_Activity.color = colour;
        FontText_Activity.face = face;
        FontText_Activity.alpha = alpha;
        editor.findViewById(button).performClick();
    }

    private static void assertStyle(TextSticker sticker, int colour, Typeface face, int alpha) {
        assertEquals(colour, sticker.getTextColor());
        // assertSame needs the sticker to hold the very Typeface constant, not an equal copy.
        assertSame(face, sticker.getTypeFace());
        assertEquals(alpha, sticker.getTextAlpha());
    }

    /**
     * Clicks the i-th child of a swatch row; the index picks the colour.
     */
    private static void swatch(Activity font, int row, int i) {
        ((ViewGroup) font.findViewById(row)).getChildAt(i).performClick();
    }

    private static void seek(Activity font, int id, int progress) {
        ((SeekBar) font.findViewById(id)).setProgress(progress);
    }

    /**
     * Compares only red, green and blue, within 3 each; alpha is checked separately by callers.
     */
    private static boolean near(int p, int colour) {
        return Math.abs(Color.red(p) - Color.red(colour)) <= 3 && Math.abs(Color.green(p) - Color.green(colour)) <= 3
                && Math.abs(Color.blue(p) - Color.blue(colour)) <= 3;
    }
}

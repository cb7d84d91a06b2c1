/*
 * Two tests of the poetry path. Each taps the editor's Poetry tab, checks that MainPoetry_Activity
 * was started for a result with RESULT_FROM_POETRY, and builds that activity from the same intent.
 * The first walks from the categories to a category's poems to a pick. It then hands RESULT_OK
 * back to the editor and checks for one white TextSticker with the poem's text, drawn with many
 * white pixels. The second backs out of a category to the list and then out of the activity. It
 * checks that a cancelled result adds no sticker and sets StickerView.showIcons back to true.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.InputStream;
import java.util.Arrays;

import write.amharictext.onphoto.adapter.PoetryClick_Adapter;
import write.amharictext.onphoto.adapter.Poetry_Adapter;
import write.amharictext.onphoto.stickers.StickerView;
import write.amharictext.onphoto.stickers.TextSticker;

/** The Poetry tab, MainPoetry_Activity's categories and poems, and the white text sticker. */
@RunWith(RobolectricTestRunner.class)
public class PoetryTest {

    @Test
    public void pickedPoemBecomesWhiteTextSticker() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("poetry.png", 300, 200, Color.GRAY), null);
        IntentForResult request = openPicker(editor);
        MainPoetry_Activity poetry = Robolectric.buildActivity(MainPoetry_Activity.class, request.intent).setup().get();
        RecyclerView list = poetry.findViewById(R.id.poetry_recycler);

        // Categories, each with its thumbnail from assets/categorythumb.
        assertTrue(list.getAdapter() instanceof Poetry_Adapter);
        // The assets must yield exactly three categories.
        assertEquals(3, list.getAdapter().getItemCount());
        View category = row(list, 1);
        // The lower-cased category name gives both asset file names, categorythumb/<name>.png and
        // poetry/<name>.txt.
        String name = ((TextView) category.findViewById(R.id.txt)).getText().toString().toLowerCase();
        try (InputStream in = poetry.getAssets().open("categorythumb/" + name + ".png")) {
            // sameAs demands the thumbnail shown be pixel-identical to the asset.
            assertTrue(BitmapFactory.decodeStream(in).sameAs(TestSupport.bitmapOf(category.findViewById(R.id.ImgCthumb))));
        }

        // A category tap lists its poems; a poem tap returns it.
        category.findViewById(R.id.relCthumb).performClick();
        assertTrue(list.getAdapter() instanceof PoetryClick_Adapter);
        TextView poem = row(list, 1).findViewById(R.id.txt);
        String text = poem.getText().toString();
        try (InputStream in = poetry.getAssets().open("poetry/" + name + ".txt")) {
            // The poem shown must be non-empty and appear in the category's text file read as
            // UTF-8.
            assertTrue(!text.isEmpty() && new String(in.readAllBytes(), "UTF-8").contains(text));
        }
        poem.performClick();
        assertTrue(poetry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(poetry).getResultCode());

        // Only the result code and an empty intent are handed back. The sticker checked below must
        // still carry the poem's text.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
        assertEquals(1, StickerView.stickers.size());
        TextSticker sticker = (TextSticker) StickerView.stickers.get(0);
        assertEquals(text, sticker.getText());
        assertEquals(Color.WHITE, sticker.getTextColor());
        // More than 100 pure white pixels in the drawn editor show that the sticker is rendered,
        // not only stored.
        assertTrue(Arrays.stream(TestSupport.drawn(editor)).filter(p -> p == Color.WHITE).count() > 100);
    }

    @Test
    public void backReturnsToCategoriesThenCancelsWithoutSticker() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("poetry2.png", 300, 200, Color.GRAY), null);
        IntentForResult request = openPicker(editor);
        MainPoetry_Activity poetry = Robolectric.buildActivity(MainPoetry_Activity.class, request.intent).setup().get();
        RecyclerView list = poetry.findViewById(R.id.poetry_recycler);
        row(list, 0).findViewById(R.id.relCthumb).performClick();
        assertTrue(list.getAdapter() instanceof PoetryClick_Adapter);

        // The first back only swaps back to the category adapter, and the second finishes with
        // RESULT_CANCELED.
        poetry.onBackPressed();
        assertTrue(list.getAdapter() instanceof Poetry_Adapter);
        assertFalse(poetry.isFinishing());
        poetry.onBackPressed();
        assertTrue(poetry.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(poetry).getResultCode());

        // Cleared first so the check below proves that the cancelled result turns the icons back
        // on.
        StickerView.showIcons = false;
        // The cancel case hands back null data, unlike the OK case.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        TestSupport.idle();
        assertEquals(0, StickerView.stickers.size());
        assertTrue(StickerView.showIcons);
    }

    private static IntentForResult openPicker(EditorActivity editor) {
        editor.findViewById(R.id.Linshayari).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MainPoetry_Activity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(EditorActivity.RESULT_FROM_POETRY, request.requestCode);
        return request;
    }

    private static View row(RecyclerView list, int position) {
        TestSupport.idle();
        // Idling first lets the RecyclerView lay out, so the holder at the position exists when
        // asked for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

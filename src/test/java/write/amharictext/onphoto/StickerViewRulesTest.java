package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static write.amharictext.onphoto.TestSupport.pixel;
import static write.amharictext.onphoto.TestSupport.tap;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import write.amharictext.onphoto.imagesticker.StickerImage;
import write.amharictext.onphoto.imagesticker.StickerImageView;

/** Image-sticker layer rules: touch selects the topmost sticker, the delete icon removes it, the slider warns with none selected. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewRulesTest {

    @Test
    public void selectDeleteAndWarnWithoutSelection() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("rules.png", 200, 200, Color.GRAY), null);
        TestSupport.addImageSticker(editor, 0);
        TestSupport.addImageSticker(editor, 1);
        List<StickerImage> stickers = StickerImageView.stickers;
        StickerImageView view = editor.findViewById(R.id.sticker_Imageview);
        float[] centre = stickers.get(0).getMappedCenter();
        float emptyX = 10, emptyY = view.getHeight() / 2f;

        // A touch on empty space clears the selection; one on overlapping stickers picks the topmost.
        tap(editor, view, emptyX, emptyY);
        assertNull(view.handlingSticker);
        tap(editor, view, centre[0], centre[1]);
        assertSame(stickers.get(1), view.handlingSticker);

        // The delete icon at the selected sticker's top-left corner removes it; the other one shows.
        float[] corners = view.handlingSticker.getMappedBoundPoints();
        int before = pixel(view, centre[0], centre[1]);
        tap(editor, view, corners[0], corners[1]);
        assertEquals(1, stickers.size());
        assertNull(view.handlingSticker);
        int shown = pixel(view, centre[0], centre[1]);
        assertEquals(255, Color.alpha(shown));
        assertNotEquals(before, shown);

        // The slider with no sticker selected warns and changes nothing.
        tap(editor, view, centre[0], centre[1]);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.RelTransparencySeek).getVisibility());
        tap(editor, view, emptyX, emptyY);
        assertNull(view.handlingSticker);
        SeekBar slider = editor.findViewById(R.id.TransparencySeek);
        tap(editor, slider, slider.getWidth() * 0.3f, slider.getHeight() / 2f);
        assertEquals("please Pick the sticker!!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, pixel(view, centre[0], centre[1]));
    }
}

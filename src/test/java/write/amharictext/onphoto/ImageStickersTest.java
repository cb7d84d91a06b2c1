/*
 * Adds the first sticker of the first stickers asset folder and reads it back from the static
 * StickerImageView.stickers list. Pixel reads on the sticker view check three things. The image's
 * centre colour is drawn at the sticker's mapped centre. A one-finger drag moves that centre by
 * exactly the drag's offset. A tap opens the transparency bar, and the bar's position becomes the
 * alpha of the drawn pixels.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static write.amharictext.onphoto.TestSupport.pixel;
import static write.amharictext.onphoto.TestSupport.tap;
import static write.amharictext.onphoto.TestSupport.touch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import write.amharictext.onphoto.imagesticker.DrawableStickerImage;
import write.amharictext.onphoto.imagesticker.StickerImageView;

/** A sticker from the sticker panel is added, dragged, and made transparent with the slider. */
@RunWith(RobolectricTestRunner.class)
public class ImageStickersTest {

    @Test
    public void pickDragAndFadeASticker() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("st.png", 200, 200, Color.GRAY), null);
        TestSupport.addImageSticker(editor, 0);
        String folder = "stickers/" + editor.getAssets().list("stickers")[0];
        Bitmap image = BitmapFactory.decodeStream(editor.getAssets().open(folder + "/" + editor.getAssets().list(folder)[0]));
        // The drawn centre must show this same colour, so the drawing adds no tint.
        int colour = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        DrawableStickerImage sticker = (DrawableStickerImage) StickerImageView.stickers.get(0);
        StickerImageView view = editor.findViewById(R.id.sticker_Imageview);
        float[] centre = sticker.getMappedCenter();
        assertEquals(colour, pixel(view, centre[0], centre[1]));

        // One finger drags it.
        touch(editor, view, centre[0], centre[1], centre[0] + 40, centre[1] + 30);
        float[] moved = sticker.getMappedCenter();
        // A tolerance of half a pixel covers float mapping of the touch points.
        assertEquals(centre[0] + 40, moved[0], 0.5f);
        assertEquals(centre[1] + 30, moved[1], 0.5f);

        // A tap opens the transparency bar; its slider sets the sticker's alpha.
        tap(editor, view, moved[0], moved[1]);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.RelTransparencySeek).getVisibility());
        SeekBar slider = editor.findViewById(R.id.TransparencySeek);
        // A tap at 40% of the slider's width. The 40 to 200 range below only requires a value well
        // away from both ends, whatever the bar's padding.
        tap(editor, slider, slider.getWidth() * 0.4f, slider.getHeight() / 2f);
        int alpha = slider.getProgress();
        assertTrue(alpha > 40 && alpha < 200);
        // The alpha actually drawn must be within 2 of the slider's progress.
        assertEquals(alpha, Color.alpha(pixel(view, moved[0], moved[1])), 2);
    }
}

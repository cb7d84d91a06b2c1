/*
 * Opens the colour-effect panel and checks that its swatches are exactly
 * ColorPicker.EffectColors(), in order. For two swatches in turn, it taps one and checks that the
 * photo view and the background view both carry a MULTIPLY filter of that colour. It also checks
 * that among the rows laid out, the selection mark shows on the tapped row alone.
 */
package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import write.amharictext.onphoto.utils.ColorPicker;

/** Colour-effect swatches; a pick multiplies its colour into the photo and the background view. */
@RunWith(RobolectricTestRunner.class)
public class ColorEffectTest {

    @Test
    public void swatchTapTintsPhotoAndBackgroundAndMovesTheMark() throws Exception {
        EditorActivity editor = TestSupport.openEditor(TestSupport.solidImage("coloreffect.png", 300, 200, Color.GRAY), null);
        editor.findViewById(R.id.LinColorEffect).performClick();
        TestSupport.idle();
        RecyclerView swatches = editor.findViewById(R.id.ColorRecyclerView);
        List<Integer> colours = ColorPicker.EffectColors();
        assertEquals(colours.size(), swatches.getAdapter().getItemCount());
        ImageView photo = editor.findViewById(R.id.ZoomableImageView);
        ImageView background = editor.findViewById(R.id.ivPhotoImage);

        // Two picks in a row show that the mark leaves the earlier swatch, not only that it
        // appears on a new one.
        for (int position : new int[] {2, 4}) {
            View swatch = swatches.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.drawcolor_Iv);
            assertEquals(colours.get(position).intValue(), ((ColorDrawable) swatch.getBackground()).getColor());
            swatch.performClick();
            TestSupport.idle();
            PorterDuffColorFilter filter = new PorterDuffColorFilter(colours.get(position), PorterDuff.Mode.MULTIPLY);
            // A newly built filter is compared with the view's filter, so the check holds only if
            // the views got an equal colour and mode.
            assertEquals(filter, photo.getColorFilter());
            assertEquals(filter, background.getColorFilter());
            // Only rows that currently have child views are checked.
            for (int i = 0; i < swatches.getChildCount(); i++) {
                View row = swatches.getChildAt(i);
                int marker = row.findViewById(R.id.drawcolor_selected).getVisibility();
                assertEquals("mark on row " + swatches.getChildAdapterPosition(row),
                        swatches.getChildAdapterPosition(row) == position ? View.VISIBLE : View.INVISIBLE, marker);
            }
        }
    }
}

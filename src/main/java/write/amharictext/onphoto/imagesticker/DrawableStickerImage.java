package write.amharictext.onphoto.imagesticker;

import android.graphics.drawable.Drawable;

/**
 * An image sticker showing a drawable at its intrinsic size.
 */
public class DrawableStickerImage extends StickerImage {

    public DrawableStickerImage(Drawable drawable) {
        setDrawable(drawable);
    }

    /** Sets the image's transparency, 0 (invisible) to 255 (opaque). */
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }
}

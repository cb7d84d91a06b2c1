package write.amharictext.onphoto.imagesticker;

import write.amharictext.onphoto.stickers.Sticker;

/**
 * A sticker of the image layer (StickerImageView).
 */
public abstract class StickerImage extends Sticker {
}

package write.amharictext.onphoto.stickers;

/**
 * Records one added sticker: whether it was a text sticker and the layer it went on.
 */
public class StickerListModel {

    private boolean isTextSticker;
    private StickerView stickers;

    public void setIsTextSticker(boolean isTextSticker) {
        this.isTextSticker = isTextSticker;
    }

    public void setStickers(StickerView stickers) {
        this.stickers = stickers;
    }
}

/*
 * Connects BaseStickerView to a static list of plain Sticker objects, such as TextSticker, and
 * passes its events on to an OnStickerOperationListener. The base view reaches the list, the flag
 * and the listener only through the three overrides below.
 */
package write.amharictext.onphoto.stickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-sticker layer. Its sticker list and showIcons flag are static, so they are shared by
 * every instance and outlive the activity.
 */
public class StickerView extends BaseStickerView<Sticker> {

    /**
     * The base view adds, replaces and removes entries in this one list, so clearing it empties
     * every StickerView at once.
     */
    public static List<Sticker> stickers = new ArrayList<>();
    public static boolean showIcons = true;

    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the flag is static, it is switched back on for all instances each time a
        // StickerView is constructed.
        showIcons = true;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Sticker> getStickerList() {
        return stickers;
    }

    @Override
    protected boolean iconsShown() {
        return showIcons;
    }

    @Override
    protected void onStickerEvent(Event event, Sticker sticker) {
        // Events raised before setOnStickerOperationListener is called, such as an early
        // addSticker, are lost even though the sticker list has already changed.
        if (listener == null) {
            return;
        }
        // DOUBLE_TAPPED arrives when two taps on the same sticker fall within the double-tap
        // timeout; a single tap comes as CLICKED.
        switch (event) {
            case ADDED:
                listener.onStickerAdded(sticker);
                break;
            case CLICKED:
                listener.onStickerClicked(sticker);
                break;
            case DELETED:
                listener.onStickerDeleted(sticker);
                break;
            case DRAG_FINISHED:
                listener.onStickerDragFinished(sticker);
                break;
            case ZOOM_FINISHED:
                listener.onStickerZoomFinished(sticker);
                break;
            case DOUBLE_TAPPED:
                listener.onStickerDoubleTapped(sticker);
                break;
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}

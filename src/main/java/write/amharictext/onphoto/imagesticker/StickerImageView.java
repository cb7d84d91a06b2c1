/*
 * Binds BaseStickerView's drawing and touch handling to a static list of StickerImage objects and
 * passes its events on to an OnStickerImageOperationListener. The base view reaches the list, the
 * flag and the listener only through the three overrides below. As a result, every instance reads
 * and edits the same list and flag, while each instance keeps its own listener.
 */
package write.amharictext.onphoto.imagesticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.stickers.BaseStickerView;

/**
 * The image-sticker layer: the same view as StickerView (BaseStickerView) with its own static
 * sticker list, showIcons flag and listener type.
 */
public class StickerImageView extends BaseStickerView<StickerImage> {

    /**
     * Being static, stickers added through one instance show in every StickerImageView and stay in
     * this list until it is cleared; the base view adds, replaces and removes entries here.
     */
    public static List<StickerImage> stickers = new ArrayList<>();
    public static boolean showIcons = true;

    private OnStickerImageOperationListener listener;

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigning the static flag here turns icons back on for every instance whenever a new
        // view is constructed, even if they had been hidden.
        showIcons = true;
    }

    public void setOnStickerOperationListener(OnStickerImageOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<StickerImage> getStickerList() {
        return stickers;
    }

    @Override
    protected boolean iconsShown() {
        return showIcons;
    }

    @Override
    protected void onStickerEvent(Event event, StickerImage sticker) {
        // Without a listener the event is simply dropped; by this point the base view has already
        // changed the list and the selection.
        if (listener == null) {
            return;
        }
        // Each Event constant goes to the listener method of the same meaning, with the sticker
        // the base view acted on.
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

    public interface OnStickerImageOperationListener {
        void onStickerAdded(@NonNull StickerImage stickerImage);

        void onStickerClicked(@NonNull StickerImage stickerImage);

        void onStickerDeleted(@NonNull StickerImage stickerImage);

        void onStickerDragFinished(@NonNull StickerImage stickerImage);

        void onStickerZoomFinished(@NonNull StickerImage stickerImage);

        void onStickerFlipped(@NonNull StickerImage stickerImage);

        void onStickerDoubleTapped(@NonNull StickerImage stickerImage);
    }
}

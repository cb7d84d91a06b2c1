package write.amharictext.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * The drawing and touch code shared by StickerView and StickerImageView. Each subclass supplies
 * its own sticker list and showIcons flag and forwards the events to its own listener type.
 *
 * A touch down on a sticker selects it (the topmost wins); a touch on empty space clears the
 * selection and is not consumed, so the layers below still get it. One finger drags the selected
 * sticker, two fingers zoom and rotate it, a tap clicks it and two quick taps double-tap it. While
 * icons are shown, the selected sticker has a border and a delete icon at its top-left corner.
 */
public abstract class BaseStickerView<S extends Sticker> extends View {

    protected enum Event { ADDED, CLICKED, DELETED, DRAG_FINISHED, ZOOM_FINISHED, DOUBLE_TAPPED }

    private enum Mode { NONE, DRAG, ZOOM }

    /** The selected sticker, or null. */
    public S handlingSticker;

    private boolean locked;
    private boolean constrained;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;

    private Mode mode = Mode.NONE;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY, oldDistance, oldRotation, midX, midY;
    private boolean moved;
    private S lastTapSticker;
    private long lastTapTime;

    public BaseStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The subclass's (static) sticker list. */
    protected abstract List<S> getStickerList();

    /** The subclass's (static) showIcons flag. */
    protected abstract boolean iconsShown();

    /** Forwards an event to the subclass's listener, if any. */
    protected abstract void onStickerEvent(Event event, S sticker);

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** When constrained, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds the sticker centred in the view (scaled down if it would not fit) and selects it. */
    public void addSticker(S sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        if (w > 0 && h > 0 && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(1f, 0.8f * Math.min(getWidth() / w, getHeight() / h));
            matrix.postTranslate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        getStickerList().add(sticker);
        handlingSticker = sticker;
        onStickerEvent(Event.ADDED, sticker);
        invalidate();
    }

    /** Puts the given sticker in the selected one's place, with the selected one's matrix. */
    public void replace(S sticker) {
        if (handlingSticker == null) {
            return;
        }
        sticker.getMatrix().set(handlingSticker.getMatrix());
        getStickerList().set(getStickerList().indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (S sticker : getStickerList()) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null || !iconsShown()) {
            return;
        }
        float[] p = handlingSticker.getMappedBoundPoints();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
        }
        // Delete icon: a red disc with a white X at the top-left corner.
        float r = iconRadius, d = iconRadius * 0.4f;
        iconPaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, iconPaint);
        iconPaint.setColor(Color.WHITE);
        canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, iconPaint);
        canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, iconPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = Mode.NONE;
                if (handlingSticker != null && iconsShown() && onDeleteIcon(x, y)) {
                    S deleted = handlingSticker;
                    getStickerList().remove(deleted);
                    handlingSticker = null;
                    onStickerEvent(Event.DELETED, deleted);
                    invalidate();
                    return true;
                }
                handlingSticker = findStickerAt(x, y);
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                mode = Mode.DRAG;
                moved = false;
                downX = x;
                downY = y;
                downMatrix.set(handlingSticker.getMatrix());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == Mode.DRAG && event.getPointerCount() >= 2) {
                    mode = Mode.ZOOM;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        drag(x - downX, y - downY);
                    }
                } else if (mode == Mode.ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    float scale = distance(event) / oldDistance;
                    Matrix matrix = handlingSticker.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == Mode.ZOOM) {
                    mode = Mode.NONE;
                    onStickerEvent(Event.ZOOM_FINISHED, handlingSticker);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == Mode.DRAG) {
                    if (moved) {
                        onStickerEvent(Event.DRAG_FINISHED, handlingSticker);
                    } else {
                        tapped(event.getEventTime());
                    }
                }
                mode = Mode.NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                return true;
            default:
                return true;
        }
    }

    /** A tap on the selected sticker: a click, or a double tap when it follows a tap on it quickly. */
    private void tapped(long time) {
        if (handlingSticker == lastTapSticker && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapSticker = null;
            onStickerEvent(Event.DOUBLE_TAPPED, handlingSticker);
        } else {
            lastTapSticker = handlingSticker;
            lastTapTime = time;
            onStickerEvent(Event.CLICKED, handlingSticker);
        }
    }

    private void drag(float dx, float dy) {
        Matrix matrix = handlingSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        if (constrained) {
            float[] c = handlingSticker.getMappedCenter();
            float cx = Math.max(0, Math.min(getWidth(), c[0]));
            float cy = Math.max(0, Math.min(getHeight(), c[1]));
            matrix.postTranslate(cx - c[0], cy - c[1]);
        }
        invalidate();
    }

    private S findStickerAt(float x, float y) {
        List<S> list = getStickerList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).contains(x, y)) {
                return list.get(i);
            }
        }
        return null;
    }

    private boolean onDeleteIcon(float x, float y) {
        float[] p = handlingSticker.getMappedBoundPoints();
        return Math.hypot(x - p[0], y - p[1]) <= iconRadius * 1.5f;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}

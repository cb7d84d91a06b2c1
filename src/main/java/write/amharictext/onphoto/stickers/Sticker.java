package write.amharictext.onphoto.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One sticker: a drawable whose bounds give the sticker's size, placed on its view by a Matrix.
 * Subclasses draw their content inside those bounds (drawContent); the matrix is applied here.
 */
public abstract class Sticker {

    protected Drawable drawable;
    private final Matrix matrix = new Matrix();

    public Drawable getDrawable() {
        return drawable;
    }

    /** Sets the drawable at its intrinsic size (0 when it has none). */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
    }

    public int getWidth() {
        return drawable.getBounds().width();
    }

    public int getHeight() {
        return drawable.getBounds().height();
    }

    /** The live matrix that maps the sticker's bounds into its view. */
    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws the sticker in its own coordinates (0,0 to width,height). */
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }

    /** The four corners (top-left, top-right, bottom-right, bottom-left) in view coordinates, as x,y pairs. */
    public float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /** The sticker's centre in view coordinates. */
    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** Whether the view point (x, y) falls inside the sticker, whatever its rotation and scale. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}

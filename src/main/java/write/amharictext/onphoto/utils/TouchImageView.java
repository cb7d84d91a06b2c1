package write.amharictext.onphoto.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo being edited: fitted and centred when an image is set or the view is laid out, zoomed
 * by pinch and moved by one-finger drag through the image matrix (ScaleType.MATRIX). A caller may
 * set another scale type; the next touch switches back to MATRIX from what is shown then.
 */
public class TouchImageView extends ImageView
{
    // Not final: ImageView's constructor may set a src drawable before these are assigned.
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean dragging;

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float factor = detector.getScaleFactor();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit inside the view, keeping its aspect ratio, and centres it.
     */
    private void fitImage()
    {
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0)
        {
            return;
        }
        matrix.setRectToRect(drawableRect(drawable), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private static RectF drawableRect(Drawable drawable)
    {
        return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Drawable drawable = getDrawable();
        if (drawable == null)
        {
            return false;
        }
        if (getScaleType() != ScaleType.MATRIX)
        {
            // FIT_XY (or any other type) is replaced by a matrix that shows the same picture.
            ScaleType old = getScaleType();
            matrix.setRectToRect(drawableRect(drawable), new RectF(0, 0, getWidth(), getHeight()),
                    old == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2)
                {
                    // Dragging goes on with the finger that stays down.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() == 1)
                {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }
}

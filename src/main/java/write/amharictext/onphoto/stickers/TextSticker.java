package write.amharictext.onphoto.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker: the text laid out with a StaticLayout and drawn over the (transparent) background
 * drawable, whose bounds resizeText fits to the text. The size is kept in sp; colour and alpha are
 * kept apart and applied together when drawing, with the shadow layer.
 */
public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private StaticLayout staticLayout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text = "";
    private int textColor = Color.BLACK;
    private int textcolor2 = Color.BLACK;
    private int textAlpha = 255;
    private float textSize = 20;
    private Typeface typeface = Typeface.DEFAULT;
    private float shadowX, shadowY, radius;
    private int shadowColor = Color.TRANSPARENT;
    private int lineCount;
    private boolean multicolor;

    public TextSticker(Context context) {
        this.context = context;
        drawable = new ColorDrawable(Color.TRANSPARENT);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextcolor2(int color) {
        textcolor2 = color;
    }

    public int getTextcolor2() {
        return textcolor2;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeFace() {
        return typeface;
    }

    /** The text's alpha, 0-255, applied over its colour (or gradient) when drawing. */
    public void setAlpha(int alpha) {
        textAlpha = alpha;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    /** Same as setTextSize: the size (sp) the text is drawn at. */
    public void setMaxTextSize(float size) {
        textSize = size;
    }

    public float getTextsize() {
        return textSize;
    }

    public void setTextShadowAngle(float dx, float dy) {
        shadowX = dx;
        shadowY = dy;
    }

    public float getshadowX() {
        return shadowX;
    }

    public float getshadowY() {
        return shadowY;
    }

    /** The shadow's blur radius (0 means no shadow). */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setTextShadowBlur(float blur) {
        radius = blur;
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
    }

    public int getshadowColor() {
        return shadowColor;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The pixel height the two-colour gradient spans (the editor's line height x line count). */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setMulticolor(boolean multicolor) {
        this.multicolor = multicolor;
    }

    public boolean isMultcolor() {
        return multicolor;
    }

    /** A vertical gradient from textColor to textcolor2 when multicolour, the plain colour otherwise. */
    public void setshader() {
        if (multicolor) {
            textPaint.setShader(new LinearGradient(0, 0, 0, lineCount, textColor, textcolor2, Shader.TileMode.CLAMP));
        } else {
            textPaint.setShader(null);
        }
    }

    /** Lays the text out at the current size, typeface and alignment and fits the bounds to it. */
    public void resizeText() {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        textPaint.setTypeface(typeface);
        int width = Math.max(1, (int) Math.ceil(StaticLayout.getDesiredWidth(text, textPaint)));
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment).build();
        int padding = (int) (px / 4);
        drawable.setBounds(0, 0, width + 2 * padding, staticLayout.getHeight() + 2 * padding);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
        if (staticLayout == null) {
            return;
        }
        textPaint.setColor(textColor);
        textPaint.setAlpha(textAlpha);
        textPaint.setShadowLayer(radius, shadowX, shadowY, shadowColor);
        Rect bounds = drawable.getBounds();
        canvas.save();
        canvas.translate(bounds.left + (bounds.width() - staticLayout.getWidth()) / 2f,
                bounds.top + (bounds.height() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}

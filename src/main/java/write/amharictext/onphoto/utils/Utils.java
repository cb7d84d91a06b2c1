/*
 * Keeps state that the screens share in static fields (a picked image Uri and several layer
 * bitmaps), along with stateless helpers for the soft keyboard, the network state and bitmaps. The
 * static fields have no synchronisation or lifecycle. A value one screen writes stays until
 * another write replaces it. drawableToBitmap and TrimBitmap can return the very bitmap they were
 * given instead of a new one, so a caller that recycles the result also recycles the source in
 * those cases.
 */
package write.amharictext.onphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shared state between the screens (the picked photo's Uri and the last picked layer bitmaps) and
 * small bitmap helpers.
 */
public class Utils
{
    /**
     * Holds null until some screen assigns it.
     */
    public static Uri selectedImageUri;
    public static Bitmap bmp, bgbmp, Framebmp, Stickerbmp, Overlaybmp, tempbitmap;

    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is used so the call still has a view. Its
        // window token is null in that case.
        if (view == null)
        {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active. isConnected also excludes a
        // network that is only connecting.
        return info != null && info.isConnected();
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // Hands back the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size (colours, shapes) get a 1 x 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved here and restored after drawing, so rendering into the new bitmap
        // does not move or resize the drawable where it is already used.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /**
     * A new bitmap of base's size: base, then top scaled to base's size drawn over it.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top)
    {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        // A null source rect takes all of top and stretches it to the base without keeping its
        // aspect ratio. For example, a 100x100 top over a 400x300 base is drawn 400x300.
        canvas.drawBitmap(top, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
        return result;
    }

    /**
     * Crops to the smallest rectangle holding every pixel whose alpha is not 0. A fully
     * transparent bitmap comes back unchanged.
     */
    public static Bitmap TrimBitmap(Bitmap bmp)
    {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Starting left and top past the far edges, and right and bottom at -1, lets the first
        // opaque pixel set all four. right is still -1 afterwards only if no pixel had any alpha.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // The unsigned shift yields the alpha byte 0-255 without sign extension, so any
                // alpha of 1 or more counts.
                if ((pixels[y * width + x] >>> 24) != 0)
                {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // No crop is needed when nothing is opaque or when the bounds already span the whole
        // bitmap.
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1))
        {
            return bmp;
        }
        // The bounds are inclusive, hence the +1. Opaque pixels from x=3 to x=7 give a width of 5.
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }
}

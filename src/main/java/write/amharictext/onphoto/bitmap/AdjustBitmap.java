package write.amharictext.onphoto.bitmap;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picked or cropped photo and turns it upright by its EXIF orientation.
 */
public class AdjustBitmap
{
    /**
     * Works for file:// and content:// Uris. The EXIF data is read from a second stream.
     */
    public static Bitmap getBitmapFromContentUri(ContentResolver contentResolver, Uri uri) throws IOException
    {
        Bitmap bitmap;
        InputStream in = contentResolver.openInputStream(uri);
        try
        {
            bitmap = BitmapFactory.decodeStream(in);
        } finally
        {
            in.close();
        }
        if (bitmap == null)
        {
            throw new IOException("Cannot decode " + uri);
        }
        InputStream exifIn = contentResolver.openInputStream(uri);
        try
        {
            return rotateByExif(bitmap, new ExifInterface(exifIn));
        } finally
        {
            exifIn.close();
        }
    }

    /**
     * Returns bitmap rotated by 90, 180 or 270 degrees as the EXIF orientation says, or bitmap
     * itself when no rotation is needed. Shared with BitmapCompression.
     */
    static Bitmap rotateByExif(Bitmap bitmap, ExifInterface exif)
    {
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

package write.amharictext.onphoto.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the temp photo file at a reduced size and turns it upright.
 */
public class BitmapCompression
{
    /**
     * Decodes with the largest power-of-two sample size that still keeps the result at least
     * reqWidth x reqHeight; an image smaller than that is decoded whole. Null if it cannot be
     * decoded.
     */
    public static Bitmap decodeFile(File file, int reqHeight, int reqWidth)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);

        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth)
        {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return decode(file, options);
    }

    // Through a java.io stream rather than BitmapFactory.decodeFile, whose native file handling
    // Robolectric on Java 17 cannot intercept without --add-opens.
    private static Bitmap decode(File file, BitmapFactory.Options options)
    {
        try (InputStream in = new FileInputStream(file))
        {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rotates bitmap by the EXIF orientation of file; without readable EXIF data bitmap comes back
     * as it is.
     */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap)
    {
        try
        {
            return AdjustBitmap.rotateByExif(bitmap, new ExifInterface(file.getAbsolutePath()));
        } catch (IOException e)
        {
            e.printStackTrace();
            return bitmap;
        }
    }
}

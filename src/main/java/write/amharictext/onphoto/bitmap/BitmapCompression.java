package write.amharictext.onphoto.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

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
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth)
        {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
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

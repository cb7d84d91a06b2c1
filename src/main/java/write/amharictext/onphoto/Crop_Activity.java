/*
 * Loads the image at the shared Uri into the crop view when the screen opens. On Done it
 * compresses the cropped bitmap as a full-quality JPEG to one fixed temp file and points
 * Utils.selectedImageUri at that file. It then either hands control back to its caller or starts
 * the editor, and closes itself. The shared Uri is read once in onCreate and overwritten only in
 * saveCroppedImage.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import write.amharictext.onphoto.bitmap.AdjustBitmap;
import write.amharictext.onphoto.utils.Utils;

/**
 * Crops the photo at Utils.selectedImageUri. Done writes the crop to the temp JPEG that
 * EditorActivity calls mFileTemp and leaves that file's Uri in Utils.selectedImageUri. Opened
 * from the editor (extra isFromMain2) it returns RESULT_OK; from the start screen it opens the
 * editor.
 */
public class Crop_Activity extends Activity {

    CropImageView cropImageView;
    Button Done_Btn;
    File mFileTemp;
    boolean isFromMain2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        isFromMain2 = getIntent().getBooleanExtra("isFromMain2", false);
        cropImageView = findViewById(R.id.CropImageView);
        Done_Btn = findViewById(R.id.Done_Btn);

        // Same place as EditorActivity.getCroppedImage computes it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Public Pictures directory when external storage is mounted, otherwise the app's
            // private files directory; the file name is the same in both cases.
            mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung" + ".jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung" + ".jpg");
        }

        // A failed read is only logged; the crop view is then left without a bitmap.
        try {
            Bitmap bitmap = AdjustBitmap.getBitmapFromContentUri(getContentResolver(), Utils.selectedImageUri);
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Done_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
    }

    private void saveCroppedImage() {
        Bitmap cropped = cropImageView.getCroppedImage();
        try {
            // Creates the Pictures directory if it is absent, since FileOutputStream cannot open a
            // file whose parent directory does not exist.
            mFileTemp.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(mFileTemp);
            // Quality 100 is JPEG's highest setting, so the crop loses as little detail as the
            // format allows.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set after the write, so the next screen decodes the cropped file rather than the
        // original photo.
        Utils.selectedImageUri = Uri.fromFile(mFileTemp);
        if (isFromMain2) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(Crop_Activity.this, EditorActivity.class));
        }
        // Removes the crop screen in both cases, so Back from the editor does not return here.
        finish();
    }
}

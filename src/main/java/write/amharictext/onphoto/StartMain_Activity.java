/*
 * Each button starts an outside activity for a result, one for the camera and one for the gallery.
 * onActivityResult places the chosen image's Uri in Utils.selectedImageUri and starts the crop
 * screen. The request codes are EditorActivity's constants, and they also decide where the Uri is
 * read from.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import write.amharictext.onphoto.utils.Utils;

/**
 * Launcher: takes a camera photo or picks one from the gallery, leaves its Uri in
 * Utils.selectedImageUri and opens Crop_Activity, which goes on to EditorActivity.
 */
public class StartMain_Activity extends Activity {

    Button btnCamera, btnGallery;
    // The camera writes into this MediaStore row; onActivityResult reads it back because the
    // result intent of ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT usually carries no data.
    Uri cameraImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startmain);
        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MediaStore row is inserted first, so the camera has a target Uri to
                // write the photo into.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                cameraImageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                // The request code tells onActivityResult to read cameraImageUri rather than the
                // result intent.
                startActivityForResult(cameraIntent, EditorActivity.RESULT_FROM_CAMERA);
            }
        });
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoUrl = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoUrl.setType("image/*");
                startActivityForResult(photoUrl, EditorActivity.RESULT_FROM_GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user cancels, the launcher stays open and the shared Uri is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EditorActivity.RESULT_FROM_CAMERA:
                Utils.selectedImageUri = cameraImageUri;
                break;
            case EditorActivity.RESULT_FROM_GALLERY:
                // The gallery returns the picked image's content Uri as the result intent's data.
                Utils.selectedImageUri = data.getData();
                break;
            // Any other request code returns before the crop screen is started.
            default:
                return;
        }
        startActivity(new Intent(StartMain_Activity.this, Crop_Activity.class));
    }
}

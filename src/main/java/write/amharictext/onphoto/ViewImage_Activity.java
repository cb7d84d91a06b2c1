/*
 * Decodes the file named by the imgPath extra and shows it full-screen.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture saved at the path in the imgPath extra.
 */
public class ViewImage_Activity extends Activity {

    ImageView ViewImage_Iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewimage);
        ViewImage_Iv = findViewById(R.id.ViewImage_Iv);
        String imgPath = getIntent().getStringExtra("imgPath");
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leaves the ImageView empty.
        ViewImage_Iv.setImageBitmap(BitmapFactory.decodeFile(imgPath));
    }
}

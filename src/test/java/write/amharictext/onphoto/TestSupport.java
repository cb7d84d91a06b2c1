package write.amharictext.onphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import write.amharictext.onphoto.imagesticker.StickerImageView;
import write.amharictext.onphoto.stickers.StickerView;
import write.amharictext.onphoto.utils.Utils;

/** Shared steps of the tests: the app's own start, waiting for other threads, images and screenshots. */
final class TestSupport {
    /** What the crop view of the last openEditor gave. */
    static Bitmap lastCrop;

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds, giving Glide, loopj and AsyncTask threads time (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a PNG of one colour and returns its file. */
    static File solidImage(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap bitmapOf(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Answers an activity's gallery request with the given image; returns what the activity started next. */
    static Intent pickFromGallery(Activity activity, View galleryButton, File image) {
        galleryButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return shadow.getNextStartedActivity();
    }

    /** The app's start: launcher, gallery pick, crop, editor. Screenshots go to target/screenshots when named. */
    static EditorActivity openEditor(File image, String screenshotPrefix) {
        StickerView.stickers.clear();
        StickerImageView.stickers.clear();
        Utils.selectedImageUri = null;
        StartMain_Activity start = Robolectric.buildActivity(StartMain_Activity.class).setup().get();
        idle();
        screenshot(start, screenshotPrefix, "1-start");
        Intent toCrop = pickFromGallery(start, start.findViewById(R.id.btnGallery), image);
        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, toCrop).setup().get();
        idle();
        screenshot(crop, screenshotPrefix, "2-crop");
        lastCrop = ((CropImageView) crop.findViewById(R.id.CropImageView)).getCroppedImage();
        crop.findViewById(R.id.Done_Btn).performClick();
        Intent toEditor = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        idle();
        screenshot(editor, screenshotPrefix, "3-editor");
        return editor;
    }

    /** Draws the activity's window into a bitmap and saves it as target/screenshots/prefix-name.png. */
    static void screenshot(Activity activity, String prefix, String name) {
        if (prefix == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File(System.getProperty("user.dir"), "target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, prefix + "-" + name + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with the given id in a list's row. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    /** The editor's Sticker tab, then a tap on the strip's sticker at position; waits for it on the layer. */
    static void addImageSticker(EditorActivity editor, int position) {
        editor.findViewById(R.id.Linsticker).performClick();
        idle();
        int count = StickerImageView.stickers.size() + 1;
        clickRow(editor.findViewById(R.id.recyclerviewStickers), position, R.id.ImgSticker);
        waitFor("sticker " + count, () -> StickerImageView.stickers.size() == count);
    }

    /** The pixels of the text layer, drawn without its handles. */
    static int[] drawn(Activity editor) {
        View layer = editor.findViewById(R.id.sticker_view);
        Bitmap shot = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        StickerView.showIcons = false;
        layer.draw(new Canvas(shot));
        StickerView.showIcons = true;
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return pixels;
    }

    static int pixel(View view, float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    static void tap(Activity editor, View view, float x, float y) {
        touch(editor, view, x, y, x, y);
    }

    /** Down, move (if the points differ) and up, in the view's coordinates, sent through the window. */
    static void touch(Activity editor, View view, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        send(editor, t, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0);
        if (x0 != x1 || y0 != y1) {
            send(editor, t + 100, MotionEvent.ACTION_MOVE, at[0] + x1, at[1] + y1);
        }
        send(editor, t + 150, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1);
        idle();
    }

    private static void send(Activity editor, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        editor.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Runs the photo editor. The cropped photo sits in a zoomable view inside flEditor, and the user
 * layers a background, a light mask, a frame, a color tint, text stickers and image stickers over
 * it; saving writes a PNG snapshot of flEditor. Tool tabs switch which horizontal list shows.
 * Lists are filled from assets or from a JSON web service through AsyncHttpClient handlers, and
 * list taps come back to onItemClick, which loads the pick with Glide. Static fields here, in
 * Utils and in FontText_Activity carry images and text styles to and from the crop, font and
 * poetry screens started for result. onCreate loads the photo before binding views, and binds
 * views before wiring listeners.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

import write.amharictext.onphoto.adapter.BKGAdapter;
import write.amharictext.onphoto.adapter.BKGCategoryListAdapter;
import write.amharictext.onphoto.adapter.CategoryListAdapter;
import write.amharictext.onphoto.adapter.FrameListAdapter;
import write.amharictext.onphoto.adapter.LightMaskListAdapter;
import write.amharictext.onphoto.adapter.Overlay_Adapter;
import write.amharictext.onphoto.adapter.RecyclerBackground_Adapter;
import write.amharictext.onphoto.adapter.RecyclerDrawColorAdapter;
import write.amharictext.onphoto.adapter.RecyclerViewItemClickListener;
import write.amharictext.onphoto.adapter.StickerAdapter;
import write.amharictext.onphoto.ads.AdsUtils;
import write.amharictext.onphoto.bitmap.AdjustBitmap;
import write.amharictext.onphoto.bitmap.BitmapCompression;
import write.amharictext.onphoto.imagesticker.DrawableStickerImage;
import write.amharictext.onphoto.imagesticker.StickerImage;
import write.amharictext.onphoto.imagesticker.StickerImageView;
import write.amharictext.onphoto.online.JSONParser;
import write.amharictext.onphoto.stickers.Sticker;
import write.amharictext.onphoto.stickers.StickerListModel;
import write.amharictext.onphoto.stickers.StickerView;
import write.amharictext.onphoto.stickers.TextSticker;
import write.amharictext.onphoto.utils.CategoryModule;
import write.amharictext.onphoto.utils.ColorPicker;
import write.amharictext.onphoto.utils.TouchImageView;
import write.amharictext.onphoto.utils.Utils;
import write.amharictext.onphoto.utils.Wallpapermodel;

/**
 * Acts as the click listener of every list adapter it creates and as the operation listener of
 * both sticker layers. Item taps therefore arrive in onItemClick, and sticker gestures arrive in
 * the onSticker callbacks near the end of the class.
 */
public class EditorActivity extends Activity implements RecyclerViewItemClickListener, StickerView.OnStickerOperationListener, StickerImageView.OnStickerImageOperationListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. A camera or gallery
     * pick is followed by the crop screen under BACK_FROM_ACTIVITY, and that second result is the
     * one that replaces the photo shown in the editor.
     */
    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int RESULT_FROM_FONTS = 3;
    public static final int RESULT_FROM_DOUBLETAP = 4;
    public static final int RESULT_FROM_STICKER = 5;
    public static final int RESULT_FROM_Background = 6;
    public static final int RESULT_FROM_OverLay = 7;
    public static final int RESULT_FROM_POETRY = 8;
    public static final int BACK_FROM_ACTIVITY = 98;
    /**
     * Assigned in onCreate just before Initializations, which passes it as the context of the
     * sticker and background layout managers, so that order must hold. Because it is static, it
     * refers to the most recently created editor.
     */
    public static EditorActivity activity;
    public static RelativeLayout RecyclerMainRelative;
    /**
     * Static handles to the color and typeface buttons. A click on either restyles the selected
     * text sticker from FontText_Activity's static settings; see their listeners in
     * onclickLIsteners.
     */
    public static ImageView Typeface_IV, color_Iv;
    /**
     * Static lists that setTextSticker and setPoetryTExtsticker append to. One list gets the
     * TextSticker itself, the other a StickerListModel that marks the entry as text and records
     * the StickerView it was added to.
     */
    public static ArrayList<TextSticker> TextStickerList = new ArrayList<>();
    public static ArrayList<StickerListModel> StickerList = new ArrayList<>();

    public static ArrayList<TextSticker> TextStickerListImage = new ArrayList<>();
    public static ArrayList<StickerListModel> StickerListImage = new ArrayList<>();


    /**
     * Holds the photo, background, overlay, frame and both sticker layers. getFrameBitmap
     * snapshots exactly this view, so anything that must appear in the saved image has to live
     * inside it.
     */
    FrameLayout flEditor;
    public static LinearLayout linSticker;
    int width;
    int pos = 0;
    /**
     * Result of createFolders, which runs in getCroppedImage. getOutPutPath rebuilds the same
     * Pictures/app-name folder from a string instead of reading this field.
     */
    private File mGalleryFolder;

    /**
     * Holder of the transparency slider. onStickerClicked shows it for a tapped image sticker; tab
     * switches, the add-photo button and saving hide it.
     */
    public static RelativeLayout RelTransparencySeek;
    /**
     * Its range is set to 0 to 255 in onclickLIsteners, and the progress is used directly as the
     * alpha of the image sticker being handled.
     */
    private SeekBar TransparencySeek;
    ImageView btnSClose, btnSearch, Camera_Iv, Gallery_Iv;
    ImageView btnBKGSClose, btnBKGSearch, btnECamera, btnEGallary;
    EditText inputSearch, inputBKGSearch;
    private CategoryListAdapter categoryListAdapter;
    private ImageView AddPhoto_Iv, Close_Iv, Trans_Iv;
    private ImageView Close_Transparency;
    private BKGCategoryListAdapter BKGcategoryListAdapter;

    private RecyclerView Mainrecycler;
    private Overlay_Adapter overlayadapter;
    private RecyclerBackground_Adapter backgroundAdapter;
    private StickerAdapter stickeradapter;
    private FrameListAdapter frameadapter;
    private LinearLayoutManager stickerListLayoutManager, backgroundListLayoutManager;
    private Uri mImageSavedUri;
    LinearLayout LinOpecity, Linbg, LinoverlayImg, LinForSearch, LinForBKGSearch, Linoverlay, Lintext, Linsticker, Linshayari, LinFrames, LinColorEffect;
    LinearLayout listLightMask, listFrame, linearCategiory, linearBKGCategiory;
    RecyclerView LstLightMask, LstFrame, recycleCategory, recyclerviewStickers, recycleBKGCategory, recyclerviewBKG;
    LightMaskListAdapter LightMaskAdapter;
    FrameListAdapter FrameAdapter;
    /**
     * ivPhotoImages (the zoomable photo) and ibg (a chosen background) take turns. Picking a
     * background hides the photo and shows ibg; choosing the first asset background entry, or
     * finishing a crop, reverses that. overlayImg holds the light mask or overlay drawn above
     * both.
     */
    ImageView text, sticker, bg, shayari, overlay, Frames_Iv, ColorEffect, overlayImg, ibg;
    ImageView back, done;
    /**
     * Last value the user dragged SBOpecity to. It starts at 255, matching the slider's initial
     * progress set in Initializations.
     */
    int MyAlpah = 255;
    /**
     * Tap counters for interstitial ads. Each handler shows an ad when its counter already equals
     * 10, then resets it to 0; otherwise it increments. Starting from 0, the ad therefore comes on
     * the 11th tap. StickerCount is shared by sticker, asset-sticker and background picks,
     * brushCount by light masks and frames, and DCount by both category strips.
     */
    int ACount = 0, BCount = 0, CCount = 0, DCount = 0, StickerCount = 0, brushCount = 0;
    StickerView stickerView;
    StickerImageView stickerImageView;
    /**
     * Decided in the transparency slider's onStartTrackingTouch. It is true only when an image
     * sticker was selected as the drag began; otherwise onProgressChanged ignores the whole drag.
     */
    private boolean ishandlesticker;
    private StickerAdapter stickerAdapter;
    private BKGAdapter bkgAdapter;
    //-------online----

    private String MainUrl = "http://content-service.example/webservice/webservice.php";
    /**
     * Name of the single form field each request sends. The strings after it are the JSON bodies
     * that select which list the service returns. Sticker and background item requests build their
     * body at call time, with the category name appended.
     */
    private String jsonstr = "json";
    private String paramsStickerSubcategory = "{\"name\":\"stickers_categories\"}";
    private String paramsLightMask = "{\"name\":\"lightmask\"}";
    private String paramsFrames = "{\"name\":\"frame\"}";
    private String paramsBkgsSubcategory = "{\"name\":\"bkg_categories\"}";

    String[] FrameMasks, LightMasks;
    private String[] folders, names;

    /**
     * Uri of the photo being edited, copied from Utils.selectedImageUri whenever a photo is
     * loaded.
     */
    Uri selectedImageUri, selectedImageUri2;

    /**
     * MediaStore row inserted right before the camera is launched. The camera writes the photo
     * there through EXTRA_OUTPUT, and the RESULT_FROM_CAMERA branch passes this Uri on to the crop
     * screen through Utils.selectedImageUri.
     */
    private Uri cameraImageUri;
    Uri mImageCaptureUri;
    Bitmap selectedImg;
    /**
     * h and w are the screen height and width read in getCroppedImage, reused as decode bounds for
     * the temp photo file. fl_height and fl_width are scaled from them in the same method.
     */
    private int i = 0, fl_height, fl_width, h, w;

    /**
     * Value of R.string.app_name, set in getCroppedImage. It names the output folder under
     * Pictures, so createFolders and getOutPutPath both depend on it being set first.
     */
    private String applicationName;

    private DisplayMetrics Dm;
    /**
     * Progress dialog shared by the network loads. InternetInitCategory, InternetInitSticker,
     * InternetInitBKGCategory and InternetInitBKG treat a non-null pd as busy: they dismiss it,
     * null it and send nothing. For that reason the tab handlers set pd to null before loading,
     * and the response handlers null it once a list arrives.
     */
    ProgressDialog pd;
    private List<String> Imagelist = new ArrayList<>();
    private List<Boolean> ImageListClick = new ArrayList<>();
    int categoryType = 1;
    /**
     * Null until the sticker tab is first opened. The tab handler tests for null, so the asset
     * scan runs once per editor instance.
     */
    private List<CategoryModule> CategoryList = null;
    /**
     * Kept parallel to CategoryList, one entry per category. In these flag lists false marks the
     * highlighted entry. The first category starts false, and a tap flips the earlier false entry
     * back to true before setting the tapped index to false.
     */
    private List<Boolean> CategoryListClick = new ArrayList<>();
    private List<Boolean> CategoryisClieked = new ArrayList<>();
    /**
     * Sticker items of all categories flattened into one list, with two flag lists of equal
     * length. StickerlistClick goes false on a tap and back to true when Glide finishes or fails;
     * StickerisClieked stays false for the last chosen item.
     */
    private List<Wallpapermodel> Stickerimglist = new ArrayList<>();
    private List<Boolean> StickerlistClick = new ArrayList<>();
    private List<Boolean> StickerisClieked = new ArrayList<>();

    // ....BKGs....
    int BKGcategoryType = 1;
    /**
     * Background counterpart of CategoryList. It stays null until the background tab first loads
     * it, and onCreate triggers that load by clicking the tab.
     */
    private List<CategoryModule> BKGCategoryList = null;
    private List<Boolean> BKGCategoryListClick = new ArrayList<>();
    private List<Boolean> BKGCategoryisClieked = new ArrayList<>();
    /**
     * Flattened background items. Their flag lists follow the same rules as the sticker flags.
     */
    private List<Wallpapermodel> BKGimglist = new ArrayList<>();
    private List<Boolean> BKGlistClick = new ArrayList<>();
    private List<Boolean> BKGisClieked = new ArrayList<>();

    String path;
    /**
     * mFileTemp is the JPEG the photo is read from when Utils.selectedImageUri is null. Each temp
     * file sits in public Pictures or in the private files directory, depending on storage state.
     */
    File file, mFileTemp, mFileTemp2;
    int BitWidth, BitHeight, BitWidth2, BitHeight2;
    /**
     * The photo as first loaded or last cropped, as a mutable ARGB_8888 bitmap. Choosing the first
     * asset background entry puts it back into the zoomable view.
     */
    private Bitmap croppedImage, croppedEditImage;

    // ....Masks....
    private List<Wallpapermodel> LightMaskimglist = new ArrayList<>();
    /**
     * One flag per entry of LightMaskimglist, including the leading none entry; the lists are
     * reset whenever that list is rebuilt.
     */
    private List<Boolean> LightMaskListClick = new ArrayList<>();
    private List<Boolean> LightMaskisClieked = new ArrayList<>();
    private final int[] mColors = new int[]{
            Color.BLUE,
            Color.GREEN,
            Color.RED,
            Color.LTGRAY,
            Color.MAGENTA,
            Color.CYAN,
            Color.YELLOW,
            Color.WHITE,
    };
    /**
     * Adapter for the color effect list. listclick holds the color flags, with false marking the
     * chosen color.
     */
    RecyclerDrawColorAdapter drawcoloradapter;
    private List<Integer> listColorImage = new ArrayList<>();
    private LinearLayout LinColordraw, llDraw, llBrushDraw;
    private RecyclerView ColorRecyclerView;
    List<Boolean> listclick = new ArrayList<>();


    //  ....Frames....
    private List<Wallpapermodel> Frameimglist = new ArrayList<>();
    /**
     * Flags for the frames fetched from the service. Index 0 of Frameimglist is a local none
     * entry, and choosing it clears the frame.
     */
    private List<Boolean> FrameListClick = new ArrayList<>();
    private List<Boolean> FrameisClieked = new ArrayList<>();
    private ImageView MainFrame_Iv;

    /**
     * Returns Pictures/<applicationName>, creating it when missing. It falls back to the public
     * Pictures directory when the base is null or mkdirs fails. applicationName must already be
     * set; getCroppedImage sets it on the line before calling this.
     */
    private File createFolders() {
        File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (baseDir == null)
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File appFolder = new File(baseDir, applicationName);

        if (appFolder.exists())
            return appFolder;
        if (appFolder.mkdirs())
            return appFolder;

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Hides the text-sticker handles by clearing showIcons and redrawing. The three methods below
     * do the same, or the reverse, for either sticker view; invalidate forces the redraw so the
     * change shows.
     */
    public void TextStickerInvisible() {


        stickerView.showIcons = false;
        stickerView.invalidate();


    }

    public void TextStickervisible() {

        stickerView.showIcons = true;
        stickerView.invalidate();
    }

    public void ImageStickerInvisible() {


        stickerImageView.showIcons = false;
        stickerImageView.invalidate();

    }

    public void ImageStickervisible() {

        stickerImageView.showIcons = true;
        stickerImageView.invalidate();

    }

    /**
     * Shows the camera/gallery chooser as a borderless, centered dialog. The camera choice stores
     * a new MediaStore Uri in cameraImageUri before launching, and both choices return through
     * onActivityResult.
     */
    private void ShowAlertDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(R.layout.cam_galleryalert);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        // The dialog can be closed with back but not by touching outside, and any dismissal runs
        // this listener, which hides Trans_Iv.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Trans_Iv.setVisibility(View.GONE);
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        // Clearing FLAG_DIM_BEHIND keeps the editor behind the dialog at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Leaves 100 pixels of total margin; on a 1080 px wide screen the dialog is 980 px wide.
        wlp.width = width - 100;

        window.setAttributes(wlp);
        // The dialog content only exists after the first show(), which is why show() runs before
        // these lookups; a lookup before it would return null.
        ImageView Camera_Iv = alertDialog.findViewById(R.id.Camera_Iv);
        ImageView Gallery_Iv = alertDialog.findViewById(R.id.Gallery_Iv);
        final ImageView Cancel_Iv = alertDialog.findViewById(R.id.Cancel_Iv);
        alertDialog.show();
        Cancel_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });

        Camera_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inserting an empty image row first gives the camera app a content Uri to write
                // into. The photo appears under that Uri when RESULT_FROM_CAMERA comes back.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                cameraImageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, RESULT_FROM_CAMERA);
                alertDialog.dismiss();


            }
        });
        Gallery_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, RESULT_FROM_GALLERY);
                Log.d("alfafa", "RESULT_FROM_GALLERY");
                Trans_Iv.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Attaches every click, text and slider listener. It reads views bound in Initializations, so
     * onCreate calls it after that method. Most tab handlers restyle all seven tab icons and show
     * only one panel.
     */
    private void onclickLIsteners() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LinForSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
            }
        });
        // Each keystroke lowercases the query with the default locale and filters the sticker
        // categories. Typing before the categories are loaded does nothing, because the adapter is
        // still null.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (categoryListAdapter != null) {
                    String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                    categoryListAdapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Closing search empties the query, which fires the watcher above with an empty filter,
        // and then hides the keyboard.
        btnSClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LinForSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                inputSearch.setText("");
                Utils.hideKeyboard(EditorActivity.this);
            }
        });
        btnBKGSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LinForBKGSearch.setVisibility(View.VISIBLE);
                btnBKGSearch.setVisibility(View.GONE);
            }
        });
        // Same lowercase filtering, applied to the background category adapter.
        inputBKGSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (BKGcategoryListAdapter != null) {
                    String text = inputBKGSearch.getText().toString().toLowerCase(Locale.getDefault());
                    BKGcategoryListAdapter.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        btnBKGSClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LinForBKGSearch.setVisibility(View.GONE);
                btnBKGSearch.setVisibility(View.VISIBLE);
                inputBKGSearch.setText("");
                Utils.hideKeyboard(EditorActivity.this);
            }
        });

        Close_Transparency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelTransparencySeek.setVisibility(View.GONE);
            }
        });
        // A maximum of 255 with full progress matches the 0 to 255 alpha range, so the slider
        // starts fully opaque.
        TransparencySeek.setMax(255);
        TransparencySeek.setProgress(255);
        TransparencySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act, and only when a sticker was held at drag start. The handled
                // sticker's index is looked up in the stickers list. For a DrawableStickerImage,
                // its current drawable is first stored as Utils.tempbitmap and then its alpha is
                // set to the progress; 128, for example, gives about half opacity.
                if (fromUser) {
                    if (ishandlesticker) {
                        stickerImageView.handlingSticker.getDrawable();
                        if (stickerImageView.stickers.size() != 0) {
                            int index = stickerImageView.stickers.indexOf(stickerImageView.handlingSticker);
                            if (index >= 0) {
                                if (stickerImageView.stickers.get(index) != null) {
                                    if (stickerImageView.stickers.get(index) instanceof DrawableStickerImage) {
                                        // StickerImageView.stickers is static, so this access
                                        // through the class reads the same list as
                                        // stickerImageView.stickers above.
                                        DrawableStickerImage imageSticker = (DrawableStickerImage) StickerImageView.stickers.get(index);
                                        Utils.tempbitmap = Utils.drawableToBitmap(imageSticker.getDrawable());
                                        imageSticker.setAlpha(progress);
                                        stickerImageView.invalidate();
                                    }
                                }
                                stickerImageView.invalidate();
                            }
                        }
                        stickerImageView.stickers.indexOf(stickerImageView.handlingSticker);
                        stickerImageView.invalidate();
                    }
                }

            }

            // Checked once per drag. With no handled sticker, a toast asks the user to pick one,
            // and onProgressChanged then ignores the whole drag.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (stickerImageView.handlingSticker != null) {
                    ishandlesticker = true;
                } else {
                    Toast.makeText(EditorActivity.this, "please Pick the sticker!!", Toast.LENGTH_SHORT).show();
                    ishandlesticker = false;
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Closes the main item panel and shows the sub-bottom bar again.
        Close_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                subbottom.setVisibility(View.VISIBLE);
                RecyclerMainRelative.setVisibility(View.INVISIBLE);
                i = 2;
            }
        });

        // Starts the light-mask slider and the overlay image at the same alpha, 125 of 255, so the
        // first drag does not jump.
        SBLightOpecity = findViewById(R.id.SBLightOpecity);
        SBLightOpecity.setProgress(125);
        overlayImg.setImageAlpha(125);
        SBLightOpecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    overlayImg.setImageAlpha(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Toggles the camera and gallery shortcuts. If they are visible, they slide out, the add
        // button rotates back from 45 to 0 degrees, and a delayed post hides them. Otherwise they
        // are made visible and slide in, and the button rotates to 45 degrees.
        AddPhoto_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinOpecity.setVisibility(View.GONE);

                RelTransparencySeek.setVisibility(View.GONE);
                RotateAnimation rotate = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                RotateAnimation rotate2 = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate2.setDuration(200);
                rotate2.setFillAfter(true);
                rotate2.setInterpolator(new LinearInterpolator());
                // The camera shortcut's current visibility alone decides which way the toggle
                // goes.
                if (btnECamera.getVisibility() == View.VISIBLE) {
                    Animation fadeOut = AnimationUtils.loadAnimation(EditorActivity.this, R.anim.leftslide);
                    fadeOut.setFillAfter(true);
                    Animation bounceout = AnimationUtils.loadAnimation(EditorActivity.this, R.anim.bounce);
                    bounceout.setFillAfter(true);
                    AnimationSet as = new AnimationSet(false);
                    as.addAnimation(fadeOut);
                    btnECamera.startAnimation(as);
                    btnEGallary.startAnimation(as);
                    AddPhoto_Iv.startAnimation(rotate2);


                    // Hiding waits 180 ms, just under the 200 ms rotation, so the slide-out can
                    // play before the buttons are set invisible.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            btnECamera.setVisibility(View.INVISIBLE);
                            btnEGallary.setVisibility(View.INVISIBLE);

                        }
                    }, 180);
                } else {

                    Animation slideup = AnimationUtils.loadAnimation(EditorActivity.this, R.anim.rightslide);
                    slideup.setFillAfter(true);


                    Animation bounceout = AnimationUtils.loadAnimation(EditorActivity.this, R.anim.bounce);
                    bounceout.setFillAfter(true);
                    AnimationSet as = new AnimationSet(false);
                    as.addAnimation(slideup);
                    btnECamera.startAnimation(as);
                    btnEGallary.startAnimation(as);
                    btnECamera.setVisibility(View.VISIBLE);
                    btnEGallary.setVisibility(View.VISIBLE);
                    AddPhoto_Iv.startAnimation(rotate);
                }
            }
        });

        // Same camera launch as the chooser dialog; the shortcut buttons are left as they are.
        btnECamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                cameraImageUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, RESULT_FROM_CAMERA);

            }
        });
        btnEGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, RESULT_FROM_GALLERY);
                Log.d("alfafa", "RESULT_FROM_GALLERY");

            }
        });
        // Restyles the selected text sticker from FontText_Activity's static color, typeface and
        // alpha. It rebuilds the shader (with the second color when the sticker is multicolor),
        // resizes the sticker and replaces it in the view. With no stickers, no selection (indexOf
        // gives -1) or a non-text selection, only a redraw happens.
        color_Iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stickerView.stickers.size() != 0) {
                    int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
                    if (index >= 0) {
                        if (stickerView.stickers.get(index) != null) {
                            if (stickerView.stickers.get(index) instanceof TextSticker) {
                                TextSticker textSticker = (TextSticker) StickerView.stickers.get(index);
                                textSticker.setTextColor(FontText_Activity.color);
                                textSticker.setTypeface(FontText_Activity.face);
                                textSticker.setAlpha(FontText_Activity.alpha);
                                textSticker.setText(textSticker.getText());
                                textSticker.setAlpha(textSticker.getTextAlpha());
                                if (textSticker.isMultcolor()) {
                                    textSticker.setTextcolor2(FontText_Activity.color2);
                                    textSticker.setshader();
                                } else {
                                    textSticker.setshader();
                                }
                                textSticker.resizeText();
                                stickerView.replace(stickerView.stickers.get(index));
                                stickerView.invalidate();
                            }
                        }
                        stickerView.invalidate();
                    }
                }
                Log.e("index=>", "" + stickerView.stickers.indexOf(stickerView.handlingSticker));
                stickerView.invalidate();
            }
        });

        // Same restyle as the color button, but the shader is not rebuilt.
        Typeface_IV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stickerView.stickers.size() != 0) {
                    int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
                    if (index >= 0) {
                        if (stickerView.stickers.get(index) != null) {
                            if (stickerView.stickers.get(index) instanceof TextSticker) {
                                Log.e("Fonts Flagdone=1", "1");
                                TextSticker textSticker = (TextSticker) StickerView.stickers.get(index);
                                textSticker.setTextColor(FontText_Activity.color);
                                textSticker.setTypeface(FontText_Activity.face);
                                textSticker.setAlpha(FontText_Activity.alpha);
                                Log.e("Typeface",""+FontText_Activity.face);
                                textSticker.setText(textSticker.getText());
                                textSticker.resizeText();
                                stickerView.replace(stickerView.stickers.get(index));
                                stickerView.invalidate();
                            }
                        }
                        stickerView.invalidate();
                    }
                }
                Log.e("index=>", "" + stickerView.stickers.indexOf(stickerView.handlingSticker));
                stickerView.invalidate();
            }
        });
        // Opens the background tab: highlights its icon and shows only the background category
        // panel. The first time only, it lists background folders and files from assets.
        // getBackgroundImages must run before addBackgroundImages, which records each category's
        // first position and running total into the list the first call built.
        Linbg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // performClick on the close button hides the transparency bar through that
                // button's own listener.
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.press_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.GONE);
                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.VISIBLE);
                RecyclerMainRelative.setVisibility(View.GONE);
                // A null list means not yet loaded. The list becomes non-null before the asset
                // read, so later taps skip loading even if the read threw.
                if (BKGCategoryList == null) {
                    BKGCategoryList = new ArrayList<>();
                    BKGCategoryList.clear();
                    Imagelist.clear();
                    BKGCategoryListClick.clear();
                    BKGCategoryisClieked.clear();
                    BKGcategoryType = 3;
                    pd = null;
                    try {
                        getBackgroundImages();
                        addBackgroundImages((ArrayList<CategoryModule>) BKGCategoryList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Resets the FontText_Activity style statics to defaults before opening the poetry picker,
        // because setPoetryTExtsticker later builds the sticker from them: shadow values 0 and 0,
        // radius 1, full alpha.
        Linshayari.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                FontText_Activity.x = 0;
                FontText_Activity.y = 0;
                FontText_Activity.shadoRediuse = 1;
                FontText_Activity.color = Color.BLACK;
                FontText_Activity.color2 = Color.BLACK;
                FontText_Activity.alpha = 255;
                i = 0;
                Intent intent = new Intent(EditorActivity.this, MainPoetry_Activity.class);
                startActivityForResult(intent, RESULT_FROM_POETRY);
            }
        });
        // Opens the sticker tab the same way as the background tab. The first time, each folder
        // under assets/stickers becomes a category, and addStickerImages flattens all their files
        // into one list.
        Linsticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.press_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);
                linearBKGCategiory.setVisibility(View.GONE);
                linearCategiory.setVisibility(View.VISIBLE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                if (CategoryList == null) {
                    CategoryList = new ArrayList<>();
                    CategoryList.clear();
                    Imagelist.clear();
                    CategoryListClick.clear();
                    CategoryisClieked.clear();
                    categoryType = 3;
                    pd = null;
                    try {
                        getStickerImages();
                        addStickerImages((ArrayList<CategoryModule>) CategoryList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Resets the same style defaults as the poetry tab, then opens FontText_Activity; its
        // result adds a new text sticker under RESULT_FROM_FONTS.
        Lintext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Trans_Iv.setVisibility(View.GONE);
                i = 1;
                FontText_Activity.x = 0;
                FontText_Activity.y = 0;
                FontText_Activity.shadoRediuse = 1;
                FontText_Activity.color = Color.BLACK;
                FontText_Activity.color2 = Color.BLACK;
                FontText_Activity.alpha = 255;
                Intent intent = new Intent(EditorActivity.this, FontText_Activity.class);
                startActivityForResult(intent, RESULT_FROM_FONTS);

            }
        });

        // Opens the light mask panel. The list is built from assets/overlay, with a leading none
        // entry, but only while it is empty.
        Linoverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.press_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);
                LinColordraw.setVisibility(View.GONE);
                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.VISIBLE);
                listFrame.setVisibility(View.GONE);
                if (LightMaskimglist.size() == 0) {
                    pd = null;
                    try {
                        getOverlayFromAssets(EditorActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Frames come from the web service and are fetched only while the list is empty and a
        // network is available. Without a network, a toast is shown and the panel stays empty.
        LinFrames.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Close_Transparency.performClick();
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.pressed_frames);
                ColorEffect.setImageResource(R.drawable.unpressed_coloreffect);
                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.GONE);
                listFrame.setVisibility(View.VISIBLE);
                if (Frameimglist.size() == 0) {
                    pd = null;
                    if (Utils.isNetworkAvailable(EditorActivity.this)) {
                        InternetInitFrames("sample");
                    } else {
                        Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Opens the color effect panel. Every tap rebuilds the color list from
        // ColorPicker.EffectColors and sets a fresh adapter, with a true flag inserted at each
        // color index.
        LinColorEffect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                text.setImageResource(R.drawable.unpress_writetext);
                bg.setImageResource(R.drawable.unpress_bkg);
                overlay.setImageResource(R.drawable.unpress_overlay);
                shayari.setImageResource(R.drawable.unpress_poetry);
                sticker.setImageResource(R.drawable.unpress_sticker);
                Frames_Iv.setImageResource(R.drawable.unpressed_frames);
                ColorEffect.setImageResource(R.drawable.pressed_coloreffect);
                linearCategiory.setVisibility(View.GONE);
                linearBKGCategiory.setVisibility(View.GONE);
                RecyclerMainRelative.setVisibility(View.GONE);
                listLightMask.setVisibility(View.GONE);
                LinColordraw.setVisibility(View.VISIBLE);
                listFrame.setVisibility(View.GONE);
                listColorImage.clear();
                listColorImage = ColorPicker.EffectColors();
                for (int i = 0; i < listColorImage.size(); i++)
                    listclick.add(i, true);
                drawcoloradapter = new RecyclerDrawColorAdapter(EditorActivity.this, listColorImage, listclick);
                drawcoloradapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                ColorRecyclerView.setAdapter(drawcoloradapter);
            }
        });

        // Handles and tool widgets are hidden before the snapshot so they do not appear in the
        // saved PNG. If the save fails, saveImage turns the handles back on.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelTransparencySeek.setVisibility(View.GONE);
                Trans_Iv.setVisibility(View.GONE);
                AddPhoto_Iv.setVisibility(View.GONE);
                cameraview.setVisibility(View.GONE);
                LinOpecity.setVisibility(View.GONE);
                i = 2;
                // showIcons is static on both sticker view classes, so these lines hide the
                // handles of every instance; each view is then redrawn.
                StickerView.showIcons = false;
                stickerView.invalidate();
                StickerImageView.showIcons = false;
                stickerImageView.invalidate();
                // The capture and file write run in the AsyncTask below; it opens
                // ViewImage_Activity when they succeed.
                new saveImage().execute();

            }
        });
    }


    /**
     * SBLightOpecity sets overlayImg's image alpha. SBOpecity sets the view's alpha through the
     * int setter and stores it in MyAlpah.
     */
    SeekBar SBLightOpecity;
    VerticalSeekBar SBOpecity;

    /**
     * Saves off the main thread. The dialog opens in onPreExecute, saveEditorImage runs in
     * doInBackground and returns a Boolean, and onPostExecute either restores the handles or moves
     * on to the viewer.
     */
    class saveImage extends AsyncTask {
        /**
         * The task's own dialog shadows the activity's pd, so saving does not touch the dialog
         * that the network loads toggle.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(EditorActivity.this);
            pd.setMessage("Saving the Image!!");
            pd.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return saveEditorImage();
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                if (pd != null)
                    pd.dismiss();
                // A failed save keeps the editor, its stickers and their handles.
                if (!(Boolean) o) {
                    StickerView.showIcons = true;
                    stickerView.invalidate();
                    StickerImageView.showIcons = true;
                    stickerImageView.invalidate();
                    Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both sticker lists are static; clearing them keeps the placed stickers from
                // reappearing in the next editor.
                StickerImageView.stickers.clear();
                StickerView.stickers.clear();
                Intent intent = new Intent(EditorActivity.this, ViewImage_Activity.class);
                // `file` is set by saveEditorImage.
                intent.putExtra("imgPath", file.getAbsolutePath());
                intent.putExtra("isfromcreation", false);
                startActivity(intent);
                finish();
                ShowAds();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Writes the current composition to a new PNG and reports success. It blocks its worker thread
     * on capture.get() while the UI thread builds the bitmap. A failure there arrives wrapped in
     * an exception and, like an I/O error, yields false.
     */
    protected boolean saveEditorImage() {
        path = getOutPutPath();
        file = new File(path);
        // The name carries a millisecond timestamp, so a clash is unlikely, but an existing file
        // is removed before writing.
        if (file.exists())
            file.delete();
        try {
            // The composition is captured on the UI thread, before the output stream is opened.
            FutureTask<Bitmap> capture = new FutureTask<>(this::getFrameBitmap);
            runOnUiThread(capture);
            // The result of getFrameBitmap, computed on the UI thread, is taken here once that
            // thread has run the task.
            selectedImg = capture.get();
            mImageSavedUri = Uri.parse("file://" + file.getPath());
            FileOutputStream out = new FileOutputStream(file);
            // Utils.TrimBitmap runs on the captured bitmap before compression, so the saved file
            // holds its result.
            selectedImg = Utils.TrimBitmap(selectedImg);
            // PNG is lossless, so the quality value 80 has no effect on the output.
            selectedImg.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
            // Registers the file with the media store twice, through MediaScannerConnection and
            // through the broadcast in refreshGallery, so galleries can list it.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            refreshGallery(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dialog subclass with the same camera/gallery layout as ShowAlertDialog. It cannot be closed
     * by touching outside but can be canceled with back.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;
        public ImageView Camera_Iv, Gallery_Iv;
        ImageView Cancel_Iv;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.cam_galleryalert);
            Camera_Iv = findViewById(R.id.Camera_Iv);
            Gallery_Iv = findViewById(R.id.Gallery_Iv);
            Cancel_Iv = findViewById(R.id.Cancel_Iv);
            Camera_Iv.setOnClickListener(this);
            Gallery_Iv.setOnClickListener(this);
            Cancel_Iv.setOnClickListener(this);
        }

        /**
         * Trans_Iv is hidden at the moment a dismiss listener is installed, not when the dialog
         * closes.
         */
        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(listener);
            Trans_Iv.setVisibility(View.GONE);
        }

        /**
         * Both choices start their picker for result, and every branch ends in dismiss(); only the
         * gallery choice hides Trans_Iv first.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Camera_Iv:

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    cameraImageUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(cameraIntent, RESULT_FROM_CAMERA);


                    break;
                case R.id.Gallery_Iv:
                    Trans_Iv.setVisibility(View.GONE);
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, RESULT_FROM_GALLERY);
                    Log.d("alfafa", "RESULT_FROM_GALLERY");
                    break;

                default:
                    break;
            }
            dismiss();
        }
    }

    /**
     * Builds Pictures/<app name>/Snap_<current time in milliseconds>.png inside the folder
     * createFolders prepared.
     */
    public String getOutPutPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + applicationName + "/Snap_" + System.currentTimeMillis() + ".png";

    }

    /**
     * Must run on the UI thread, which is why saveEditorImage wraps it in a FutureTask. The
     * drawing cache is enabled and built, a bitmap is created from it, and only then is the cache
     * destroyed.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return bitmap;
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Binds every view and sets the start visibility, the layout managers and the two
     * category-sync scroll listeners. It shows croppedImage, so getCroppedImage must already have
     * run, and it uses the static activity field for two layout managers.
     */
    private void Initializations() {
        Mainrecycler = findViewById(R.id.Mainrecycler);
        RecyclerMainRelative = findViewById(R.id.RecyclerMainRelative);
        RecyclerMainRelative.setVisibility(View.INVISIBLE);
        subbottom = findViewById(R.id.subbottom);
        subbottom.setVisibility(View.VISIBLE);
        Close_Iv = findViewById(R.id.Close_Iv);
        Mainrecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        AddPhoto_Iv = findViewById(R.id.AddPhoto_Iv);
        btnECamera = findViewById(R.id.btnECamera);
        btnEGallary = findViewById(R.id.btnEGallary);
        cameraview = findViewById(R.id.cameraview);

        Trans_Iv = findViewById(R.id.Trans_Iv);
        text = findViewById(R.id.text);
        sticker = findViewById(R.id.sticker);
        bg = findViewById(R.id.bg);
        shayari = findViewById(R.id.shayari);
        overlay = findViewById(R.id.overlay);
        done = findViewById(R.id.Save_Iv);
        overlayImg = findViewById(R.id.ivOverlay);
        ibg = findViewById(R.id.ivPhotoImage);
        Frames_Iv = findViewById(R.id.Frames);
        MainFrame_Iv = findViewById(R.id.MainFrame_Iv);
        ColorEffect = findViewById(R.id.ColorEffect);

        Lintext = findViewById(R.id.Lintext);
        Linsticker = findViewById(R.id.Linsticker);
        Linbg = findViewById(R.id.Linbg);
        Linshayari = findViewById(R.id.Linshayari);
        Linoverlay = findViewById(R.id.Linoverlay);
        LinFrames = findViewById(R.id.LinFrames);
        LinColorEffect = findViewById(R.id.LinColorEffect);
        LinOpecity = findViewById(R.id.LinOpecity);
        SBOpecity = findViewById(R.id.SBOpecity);
        SBOpecity.setProgress(255);
        // User drags change the overlay view's alpha through the int setter and remember the value
        // in MyAlpah.
        SBOpecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MyAlpah = progress;
                    overlayImg.setAlpha(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        back = findViewById(R.id.back);
        // Same confirmation as onBackPressed: Yes clears both static sticker lists and returns to
        // StartMain_Activity; No only closes the dialog.
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                stickerImageView.stickers.clear();
                                stickerView.stickers.clear();
                                Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // setFlags replaces the whole flag set, so only
                                // FLAG_ACTIVITY_CLEAR_TOP is in effect when the intent starts.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                EditorActivity.this.finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.AlertDialogTheme);
                builder.setMessage("Are you sure, You want to go back without saving?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });

        // Raises these views to the top of their parents' drawing order. Where they share a
        // parent, each later call ends up above the earlier ones.
        overlayImg.bringToFront();
        AddPhoto_Iv.bringToFront();
        cameraview.bringToFront();

        flEditor = findViewById(R.id.flEditor);
        // The zoomable photo starts visible and ibg hidden; picking a background swaps the two.
        ivPhotoImages = findViewById(R.id.ZoomableImageView);
        ivPhotoImages.setVisibility(View.VISIBLE);
        ibg.setVisibility(View.INVISIBLE);
        ivPhotoImages.setImageBitmap(croppedImage);
        color_Iv = findViewById(R.id.Color);
        Typeface_IV = findViewById(R.id.Typeface);
        stickerView = findViewById(R.id.sticker_view);
        stickerView.setOnStickerOperationListener(this);
        stickerImageView = findViewById(R.id.sticker_Imageview);
        stickerImageView.setOnStickerOperationListener(this);

        RelTransparencySeek = findViewById(R.id.RelTransparencySeek);
        Close_Transparency = findViewById(R.id.Close_Transparency);
        TransparencySeek = findViewById(R.id.TransparencySeek);
        //........Categoery.......
        linearCategiory = findViewById(R.id.linearCategiory);
        recycleCategory = findViewById(R.id.recycleCategory);
        recycleCategory.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        recyclerviewStickers = findViewById(R.id.recyclerviewStickers);
        // activity was assigned in onCreate just before this method runs, so it is the running
        // editor here.
        stickerListLayoutManager = new LinearLayoutManager(activity);
        stickerListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewStickers.setLayoutManager(stickerListLayoutManager);
        // When the sticker list stops scrolling, the category holding the first visible sticker is
        // highlighted and scrolled into view in the category strip.
        recyclerviewStickers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Highlight the category that holds the first visible sticker
                    int currentFirstVisible = getCurrentItem(recyclerviewStickers);
                    int currentlySelectedToDisable = -1;
                    // itemCount is each category's running total from addStickerImages, so the
                    // first category whose total exceeds the visible index holds that item. With
                    // folders of 5, 3 and 4 files, the totals are 5, 8 and 12. A first visible
                    // index of 6 skips category 0 (6 >= 5) and stops at category 1 (6 < 8).
                    for (int i = 0; i < CategoryList.size(); i++) {
                        if (currentFirstVisible >= CategoryList.get(i).getItemCount()) {
                            continue;
                        } else {
                            currentlySelectedToDisable = i;
                            break;
                        }
                    }
                    // A value of -1 means the index passed every total, and the highlight is left
                    // as it was.
                    if (currentlySelectedToDisable >= 0) {
                        for (int i = 0; i < CategoryList.size(); i++) {
                            CategoryList.get(i).setSelect((currentlySelectedToDisable == i));
                            // The highlighted category gets select true and isClieked false; every
                            // other category gets the reverse.
                            CategoryisClieked.set(i, (currentlySelectedToDisable != i));
                        }
                    }
                    // The adapter receives the updated lists before the strip scrolls, so the
                    // highlight shows at the new position.
                    categoryListAdapter.setCategoryList(CategoryList, CategoryListClick, CategoryisClieked);
                    for (int i = 0; i < CategoryList.size(); i++) {
                        if (CategoryList.get(i).isSelect())
                            recycleCategory.smoothScrollToPosition(i);
                    }
                }
            }
        });
        btnSClose = findViewById(R.id.btnSClose);
        btnSearch = findViewById(R.id.btnSearch);
        LinForSearch = findViewById(R.id.LinForSearch);
        inputSearch = findViewById(R.id.inputSearch);
        // Bkg Search
        btnBKGSClose = findViewById(R.id.btnBKGSClose);
        btnBKGSearch = findViewById(R.id.btnBKGSearch);
        LinForBKGSearch = findViewById(R.id.LinForBKGSearch);
        inputBKGSearch = findViewById(R.id.inputBKGSearch);

        listLightMask = findViewById(R.id.listLightMask);
        LstLightMask = findViewById(R.id.LstLightMask);
        LstLightMask.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        listFrame = findViewById(R.id.listFrame);
        LstFrame = findViewById(R.id.LstFrame);
        LstFrame.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));


        linearBKGCategiory = findViewById(R.id.linearBKGCategiory);
        recycleBKGCategory = findViewById(R.id.recycleBKGCategory);
        recycleBKGCategory.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        recyclerviewBKG = findViewById(R.id.recyclerviewBKG);
        backgroundListLayoutManager = new LinearLayoutManager(activity);
        backgroundListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewBKG.setLayoutManager(backgroundListLayoutManager);
        // Same category sync as the sticker list, applied to the background list and its category
        // strip.
        recyclerviewBKG.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Highlight the category that holds the first visible background
                    int currentFirstVisible = getCurrentItem(recyclerviewBKG);
                    int currentlySelectedToDisable = -1;
                    for (int i = 0; i < BKGCategoryList.size(); i++) {
                        if (currentFirstVisible >= BKGCategoryList.get(i).getItemCount()) {
                            continue;
                        } else {
                            currentlySelectedToDisable = i;
                            break;
                        }
                    }
                    if (currentlySelectedToDisable >= 0) {
                        for (int i = 0; i < BKGCategoryList.size(); i++) {
                            BKGCategoryList.get(i).setSelect((currentlySelectedToDisable == i));
                            BKGCategoryisClieked.set(i, (currentlySelectedToDisable != i));
                        }
                    }
                    BKGcategoryListAdapter.setCategoryList(BKGCategoryList, BKGCategoryListClick, BKGCategoryisClieked);
                    for (int i = 0; i < BKGCategoryList.size(); i++) {
                        if (BKGCategoryList.get(i).isSelect())
                            recycleBKGCategory.smoothScrollToPosition(i);
                    }
                }
            }
        });

        LinColordraw = findViewById(R.id.LinColordraw);
        ColorRecyclerView = findViewById(R.id.ColorRecyclerView);
        ColorRecyclerView.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

    }

    TouchImageView ivPhotoImages;
    private ImageLoader imgLoader;

    /**
     * Sets up the global ImageLoader singleton with disk caching, exact scaling, a weak-reference
     * memory cache and ARGB_4444 bitmaps, which use two bytes per pixel instead of four.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();

        ImageLoaderConfiguration imgLoadeConf = new ImageLoaderConfiguration.Builder(EditorActivity.this)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .build();

        ImageLoader.getInstance().init(imgLoadeConf);

        imgLoader = ImageLoader.getInstance();

    }

    private LinearLayout cameraview, subbottom;

    /**
     * Loads the photo the editor opens with into croppedImage and prepares sizes and paths. It
     * keeps the screen on until pause or stop clears the flag, reads the screen size, sets
     * applicationName and the output folder, and picks temp file locations. It then decodes either
     * Utils.selectedImageUri or the temp JPEG.
     */
    private void getCroppedImage() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(Dm);
        h = Dm.heightPixels;
        w = Dm.widthPixels;
        fl_height = 702;
        fl_width = 698;
        // Scales a 698 by 702 area from a 720 by 1280 reference screen, with integer division
        // truncating. On a 1080 by 1920 screen, fl_width is 1080*698/720 = 1047 and fl_height is
        // 1920*702/1280 = 1053.
        fl_height=(h*702/1280);
        fl_width =(w*698/720);
        Log.i(">>>asd>>", "w  " + fl_width + "h  " + fl_height);
        applicationName = getResources().getString(R.string.app_name);
        mGalleryFolder = createFolders();
        // The temp files sit in the public Pictures directory when external storage is mounted,
        // and in the app's private files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung2" + ".png");
        } else {
            mFileTemp2 = new File(getFilesDir(), "tempBackgroung2" + ".png");
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempBackgroung" + ".jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "tempBackgroung" + ".jpg");
        }
        // A Uri left by the camera or gallery flow takes priority. Otherwise the photo comes from
        // the temp JPEG, which is decoded with the screen height and width as bounds and then
        // passed through BitmapCompression.adjustImageOrientation.
        if (Utils.selectedImageUri != null) {
            selectedImageUri = Utils.selectedImageUri;
            try {
                croppedImage = AdjustBitmap.getBitmapFromContentUri(getContentResolver(), selectedImageUri);
                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                // copy with mutable set to true yields an editable ARGB_8888 bitmap. If loading
                // throws a caught exception, croppedImage keeps its value, which is null on first
                // load, so the zoomable view starts empty.
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                croppedImage = BitmapCompression.decodeFile(mFileTemp, h, w);
                croppedImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);
                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the stickers of one category when a network is available; otherwise it shows a
     * toast.
     */
    private void GetStickerList(String Name) {
        if (Utils.isNetworkAvailable(EditorActivity.this))
            InternetInitSticker(Name);
        else
            Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the sticker category list. With no network, a toast is shown. If pd is set, the
     * call only dismisses it and sends nothing. Otherwise it shows a non-cancelable dialog and
     * posts the request, whose result arrives in ResponseCategoryHandler.
     */
    private void InternetInitCategory() {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                // A dialog still referenced here is treated as busy, so this branch only dismisses
                // it and clears the field.
                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                } else {
                    pd = new ProgressDialog(EditorActivity.this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("please wait!!");
                    pd.show();
                    pd.setProgress(0);
                    // Posting with zero delay runs the request after the current call returns, on
                    // the main thread's message queue.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AsyncHttpClient client = new AsyncHttpClient();
                            // The timeout is 60000 ms, that is 60 seconds.
                            client.setTimeout(60000);
                            String domainAddr = null;
                            try {
                                // Going through URL rejects a malformed address with
                                // MalformedURLException before any request is sent.
                                URL url = new URL(MainUrl);
                                domainAddr = url.toString();
                                RequestParams params = JSONParser.putParams(jsonstr, paramsStickerSubcategory);
                                client.post(EditorActivity.this, domainAddr, params, new ResponseCategoryHandler());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the items of one sticker category. It does no network check of its own;
     * GetStickerList does that first. The pd toggle works as in InternetInitCategory.
     */
    private void InternetInitSticker(final String Name) {
        try {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            } else {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(60000);
                        String domainAddr = null;
                        try {
                            URL url = new URL(MainUrl);
                            domainAddr = url.toString();
                            // For Name "Love" the body is
                            // {"name":"stickers","categoryname":"Love"}; the name is inserted as
                            // it is, without JSON escaping.
                            String paramsStickers = "{\"name\":\"stickers\",\"categoryname\":\"" + Name + "\"}";
                            Log.e("paramsStickerss=>", "" + paramsStickers);
                            RequestParams params = JSONParser.putParams(jsonstr, paramsStickers);
                            client.post(EditorActivity.this, domainAddr, params, new ResponseStickerHandler(Name));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the background category list with the same network check and pd toggle as
     * InternetInitCategory; ResponseBKGCategoryHandler receives the answer.
     */
    private void InternetInitBKGCategory() {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                if (pd != null) {
                    pd.dismiss();
                    pd = null;
                } else {
                    pd = new ProgressDialog(EditorActivity.this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("please wait!!");
                    pd.show();
                    pd.setProgress(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(60000);
                            String domainAddr = null;
                            try {
                                URL url = new URL(MainUrl);
                                domainAddr = url.toString();
                                Log.e("Bkgscategoryparams", "" + paramsBkgsSubcategory);
                                RequestParams params = JSONParser.putParams(jsonstr, paramsBkgsSubcategory);
                                client.post(EditorActivity.this, domainAddr, params, new ResponseBKGCategoryHandler());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the light mask list. Unlike the category loaders, it does not test pd: it creates
     * and shows a new dialog, replacing the field, before posting the request to
     * ResponseLightMaskHandler.
     */
    private void InternetInitLightMask(final String Name) {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(60000);
                        String domainAddr = null;
                        try {
                            Log.e("params", "" + paramsLightMask);
                            URL url = new URL(MainUrl);
                            domainAddr = url.toString();
                            RequestParams params = JSONParser.putParams(jsonstr, paramsLightMask);
                            client.post(EditorActivity.this, domainAddr, params, new ResponseLightMaskHandler(Name));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the frame list the same way as InternetInitLightMask; ResponseFramesHandler
     * receives the answer.
     */
    private void InternetInitFrames(final String Name) {
        try {
            if (Utils.isNetworkAvailable(EditorActivity.this)) {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(60000);
                        String domainAddr = null;
                        try {
                            Log.e("params", "" + paramsFrames);
                            URL url = new URL(MainUrl);
                            domainAddr = url.toString();
                            RequestParams params = JSONParser.putParams(jsonstr, paramsFrames);
                            client.post(EditorActivity.this, domainAddr, params, new ResponseFramesHandler(Name));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            } else {
                Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one background category's items when a network is available; otherwise it shows a
     * toast.
     */
    private void GetBKGList(String Name) {
        if (Utils.isNetworkAvailable(EditorActivity.this))
            InternetInitBKG(Name);
        else
            Toast.makeText(EditorActivity.this, "No Internet Conection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the items of one background category, with a body naming the bkg list and the
     * category. The pd toggle matches InternetInitSticker, and ResponseBKGHandler receives the
     * answer.
     */
    private void InternetInitBKG(final String Name) {
        try {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            } else {
                pd = new ProgressDialog(EditorActivity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("please wait!!");
                pd.show();
                pd.setProgress(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(60000);
                        String domainAddr = null;
                        try {
                            URL url = new URL(MainUrl);
                            domainAddr = url.toString();
                            String paramsStickers = "{\"name\":\"bkg\",\"categoryname\":\"" + Name + "\"}";
                            Log.e("paramsStickerss=>", "" + paramsStickers);
                            RequestParams params = JSONParser.putParams(jsonstr, paramsStickers);
                            client.post(EditorActivity.this, domainAddr, params, new ResponseBKGHandler(Name));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for list taps, dispatched on the id of the tapped view. For the loaded
     * lists it resets the earlier false flag to true, marks the tapped index false, refreshes the
     * adapter and loads the image with Glide. The ...ListClick flag returns to true when the load
     * finishes or fails, while the ...isClieked flag stays false to mark the choice.
     */
    @Override
    public void onItemClick(int position, View v, String foldername, boolean AlbumClicked) {
        switch (v.getId()) {
            case R.id.ImgLightMask:
                // Only the first false entry is reset, which is enough while each list holds a
                // single highlighted entry.
                for (int i = 0; i < LightMaskListClick.size(); i++) {
                    if (!LightMaskListClick.get(i)) {
                        LightMaskListClick.set(i, true);
                        break;
                    }
                }
                LightMaskListClick.set(position, false);

                for (int i = 0; i < LightMaskisClieked.size(); i++) {
                    if (!LightMaskisClieked.get(i)) {
                        LightMaskisClieked.set(i, true);
                        break;
                    }
                }
                LightMaskisClieked.set(position, false);

                LightMaskAdapter.notifyDataSetChanged();
                String liImgUrl = LightMaskimglist.get(position).getPath();
                // The listener returns false, so Glide still delivers the bitmap to the target
                // below.
                Glide.with(EditorActivity.this)
                        .asBitmap()
                        .load(Uri.parse(liImgUrl))
                        .listener(new RequestListener<Bitmap>() {
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                LightMaskListClick.set(position, true);
                                LightMaskAdapter.notifyItemChanged(position);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                LightMaskListClick.set(position, true);
                                LightMaskAdapter.notifyItemChanged(position);
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap lmbmp, @Nullable Transition<? super Bitmap> transition) {
                                // Position 0 is the none entry that every light mask list starts
                                // with, so it clears the overlay. Any other mask is merged with
                                // the mask.png asset by Utils.overlay.
                                if (position == 0) {
                                    overlayImg.setImageBitmap(null);
                                } else {
                                    Bitmap combbmp = Utils.overlay(getBitmapFromAsset(getApplicationContext(), "mask.png"), lmbmp);
                                    overlayImg.setImageBitmap(combbmp);
                                }
                            }


                        });
                // brushCount is shared with frame picks, so the ad counts taps across both lists.
                if (brushCount == 10) {
                    ShowAds();
                    brushCount = 0;
                } else {
                    brushCount++;
                }
                Log.e("brushCount=>", "" + brushCount);
                break;
            case R.id.ImgSticker:
                for (int i = 0; i < StickerlistClick.size(); i++) {
                    if (!StickerlistClick.get(i)) {
                        StickerlistClick.set(i, true);
                        break;
                    }
                }
                StickerlistClick.set(position, false);

                for (int i = 0; i < StickerisClieked.size(); i++) {
                    if (!StickerisClieked.get(i)) {
                        StickerisClieked.set(i, true);
                        break;
                    }
                }
                StickerisClieked.set(position, false);

                stickerAdapter.notifyDataSetChanged();
                String imgurl = Stickerimglist.get(position).getPath();
                RequestOptions req = new RequestOptions().placeholder(R.drawable.image_thumb);
                if (Stickerimglist.get(position).isIsfromassets()) {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(imgurl))
                            .apply(req)
                            .listener(new RequestListener<Bitmap>() {
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                                    // The bitmap is kept in Utils.bmp and added as a new image
                                    // sticker.
                                    Utils.bmp = bmp;
                                    setImageSticker(Utils.bmp);
                                }
                            });
                } else {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(imgurl))
                            .apply(req)
                            .listener(new RequestListener<Bitmap>() {
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    StickerlistClick.set(position, true);
                                    stickerAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                                    Utils.bmp = bmp;
                                    setImageSticker(Utils.bmp);
                                }
                            });
                }
                // Sticker picks share StickerCount with background picks and asset-sticker picks.
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }
                break;
            // A picked background replaces the zoomable photo: the photo view is hidden and ibg
            // shows the bitmap, which is also kept in Utils.bgbmp.
            case R.id.ImgBkg:
                for (int i = 0; i < BKGlistClick.size(); i++) {
                    if (!BKGlistClick.get(i)) {
                        BKGlistClick.set(i, true);
                        break;
                    }
                }
                BKGlistClick.set(position, false);

                for (int i = 0; i < BKGisClieked.size(); i++) {
                    if (!BKGisClieked.get(i)) {
                        BKGisClieked.set(i, true);
                        break;
                    }
                }
                BKGisClieked.set(position, false);

                bkgAdapter.notifyDataSetChanged();
                String bkgurl = BKGimglist.get(position).getPath();
                RequestOptions reqt = new RequestOptions().placeholder(R.drawable.image_thumb);
                if (BKGimglist.get(position).isIsfromassets()) {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(bkgurl))
                            .apply(reqt)
                            .listener(new RequestListener<Bitmap>() {
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bgmbp, @Nullable Transition<? super Bitmap> transition) {
                                    Utils.bgbmp = bgmbp;
                                    ivPhotoImages.setVisibility(View.INVISIBLE);
                                    ibg.setVisibility(View.VISIBLE);
                                    ibg.setImageBitmap(Utils.bgbmp);
                                }


                            });
                } else {
                    Glide.with(EditorActivity.this)
                            .asBitmap()
                            .load(Uri.parse(bkgurl))
                            .apply(reqt)
                            .listener(new RequestListener<Bitmap>() {
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    BKGlistClick.set(position, true);
                                    bkgAdapter.notifyItemChanged(position);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bgmbp, @Nullable Transition<? super Bitmap> transition) {
                                    Utils.bgbmp = bgmbp;
                                    ivPhotoImages.setVisibility(View.INVISIBLE);
                                    ibg.setVisibility(View.VISIBLE);
                                    ibg.setImageBitmap(Utils.bgbmp);
                                }


                            });
                }
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }
                break;
            // Tapping a background category scrolls the item list so that the category's first
            // item sits at the left edge. With folder sizes 5, 3 and 4, tapping index 2 scrolls to
            // item 8.
            case R.id.llbkgLatest:
                for (int i = 0; i < BKGCategoryListClick.size(); i++) {
                    if (!BKGCategoryListClick.get(i)) {
                        BKGCategoryListClick.set(i, true);
                        break;
                    }
                }
                BKGCategoryListClick.set(position, false);

                for (int i = 0; i < BKGCategoryisClieked.size(); i++) {
                    if (!BKGCategoryisClieked.get(i)) {
                        BKGCategoryisClieked.set(i, true);
                        break;
                    }
                }
                BKGCategoryisClieked.set(position, false);

                BKGcategoryListAdapter.notifyDataSetChanged();
                backgroundListLayoutManager.scrollToPositionWithOffset(BKGCategoryList.get(position).getFolderFirstPosition(), 0);
                if (DCount == 10) {
                    ShowAds();
                    DCount = 0;
                } else {
                    DCount++;
                }
                Log.e("DCount=>", "" + DCount);
                break;
            // Same as the background category tap, applied to the sticker strip; the two share
            // DCount.
            case R.id.llLatest:
                for (int i = 0; i < CategoryListClick.size(); i++) {
                    if (!CategoryListClick.get(i)) {
                        CategoryListClick.set(i, true);
                        break;
                    }
                }
                CategoryListClick.set(position, false);

                for (int i = 0; i < CategoryisClieked.size(); i++) {
                    if (!CategoryisClieked.get(i)) {
                        CategoryisClieked.set(i, true);
                        break;
                    }
                }
                CategoryisClieked.set(position, false);

                categoryListAdapter.notifyDataSetChanged();
                stickerListLayoutManager.scrollToPositionWithOffset(CategoryList.get(position).getFolderFirstPosition(), 0);
                if (DCount == 10) {
                    ShowAds();
                    DCount = 0;
                } else {
                    DCount++;
                }
                Log.e("DCount=>", "" + DCount);
                break;
            // Frame pick: position 0 is the none entry and clears the frame, while any other
            // position shows the downloaded bitmap over the photo in MainFrame_Iv.
            case R.id.ImgFrame:
                for (int i = 0; i < FrameListClick.size(); i++) {
                    if (!FrameListClick.get(i)) {
                        FrameListClick.set(i, true);
                        break;
                    }
                }
                FrameListClick.set(position, false);

                for (int i = 0; i < FrameisClieked.size(); i++) {
                    if (!FrameisClieked.get(i)) {
                        FrameisClieked.set(i, true);
                        break;
                    }
                }
                FrameisClieked.set(position, false);

                FrameAdapter.notifyDataSetChanged();
                String frimgurl = Frameimglist.get(position).getPath();
                Glide.with(EditorActivity.this)
                        .asBitmap()
                        .load(Uri.parse(frimgurl))
                        .listener(new RequestListener<Bitmap>() {
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                FrameListClick.set(position, true);
                                FrameAdapter.notifyItemChanged(position);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                FrameListClick.set(position, true);
                                FrameAdapter.notifyItemChanged(position);
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap frambmp, @Nullable Transition<? super Bitmap> transition) {
                                Utils.Framebmp = frambmp;
                                MainFrame_Iv.setVisibility(View.VISIBLE);
                                if (position == 0)
                                    MainFrame_Iv.setImageBitmap(null);
                                else {
                                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                                }
                            }


                        });
                if (brushCount == 10) {
                    ShowAds();
                    brushCount = 0;
                } else {
                    brushCount++;
                }
                Log.e("brushCount=>", "" + brushCount);
                break;
            // Frame from assets, named by names[position] and decoded on the UI thread; position 0
            // clears the frame. Only ImageListClick is updated here, and no adapter is notified.
            case R.id.ImageFrame_recycler:

                Utils.Framebmp = getBitmapFromAsset(EditorActivity.this, names[position]);

                MainFrame_Iv.setVisibility(View.VISIBLE);
                if (position == 0)
                    MainFrame_Iv.setImageBitmap(null);
                else {

                    MainFrame_Iv.setImageBitmap(Utils.Framebmp);
                }

                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }
                ImageListClick.set(position, false);
                if (CCount == 10) {
                    ShowAds();
                    CCount = 0;
                } else {
                    CCount++;
                }
                break;
            // Decodes the asset names[position] and adds it as an image sticker.
            case R.id.ImageSticker_Iv:
                Utils.Stickerbmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                setImageSticker(Utils.Stickerbmp);
                if (StickerCount == 10) {
                    ShowAds();
                    StickerCount = 0;
                } else {
                    StickerCount++;
                }
                break;
            // Background from assets. Position 0 restores the cropped photo instead of showing a
            // background.
            case R.id.ImageBackground_recycler:

                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }
                ImageListClick.set(position, false);

                Utils.bgbmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                ivPhotoImages.setVisibility(View.INVISIBLE);
                ibg.setVisibility(View.VISIBLE);
                if (position == 0) {
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(croppedImage);
                } else
                    ibg.setImageBitmap(Utils.bgbmp);
                if (ACount == 10) {
                    ShowAds();
                    ACount = 0;
                } else {
                    ACount++;
                }
                break;
            // Overlay from assets. Position 0 clears it; any other position is shown at alpha 200
            // of 255, about 78 percent.
            case R.id.ImageOverlay_recycler:
                for (int i = 0; i < ImageListClick.size(); i++) {
                    if (!ImageListClick.get(i)) {
                        ImageListClick.set(i, true);
                        break;
                    }
                }
                ImageListClick.set(position, false);

                Utils.Overlaybmp = getBitmapFromAsset(EditorActivity.this, names[position]);
                overlayImg.setVisibility(View.VISIBLE);
                if (position == 0)
                    overlayImg.setImageBitmap(null);
                else {
                    overlayImg.setImageBitmap(Utils.Overlaybmp);
                    overlayImg.setAlpha(200);
                }

                if (BCount == 10) {
                    ShowAds();
                    BCount = 0;
                } else {
                    BCount++;
                }
                break;
            // Tints both the photo and the background with MULTIPLY, which scales each channel by
            // the color's channel over 255. Under pure red, a pixel (200, 100, 50) becomes (200,
            // 0, 0); white leaves it unchanged. setColorFilter replaces any earlier tint, so tints
            // do not stack.
            case R.id.drawcolor_Iv:
                for (int i = 0; i < listclick.size(); i++) {
                    if (!listclick.get(i)) {
                        listclick.set(i, true);
                        break;
                    }
                }
                listclick.set(position, false);
                drawcoloradapter.notifyDataSetChanged();

                int effectColor = listColorImage.get(position);
                ivPhotoImages.setColorFilter(effectColor, PorterDuff.Mode.MULTIPLY);
                ibg.setColorFilter(effectColor, PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /**
     * Decodes an asset into a bitmap. It returns null when the asset cannot be opened, since the
     * IOException is swallowed, or cannot be decoded. As a side effect it also stores the result
     * in Utils.bmp.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            Utils.bmp = bitmap;
            if (bitmap == null) {
                Log.e("null", "null");
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Sets up a full-screen editor and loads ads. It then runs the setup in the order the methods
     * depend on: the activity field, the image loader, the photo, the views, the listeners, and
     * finally a click on the background tab so that panel opens first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editormain);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // setStatusBarColor exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));
        }
        // Loads the interstitial that ShowAds later displays, and a banner into ad_container.
        AdsUtils.loadStartAppInterstitialAds(this);
        RelativeLayout containerView = findViewById(R.id.ad_container);
        AdsUtils.loadStartAppBannerAds(getApplicationContext(), containerView);


        activity = EditorActivity.this;
        initImageLoader();
        getCroppedImage();
        Initializations();
        onclickLIsteners();
        Linbg.performClick();
    }

    private void ShowAds() {
        AdsUtils.showStartAppInterstitial(EditorActivity.this);
    }

    /**
     * Unlocks the image sticker layer and keeps stickers constrained, then wraps the bitmap in a
     * BitmapDrawable and adds it as a new DrawableStickerImage.
     */
    protected void setImageSticker(Bitmap bitmap) {

        stickerImageView.setLocked(false);
        stickerImageView.setConstrained(true);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        stickerImageView.addSticker(new DrawableStickerImage(drawable));
    }

    /**
     * Builds a text sticker from the chosen poem in white, taking typeface, alpha, size and shadow
     * from FontText_Activity's statics. It centers the text, fits its size, adds the sticker to
     * the view and records it in both static lists.
     */
    protected void setPoetryTExtsticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        TextSticker textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + MainPoetry_Activity.getShayari());
        textSticker.setText(MainPoetry_Activity.getShayari());
        textSticker.setTextColor(getResources().getColor(R.color.white));
        textSticker.setTypeface(FontText_Activity.face);
        textSticker.setAlpha(FontText_Activity.alpha);
        textSticker.setTextSize(FontText_Activity.size);
        textSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        textSticker.setRadius(FontText_Activity.shadoRediuse);
        textSticker.setTextShadowColor(FontText_Activity.shadowcolor);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        TextStickerList.add(textSticker);
        stickerView.addSticker(textSticker);
        StickerListModel stickerListModel = new StickerListModel();
        stickerListModel.setIsTextSticker(true);
        stickerListModel.setStickers(stickerView);
        StickerList.add(stickerListModel);
        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    /**
     * Builds a text sticker from the font screen's static state: the text of its EditText, the
     * colors, typeface, alpha, size and shadow. The multiline checkbox decides between a two-color
     * shader and a single-color one.
     */
    protected void setTextSticker() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        TextSticker textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        Log.e("edit", "" + FontText_Activity.edit.getText().toString());
        textSticker.setText(FontText_Activity.edit.getText().toString());
        textSticker.setTextColor(FontText_Activity.color);
        textSticker.setTypeface(FontText_Activity.face);
        textSticker.setAlpha(FontText_Activity.alpha);
        textSticker.setTextSize(FontText_Activity.size);
        textSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
        textSticker.setRadius(FontText_Activity.shadoRediuse);
        textSticker.setTextShadowBlur(FontText_Activity.shadoRediuse);
        textSticker.setTextShadowColor(FontText_Activity.shadowcolor);
        if (FontText_Activity.Mutilne_cb.isChecked()) {
            // Passes the text block's height in pixels, line height times line count; 3 lines at
            // 50 px give 150.
            textSticker.setLineCount(FontText_Activity.edit.getLineHeight() * FontText_Activity.edit.getLineCount());
            textSticker.setMulticolor(true);
            textSticker.setTextcolor2(FontText_Activity.color2);
            textSticker.setshader();
        } else {
            textSticker.setMulticolor(false);
            textSticker.setshader();
        }
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        // The sticker goes into the static list, the view, and a StickerListModel that links it to
        // this StickerView.
        TextStickerList.add(textSticker);
        stickerView.addSticker(textSticker);
        StickerListModel stickerListModel = new StickerListModel();
        stickerListModel.setIsTextSticker(true);
        stickerListModel.setStickers(stickerView);
        StickerList.add(stickerListModel);
        Log.e("TextStickerList==>", "" + TextStickerList.size());
    }

    /**
     * Applies results only for RESULT_OK; a cancel turns the text-sticker handles back on. Camera
     * and gallery results go on to the crop screen, font and poetry results add a text sticker, a
     * double-tap result updates the selected sticker, and BACK_FROM_ACTIVITY loads the cropped
     * photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_CAMERA: //Camera
                    // Hands the camera Uri to the crop screen through the static
                    // Utils.selectedImageUri.
                    Utils.selectedImageUri = cameraImageUri;
                    Intent cameraCropIntent = new Intent(EditorActivity.this, Crop_Activity.class);
                    cameraCropIntent.putExtra("isFromMain2", true);
                    // The cropped photo is loaded under BACK_FROM_ACTIVITY.
                    startActivityForResult(cameraCropIntent, BACK_FROM_ACTIVITY);

                    break;
                case RESULT_FROM_GALLERY: //Gallery
                    // The gallery's chosen Uri goes both to the field and to Utils, where the crop
                    // screen reads it.
                    Utils.selectedImageUri = selectedImageUri = data.getData();
                    Intent galleryCropIntent = new Intent(getApplicationContext(), Crop_Activity.class);
                    galleryCropIntent.putExtra("isFromMain2", true);
                    startActivityForResult(galleryCropIntent, BACK_FROM_ACTIVITY);

                    break;
                case RESULT_FROM_FONTS:
                        setTextSticker();
                        text.setImageResource(R.drawable.unpress_writetext);
                        bg.setImageResource(R.drawable.unpress_bkg);
                        overlay.setImageResource(R.drawable.unpress_overlay);
                        shayari.setImageResource(R.drawable.unpress_poetry);
                        sticker.setImageResource(R.drawable.unpress_sticker);

                    break;
                case RESULT_FROM_DOUBLETAP:
                    // Updates the selected text sticker in place with the edited text and style.
                    // Size goes through setMaxTextSize here rather than setTextSize, and
                    // resizeText then fits the text.
                    if (stickerView.stickers.size() != 0) {
                        int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
                        if (index >= 0) {
                            if (stickerView.stickers.get(index) != null) {
                                if (stickerView.stickers.get(index) instanceof TextSticker) {
                                    Log.e("Fonts Flagdone=1", "1");
                                    TextSticker textSticker = (TextSticker) StickerView.stickers.get(index);
                                    textSticker.setText(FontText_Activity.edit.getText().toString());
                                    textSticker.setTextColor(FontText_Activity.color);
                                    textSticker.setTypeface(FontText_Activity.face);
                                    textSticker.setAlpha(FontText_Activity.alpha);
                                    if (FontText_Activity.Mutilne_cb.isChecked()) {
                                        textSticker.setLineCount(FontText_Activity.edit.getLineHeight() * FontText_Activity.edit.getLineCount());
                                        textSticker.setMulticolor(true);
                                        textSticker.setTextcolor2(FontText_Activity.color2);
                                        textSticker.setshader();
                                    } else {
                                        textSticker.setMulticolor(false);
                                        textSticker.setshader();
                                    }
                                    textSticker.setMaxTextSize(FontText_Activity.size);
                                    textSticker.setTextShadowAngle(FontText_Activity.x, FontText_Activity.y);
                                    textSticker.setRadius(FontText_Activity.shadoRediuse);
                                    textSticker.setTextShadowColor(FontText_Activity.shadowcolor);
                                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                    textSticker.resizeText();
                                    stickerView.replace(stickerView.stickers.get(index));
                                    stickerView.invalidate();
                                }
                            }
                            stickerView.invalidate();
                        }
                    }
                    // Handles are shown again whether or not a sticker was updated.
                    StickerView.showIcons = true;
                    stickerView.invalidate();
                    text.setImageResource(R.drawable.unpress_writetext);
                    bg.setImageResource(R.drawable.unpress_bkg);
                    overlay.setImageResource(R.drawable.unpress_overlay);
                    shayari.setImageResource(R.drawable.unpress_poetry);
                    sticker.setImageResource(R.drawable.unpress_sticker);
                    break;
                case RESULT_FROM_STICKER:
                    // These three results read their bitmap from the Utils statics set by the
                    // screen that returned.
                    setImageSticker(Utils.Stickerbmp);
                    break;
                case RESULT_FROM_Background:
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    ivPhotoImages.setImageBitmap(Utils.bgbmp);
                    break;
                case RESULT_FROM_OverLay:
                    overlayImg.setVisibility(View.VISIBLE);
                    overlayImg.setImageBitmap(Utils.Overlaybmp);
                    // Overlay alpha 150 of 255 is about 59 percent.
                    overlayImg.setAlpha(150);
                    break;
                case RESULT_FROM_POETRY:
                    setPoetryTExtsticker();
                    text.setImageResource(R.drawable.unpress_writetext);
                    bg.setImageResource(R.drawable.unpress_bkg);
                    overlay.setImageResource(R.drawable.unpress_overlay);
                    shayari.setImageResource(R.drawable.unpress_poetry);
                    sticker.setImageResource(R.drawable.unpress_sticker);
                    break;
                case BACK_FROM_ACTIVITY:
                    // Reloads the photo from the Uri the crop screen left in Utils, or from the
                    // temp JPEG when none is set. It stores the photo as croppedImage, so choosing
                    // the first asset background entry later restores this photo.
                    if (Utils.selectedImageUri != null) {
                        selectedImageUri = Utils.selectedImageUri;
                        try {
                            croppedEditImage = AdjustBitmap.getBitmapFromContentUri(getContentResolver(), selectedImageUri);
                            BitWidth2 = croppedEditImage.getWidth();
                            BitHeight2 = croppedEditImage.getHeight();
                            croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                            croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                            croppedImage = croppedEditImage;
                            ivPhotoImages.setImageBitmap(croppedEditImage);
                            ivPhotoImages.setScaleType(ImageView.ScaleType.FIT_XY);
                        } catch (Exception e) {
                        }
                    } else {
                        Log.e("mFileTemp", "" + mFileTemp.getAbsolutePath());
                        croppedEditImage = BitmapCompression.decodeFile(mFileTemp, h, w);
                        croppedEditImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedEditImage);
                        BitWidth2 = croppedEditImage.getWidth();
                        BitHeight2 = croppedEditImage.getHeight();
                        croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                        croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                        croppedImage = croppedEditImage;
                        ivPhotoImages.setImageBitmap(croppedEditImage);

                    }
                    ivPhotoImages.setVisibility(View.VISIBLE);
                    ibg.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            StickerView.showIcons = true;
            stickerView.invalidate();
        }
    }

    /**
     * Asks before leaving. Yes clears both static sticker lists and returns to StartMain_Activity,
     * dropping unsaved edits.
     */
    @Override
    public void onBackPressed() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        stickerImageView.stickers.clear();
                        stickerView.stickers.clear();
                        Intent intent = new Intent(getApplicationContext(), StartMain_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        EditorActivity.this.finish();

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this, R.style.AlertDialogTheme);
        builder.setMessage("Are you sure, You want to go back without saving?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }


    /**
     * Handles the item list of one sticker category. On a non-empty response it rebuilds
     * Stickerimglist and its flags from the result array, sets a new adapter and dismisses the
     * dialog. Parse errors are printed and the dialog is dismissed.
     */
    private class ResponseStickerHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseStickerHandler(String name) {
            Name = name;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        Stickerimglist.clear();
                        Imagelist.clear();
                        StickerlistClick.clear();
                        StickerisClieked.clear();
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");

                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject object_data = arrayData.getJSONObject(i);
                            String imgname = object_data.getString("stickers_name");
                            String url = object_data.getString("stickers_url");
                            // Spaces in the URL become %20, so "cute cat.png" becomes
                            // "cute%20cat.png"; other characters are left as they are.
                            String Corrected_url = url.replace(" ", "%20");
                            Wallpapermodel model = new Wallpapermodel("walpaper" + imgname, Corrected_url, Corrected_url, false);
                            Stickerimglist.add(model);
                            StickerlistClick.add(true);
                            StickerisClieked.add(true);
                        }
                        stickerAdapter = null;
                        stickerAdapter = new StickerAdapter(EditorActivity.this, Stickerimglist, StickerlistClick, StickerisClieked);
                        stickerAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recyclerviewStickers.setAdapter(stickerAdapter);
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (pd != null)
                    pd.dismiss();
            }
        }

        /**
         * onFinish runs after success or failure and dismisses the dialog if the field still
         * references one.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        /**
         * A failure shows a generic toast and leaves the current list as it was.
         */
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the sticker category list. It appends one category per result entry, highlights the
     * first, sets a new category adapter, and then requests the stickers of the first category.
     */
    private class ResponseCategoryHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        Log.e("api response", "Dst File details:" + response);
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject object_data = arrayData.getJSONObject(i);
                            // The category name serves as both id and name; only the name copy has
                            // spaces replaced by %20.
                            String id = object_data.getString("stickers_category");
                            String category_name = object_data.getString("stickers_category");
                            String Corrected_url = category_name.replace(" ", "%20");
                            CategoryModule categoryModule = new CategoryModule(id, Corrected_url, "");
                            CategoryList.add(categoryModule);
                            // Only entry 0 starts highlighted, matching the request for the first
                            // category at the end of this method.
                            if (i != 0) {
                                CategoryListClick.add(true);
                                CategoryisClieked.add(true);
                            } else {
                                CategoryListClick.add(false);
                                CategoryisClieked.add(false);
                            }
                        }
                        categoryListAdapter = null;
                        categoryListAdapter = new CategoryListAdapter(EditorActivity.this, CategoryList, CategoryListClick, CategoryisClieked);
                        categoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recycleCategory.setAdapter(categoryListAdapter);
                        // pd must be null before the call at the end of this method; otherwise
                        // InternetInitSticker would only dismiss the dialog and send no request.
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pd != null)
                    pd.dismiss();
            }
            // Sits outside the try block, so it also runs after a parse error, using whatever
            // category is first in CategoryList.
            GetStickerList(CategoryList.get(0).getCategoryName());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Background version of ResponseCategoryHandler. It fills BKGCategoryList, highlights the
     * first entry, and then requests that category's backgrounds through GetBKGList.
     */
    private class ResponseBKGCategoryHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");
                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject object_data = arrayData.getJSONObject(i);
                            String id = object_data.getString("bkg_category");
                            Log.e("CName==>", "" + id);
                            String category_name = object_data.getString("bkg_category");
                            String Corrected_url = category_name.replace(" ", "%20");
                            CategoryModule categoryModule = new CategoryModule(id, Corrected_url, "");
                            Log.e("BKG Name=>", "" + categoryModule);
                            BKGCategoryList.add(categoryModule);
                            if (i != 0) {
                                BKGCategoryListClick.add(true);
                                BKGCategoryisClieked.add(true);
                            } else {
                                BKGCategoryListClick.add(false);
                                BKGCategoryisClieked.add(false);
                            }
                        }
                        BKGcategoryListAdapter = null;
                        BKGcategoryListAdapter = new BKGCategoryListAdapter(EditorActivity.this, BKGCategoryList, BKGCategoryListClick, BKGCategoryisClieked);
                        BKGcategoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recycleBKGCategory.setAdapter(BKGcategoryListAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pd != null)
                    pd.dismiss();
            }
            Log.e("BKG Cat Name=>", "" + BKGCategoryList.get(0).getCategoryName());
            // As in the sticker handler, this runs after the try block; pd was nulled above, so
            // InternetInitBKG sends a request.
            GetBKGList(BKGCategoryList.get(0).getCategoryName());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the light mask list from the service response, with a local none entry in front.
     */
    private class ResponseLightMaskHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseLightMaskHandler(String name) {
            Name = name;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        LightMaskimglist.clear();
                        LightMaskListClick.clear();
                        LightMaskisClieked.clear();
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");

                        // Runs one step past the array so index 0 can be the none entry, and index
                        // i reads JSON element i - 1. Three results give four entries, and entry 2
                        // comes from element 1.
                        for (int i = 0; i < arrayData.length() + 1; i++) {
                            if (i == 0) {
                                String url = "file:///android_asset/none.png";
                                String Corrected_url = url.replace(" ", "%20");
                                Wallpapermodel model = new Wallpapermodel("walpaper" + "0", Corrected_url, Corrected_url, false);
                                LightMaskimglist.add(model);
                            } else {
                                JSONObject object_data = arrayData.getJSONObject(i - 1);
                                String imgname = object_data.getString("light_mask_name");
                                String url = object_data.getString("light_mask_url");
                                String Corrected_url = url.replace(" ", "%20");
                                Wallpapermodel model = new Wallpapermodel("walpaper" + imgname, Corrected_url, Corrected_url, false);
                                LightMaskimglist.add(model);
                            }
                            // Every entry, the none entry included, starts with both flags true,
                            // so nothing is highlighted until a tap.
                            LightMaskListClick.add(true);
                            LightMaskisClieked.add(true);
                        }
                        LightMaskAdapter = null;
                        LightMaskAdapter = new LightMaskListAdapter(EditorActivity.this, LightMaskimglist, LightMaskListClick, LightMaskisClieked);
                        LightMaskAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        LstLightMask.setAdapter(LightMaskAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pd != null)
                    pd.dismiss();

            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the frame list the same way as the light mask handler, with the none entry at index
     * 0.
     */
    private class ResponseFramesHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseFramesHandler(String name) {
            Name = name;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Log.e("len", "onSuccess" + response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        Frameimglist.clear();
                        FrameListClick.clear();
                        FrameisClieked.clear();
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");

                        for (int i = 0; i < arrayData.length() + 1; i++) {
                            if (i == 0) {
                                String url = "file:///android_asset/none.png";
                                String Corrected_url = url.replace(" ", "%20");
                                Wallpapermodel model = new Wallpapermodel("walpaper" + "0", Corrected_url, Corrected_url, false);
                                Frameimglist.add(model);
                            } else {
                                JSONObject object_data = arrayData.getJSONObject(i - 1);
                                String imgname = object_data.getString("frame_name");
                                String url = object_data.getString("frame_url");
                                String Corrected_url = url.replace(" ", "%20");
                                Wallpapermodel model = new Wallpapermodel("walpaper" + imgname, Corrected_url, Corrected_url, false);
                                Frameimglist.add(model);
                            }
                            FrameListClick.add(true);
                            FrameisClieked.add(true);
                        }
                        FrameAdapter = null;
                        FrameAdapter = new FrameListAdapter(EditorActivity.this, Frameimglist, FrameListClick, FrameisClieked);
                        FrameAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        LstFrame.setAdapter(FrameAdapter);

                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (pd != null)
                    pd.dismiss();

            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Of the text-sticker callbacks, only onStickerDoubleTapped has a body; the empty ones satisfy
     * the listener interface.
     */
    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    /**
     * Opens the font screen to edit the selected text sticker, found through the view's
     * handlingSticker. Its text, line count and multicolor flag go as extras; its color, size,
     * typeface, alpha, second color and shadow go into FontText_Activity's statics. The result
     * returns under RESULT_FROM_DOUBLETAP.
     */
    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
        Intent intent = new Intent(EditorActivity.this, FontText_Activity.class);
        int index = stickerView.stickers.indexOf(stickerView.handlingSticker);
        if (index >= 0) {
            if (stickerView.stickers.get(index) != null) {
                if (stickerView.stickers.get(index) instanceof TextSticker) {
                    Log.e("Fonts Flagdone=1", "1");
                    TextSticker textSticker = (TextSticker) StickerView.stickers.get(index);
                    intent.putExtra("Msg", textSticker.getText());
                    FontText_Activity.color = textSticker.getTextColor();
                    // Text size is cast to int, dropping the fraction: 24.7 becomes 24.
                    FontText_Activity.size = (int) textSticker.getTextsize();
                    FontText_Activity.face = textSticker.getTypeFace();
                    FontText_Activity.alpha = textSticker.getTextAlpha();
                    FontText_Activity.color2 = textSticker.getTextcolor2();
                    FontText_Activity.shadowcolor = textSticker.getshadowColor();
                    Log.e("Multi", "" + textSticker.isMultcolor());
                    if (textSticker.isMultcolor()) {
                        intent.putExtra("isfrommulti", true);
                    }
                    FontText_Activity.x = textSticker.getshadowX();
                    FontText_Activity.y = textSticker.getshadowY();
                    FontText_Activity.shadoRediuse = textSticker.getRadius();
                    intent.putExtra("lineCount", textSticker.getLineCount());
                    startActivityForResult(intent, RESULT_FROM_DOUBLETAP);
                }
            }
        }
    }

    /**
     * Among the image-sticker callbacks, only onStickerClicked has a body.
     */
    @Override
    public void onStickerAdded(@NonNull StickerImage stickerImage) {

    }

    /**
     * A tap on an image sticker opens the transparency bar, whose slider sets that sticker's alpha.
     */
    @Override
    public void onStickerClicked(@NonNull StickerImage stickerImage) {
        RelTransparencySeek.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerDeleted(@NonNull StickerImage stickerImage) {

    }

    @Override
    public void onStickerDragFinished(@NonNull StickerImage stickerImage) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull StickerImage stickerImage) {

    }

    @Override
    public void onStickerFlipped(@NonNull StickerImage stickerImage) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull StickerImage stickerImage) {

    }

    /**
     * Makes one category per folder under assets/stickers, with path stickers/<folder>, flags the
     * first one false as highlighted, and sets a new category adapter. Flags are appended, so
     * callers clear them first, as the sticker tab does.
     */
    private void getStickerImages() throws IOException {
        CategoryList.clear();
        CategoryList = new ArrayList<>();
        String[] folderStickers = getAssets().list("stickers");
        for (int i = 0; i < folderStickers.length; i++) {

            CategoryModule categoryModule = new CategoryModule(folderStickers[i], folderStickers[i], "stickers/" + folderStickers[i]);
            CategoryList.add(categoryModule);
            if (i != 0) {
                CategoryListClick.add(true);
                CategoryisClieked.add(true);
            } else {
                CategoryListClick.add(false);
                CategoryisClieked.add(false);
            }
        }
        categoryListAdapter = null;
        categoryListAdapter = new CategoryListAdapter(EditorActivity.this, CategoryList, CategoryListClick, CategoryisClieked);
        categoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recycleCategory.setAdapter(categoryListAdapter);
    }

    /**
     * Rebuilds the light mask list from assets: a none entry from none.png first, then one entry
     * per file under assets/overlay, each with two true flags, and finally a fresh adapter.
     */
    private void getOverlayFromAssets(Context activity) throws IOException {
        LightMaskimglist.clear();
        LightMaskListClick.clear();
        LightMaskisClieked.clear();

        String url = "file:///android_asset/none.png";
        String Corrected_url = url.replace(" ", "%20");
        Wallpapermodel model = new Wallpapermodel("overlay" + "0", Corrected_url, Corrected_url, false);
        LightMaskimglist.add(model);
        LightMaskListClick.add(true);
        LightMaskisClieked.add(true);

        String[] overlay = activity.getAssets().list("overlay");

        for (int i = 0; i < overlay.length; i++) {
            // Entry names join "overlay", the index and "1"; index 2 gives "overlay21".
            Wallpapermodel model1 = new Wallpapermodel("overlay" + i + "1", "file:///android_asset/" + "overlay" + "/" + overlay[i], "file:///android_asset/" + "overlay" + "/" + overlay[i], false);
            LightMaskimglist.add(model1);
            LightMaskListClick.add(true);
            LightMaskisClieked.add(true);
        }

        LightMaskAdapter = null;
        LightMaskAdapter = new LightMaskListAdapter(EditorActivity.this, LightMaskimglist, LightMaskListClick, LightMaskisClieked);
        LightMaskAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        LstLightMask.setAdapter(LightMaskAdapter);
    }

    /**
     * Lists the files of one asset folder as stickers, replacing Stickerimglist and its flags and
     * setting a new adapter.
     */
    private void getStickersFromAssetsByCategoryName(Context activity, String catname) throws IOException {
        Stickerimglist.clear();
        Imagelist.clear();
        StickerlistClick.clear();
        StickerisClieked.clear();
        String[] stickerimages = activity.getAssets().list(catname);

        for (int i = 0; i < stickerimages.length; i++) {
            Wallpapermodel model1 = new Wallpapermodel("sticker" + i, "file:///android_asset/" + catname + "/" + stickerimages[i], "file:///android_asset/" + catname + "/" + stickerimages[i], false);
            Stickerimglist.add(model1);
            StickerlistClick.add(true);
            StickerisClieked.add(true);
        }
        stickerAdapter = null;
        stickerAdapter = new StickerAdapter(EditorActivity.this, Stickerimglist, StickerlistClick, StickerisClieked);
        stickerAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recyclerviewStickers.setAdapter(stickerAdapter);
    }

    /**
     * Same as the sticker version, for backgrounds; it replaces BKGimglist and its flags.
     */
    private void getImagesFromAssetsByCategoryName(Context activity, String catname) throws IOException {
        BKGimglist.clear();
        Imagelist.clear();
        BKGlistClick.clear();
        BKGisClieked.clear();
        String[] bgimages = activity.getAssets().list(catname);

        for (int i = 0; i < bgimages.length; i++) {
            Wallpapermodel model1 = new Wallpapermodel("walpaper" + i, "file:///android_asset/" + catname + "/" + bgimages[i], "file:///android_asset/" + catname + "/" + bgimages[i], false);
            BKGimglist.add(model1);
            BKGlistClick.add(true);
            BKGisClieked.add(true);
        }

        bkgAdapter = null;
        bkgAdapter = new BKGAdapter(EditorActivity.this, BKGimglist, BKGlistClick, BKGisClieked);
        bkgAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recyclerviewBKG.setAdapter(bkgAdapter);
    }

    /**
     * Background version of getStickerImages, reading the folders under assets/background.
     */
    private void getBackgroundImages() throws IOException {
        BKGCategoryList.clear();
        BKGCategoryList = new ArrayList<>();
        String[] folderBkgsImages = getAssets().list("background");
        for (int i = 0; i < folderBkgsImages.length; i++) {

            CategoryModule categoryModule = new CategoryModule(folderBkgsImages[i], folderBkgsImages[i], "background/" + folderBkgsImages[i]);
            BKGCategoryList.add(categoryModule);
            if (i != 0) {
                BKGCategoryListClick.add(true);
                BKGCategoryisClieked.add(true);
            } else {
                BKGCategoryListClick.add(false);
                BKGCategoryisClieked.add(false);
            }
        }
        BKGcategoryListAdapter = null;
        BKGcategoryListAdapter = new BKGCategoryListAdapter(EditorActivity.this, BKGCategoryList, BKGCategoryListClick, BKGCategoryisClieked);
        BKGcategoryListAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recycleBKGCategory.setAdapter(BKGcategoryListAdapter);
    }

    /**
     * Flattens the files of every category into Stickerimglist and records, per category, its
     * first position and the running total after it. With folders of 5, 3 and 4 files, the first
     * positions are 0, 5 and 8 and the totals 5, 8 and 12; category taps and the scroll sync rely
     * on these. A folder that fails to list is skipped, and its values are not set.
     */
    public List<Wallpapermodel> addStickerImages(final ArrayList<CategoryModule> catlist) {

        Stickerimglist.clear();
        Imagelist.clear();
        StickerlistClick.clear();
        StickerisClieked.clear();

        int colpos = 0;

        for (int k = 0; k < catlist.size(); k++) {
            try {
                String[] category = getAssets().list(catlist.get(k).getCategoryPath());
                int count = 0;

                for (String file : category) {
                    colpos++;
                    count++;
                    // Every item of category k gets the same name, for example "wallpaper1" for k
                    // = 1; the asset path is what tells the items apart.
                    Wallpapermodel model = new Wallpapermodel("wallpaper" + k, "file:///android_asset/" + catlist.get(k).getCategoryPath() + "/" + file, "file:///android_asset/" + catlist.get(k).getCategoryPath() + "/" + file, false);
                    Stickerimglist.add(model);
                    StickerlistClick.add(true);
                    StickerisClieked.add(true);
                }
                CategoryList.get(k).setItemCount(colpos);
                CategoryList.get(k).setFolderFirstPosition(colpos - count);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stickerAdapter = null;
        stickerAdapter = new StickerAdapter(EditorActivity.this, Stickerimglist, StickerlistClick, StickerisClieked);
        stickerAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recyclerviewStickers.setAdapter(stickerAdapter);

        return Stickerimglist;
    }

    /**
     * Background version of addStickerImages, filling BKGimglist and the positions in
     * BKGCategoryList.
     */
    public List<Wallpapermodel> addBackgroundImages(final ArrayList<CategoryModule> catlist) {

        BKGimglist.clear();
        Imagelist.clear();
        BKGlistClick.clear();
        BKGisClieked.clear();

        int colpos = 0;

        for (int k = 0; k < catlist.size(); k++) {
            try {
                String[] category = getAssets().list(catlist.get(k).getCategoryPath());
                int count = 0;

                for (String file : category) {
                    colpos++;
                    count++;
                    Wallpapermodel model = new Wallpapermodel("wallpaper" + k, "file:///android_asset/" + catlist.get(k).getCategoryPath() + "/" + file, "file:///android_asset/" + catlist.get(k).getCategoryPath() + "/" + file, false);
                    BKGimglist.add(model);
                    BKGlistClick.add(true);
                    BKGisClieked.add(true);
                }
                BKGCategoryList.get(k).setItemCount(colpos);
                BKGCategoryList.get(k).setFolderFirstPosition(colpos - count);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bkgAdapter = null;
        bkgAdapter = new BKGAdapter(EditorActivity.this, BKGimglist, BKGlistClick, BKGisClieked);
        bkgAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
        recyclerviewBKG.setAdapter(bkgAdapter);
        return BKGimglist;
    }

    /**
     * Returns the first visible adapter position, or RecyclerView.NO_POSITION (-1) when nothing is
     * shown. -1 is below every running total, so the scroll sync then highlights the first
     * category.
     */
    private int getCurrentItem(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * The three lifecycle hooks clear the keep-screen-on flag that getCroppedImage set.
     */
    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Handles the item list of one background category like ResponseStickerHandler, but reads
     * bkg_name and bkg_url into BKGimglist.
     */
    private class ResponseBKGHandler extends AsyncHttpResponseHandler {
        private final String Name;

        public ResponseBKGHandler(String name) {
            Name = name;
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Log.e("len", "onSuccess" + response);
            try {
                if (response != null) {
                    if (response.length() > 0) {
                        BKGimglist.clear();
                        Imagelist.clear();
                        BKGlistClick.clear();
                        BKGisClieked.clear();
                        JSONObject object = new JSONObject(response);
                        JSONArray arrayData = object.getJSONArray("result");

                        for (int i = 0; i < arrayData.length(); i++) {
                            JSONObject object_data = arrayData.getJSONObject(i);
                            String imgname = object_data.getString("bkg_name");
                            String url = object_data.getString("bkg_url");
                            String Corrected_url = url.replace(" ", "%20");
                            Wallpapermodel model = new Wallpapermodel("walpaper" + imgname, Corrected_url, Corrected_url, false);
                            BKGimglist.add(model);
                            BKGlistClick.add(true);
                            BKGisClieked.add(true);
                        }
                        bkgAdapter = null;
                        bkgAdapter = new BKGAdapter(EditorActivity.this, BKGimglist, BKGlistClick, BKGisClieked);
                        bkgAdapter.setonRecycleViewItemClickListnerFiles(EditorActivity.this);
                        recyclerviewBKG.setAdapter(bkgAdapter);
                        if (pd != null) {
                            pd.dismiss();
                            pd = null;
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (pd != null)
                    pd.dismiss();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (pd != null)
                pd.dismiss();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            pd.dismiss();
            Toast.makeText(EditorActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

}

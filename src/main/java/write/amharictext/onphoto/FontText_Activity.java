/*
 * Text styling screen. Each control writes straight into a public static field and then calls
 * preview, which paints the edit box with the current look. onCreate first sets every control from
 * the current statics and calls preview once. Only after that does it attach the listeners, so the
 * restored values are not rewritten. Swatch taps, font picks and seek bars all follow the same
 * path: update a static, then call preview.
 */
package write.amharictext.onphoto;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.List;

import write.amharictext.onphoto.utils.Utils;

/**
 * Text editor. Every pick is written at once to the static fields below, which EditorActivity
 * reads when this activity returns (and for its Color and Typeface buttons); the controls start
 * from those fields, so a double-tapped sticker opens with its own look. Done returns RESULT_OK,
 * Back RESULT_CANCELED.
 */
public class FontText_Activity extends Activity {

    /**
     * Main text colour; preview replaces its alpha channel with the alpha field.
     */
    public static int color = Color.BLACK;
    /**
     * Bottom colour of the vertical gradient, used only while the two-colour checkbox is ticked.
     */
    public static int color2 = Color.BLACK;
    /**
     * Opacity from 0 to 255, taken directly from alphaSeek's progress.
     */
    public static int alpha = 255;
    /** Text size in sp. */
    public static int size = 30;
    public static int shadowcolor = Color.BLACK;
    /**
     * onCreate compares this by identity against the four built-in typefaces to choose the radio
     * button.
     */
    public static Typeface face = Typeface.DEFAULT;
    /** Shadow offset in px. */
    public static float x = 0, y = 0;
    /**
     * Shadow blur radius, set from shadowRadiusSeek's progress; 0 removes the shadow.
     */
    public static float shadoRediuse = 1;
    /**
     * Static references to this activity's views, reassigned on each onCreate.
     */
    public static EditText edit;
    public static CheckBox Mutilne_cb;

    /**
     * Size seek progress 0 stands for 10 sp, so the default size of 30 sp is progress 20.
     */
    private static final int SIZE_MIN = 10;
    /**
     * Offset seek progress 20 stands for 0 px; progress 5 gives -15 px and progress 30 gives +10
     * px.
     */
    private static final int SHADOW_OFFSET = 20;
    /**
     * Tell addSwatches which static field its row sets.
     */
    private static final int TEXT_COLOR = 0, TEXT_COLOR2 = 1, SHADOW_COLOR = 2;
    /**
     * Thirteen colours, shown in each of the three swatch rows in this order.
     */
    private static final List<Integer> COLORS = Arrays.asList(
            Color.BLACK, Color.WHITE,
            Color.parseColor("#E53935"), Color.parseColor("#FB8C00"), Color.parseColor("#FDD835"),
            Color.parseColor("#43A047"), Color.parseColor("#00ACC1"), Color.parseColor("#1E88E5"),
            Color.parseColor("#3949AB"), Color.parseColor("#8E24AA"), Color.parseColor("#D81B60"),
            Color.parseColor("#6D4C41"), Color.parseColor("#757575"));

    /**
     * Holds the second colour row; shown only while the two-colour checkbox is ticked.
     */
    LinearLayout color2Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonttext);
        edit = findViewById(R.id.edit);
        Mutilne_cb = findViewById(R.id.Mutilne_cb);
        color2Layout = findViewById(R.id.color2Layout);
        RadioGroup fontGroup = findViewById(R.id.fontGroup);
        SeekBar sizeSeek = findViewById(R.id.sizeSeek);
        SeekBar alphaSeek = findViewById(R.id.alphaSeek);
        SeekBar shadowXSeek = findViewById(R.id.shadowXSeek);
        SeekBar shadowYSeek = findViewById(R.id.shadowYSeek);
        SeekBar shadowRadiusSeek = findViewById(R.id.shadowRadiusSeek);
        Button Done_Btn = findViewById(R.id.Done_Btn);

        // All three rows use the same palette; only the field a tap sets differs.
        addSwatches(findViewById(R.id.colorRow), TEXT_COLOR);
        addSwatches(findViewById(R.id.color2Row), TEXT_COLOR2);
        addSwatches(findViewById(R.id.shadowColorRow), SHADOW_COLOR);

        // The controls start from the current statics; the listeners are attached afterwards so
        // setting them does not round the values.
        String msg = getIntent().getStringExtra("Msg");
        // The Msg extra is absent for new text; the cursor is placed after existing text.
        if (msg != null) {
            edit.setText(msg);
            edit.setSelection(msg.length());
        }
        // Two-colour mode comes from the isfrommulti extra, not from a static, so it defaults to
        // off.
        Mutilne_cb.setChecked(getIntent().getBooleanExtra("isfrommulti", false));
        color2Layout.setVisibility(Mutilne_cb.isChecked() ? View.VISIBLE : View.GONE);
        // Any face other than the four built-ins falls back to the default button. Because the
        // font listener is not attached yet, face itself keeps that custom value until another
        // font is picked.
        if (face == Typeface.DEFAULT) {
            fontGroup.check(R.id.font_default);
        } else if (face == Typeface.SERIF) {
            fontGroup.check(R.id.font_serif);
        } else if (face == Typeface.SANS_SERIF) {
            fontGroup.check(R.id.font_sans);
        } else if (face == Typeface.MONOSPACE) {
            fontGroup.check(R.id.font_mono);
        } else {
            fontGroup.check(R.id.font_default);
        }
        // Inverse of the listener's mapping: size 30 gives progress 20. An x of 3.4 rounds to 3,
        // giving progress 23.
        sizeSeek.setProgress(size - SIZE_MIN);
        alphaSeek.setProgress(alpha);
        shadowXSeek.setProgress(Math.round(x) + SHADOW_OFFSET);
        shadowYSeek.setProgress(Math.round(y) + SHADOW_OFFSET);
        shadowRadiusSeek.setProgress(Math.round(shadoRediuse));
        // Applies the restored look once, since the listeners below are not attached yet and the
        // setProgress calls above do not reach preview.
        preview();

        // Toggling shows or hides the second colour row; preview then adds or removes the
        // gradient.
        Mutilne_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                color2Layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                preview();
            }
        });
        fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The default branch covers font_default and any other id, including the -1
                // reported when the group is cleared.
                switch (checkedId) {
                    case R.id.font_serif:
                        face = Typeface.SERIF;
                        break;
                    case R.id.font_sans:
                        face = Typeface.SANS_SERIF;
                        break;
                    case R.id.font_mono:
                        face = Typeface.MONOSPACE;
                        break;
                    default:
                        face = Typeface.DEFAULT;
                        break;
                }
                preview();
            }
        });
        // One listener serves all five seek bars and tells them apart by view id. It reacts to
        // programmatic changes too, which is why it is attached only after the initial setProgress
        // calls.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (seekBar.getId()) {
                    case R.id.sizeSeek:
                        size = progress + SIZE_MIN;
                        break;
                    case R.id.alphaSeek:
                        alpha = progress;
                        break;
                    case R.id.shadowXSeek:
                        x = progress - SHADOW_OFFSET;
                        break;
                    case R.id.shadowYSeek:
                        y = progress - SHADOW_OFFSET;
                        break;
                    case R.id.shadowRadiusSeek:
                        shadoRediuse = progress;
                        break;
                }
                preview();
            }

            // Only progress changes matter, so the touch start and stop callbacks do nothing.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sizeSeek.setOnSeekBarChangeListener(seekListener);
        alphaSeek.setOnSeekBarChangeListener(seekListener);
        shadowXSeek.setOnSeekBarChangeListener(seekListener);
        shadowYSeek.setOnSeekBarChangeListener(seekListener);
        shadowRadiusSeek.setOnSeekBarChangeListener(seekListener);

        // The statics already hold every pick, so Done only hides the keyboard and reports
        // success.
        Done_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(FontText_Activity.this);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Fills row with one square per colour; a tap sets the text colour, the second colour or the
     * shadow colour, as which says.
     */
    private void addSwatches(LinearLayout row, final int which) {
        // 36 dp converted to pixels; at density 2.0 a square is 72 px with a 9 px margin on each
        // side.
        int side = (int) (36 * getResources().getDisplayMetrics().density);
        int margin = side / 8;
        for (final int c : COLORS) {
            View swatch = new View(this);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(c);
            // A 2 px grey border outlines each square.
            bg.setStroke(2, Color.GRAY);
            swatch.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which is fixed per row when the swatches are built, so each tap updates only
                    // its row's colour.
                    switch (which) {
                        case TEXT_COLOR:
                            color = c;
                            break;
                        case TEXT_COLOR2:
                            color2 = c;
                            break;
                        default:
                            shadowcolor = c;
                            break;
                    }
                    preview();
                }
            });
            row.addView(swatch);
        }
    }

    /**
     * Shows the current look on the edit box itself, the two-colour gradient included, the way
     * the text sticker will draw it.
     */
    private void preview() {
        edit.setTypeface(face);
        edit.setTextSize(size);
        // The picked colour's own alpha is dropped; alpha 128 on red gives half-transparent red.
        edit.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        // Android removes the shadow layer when the radius is 0.
        edit.setShadowLayer(shadoRediuse, x, y, shadowcolor);
        if (Mutilne_cb.isChecked()) {
            // The gradient runs top to bottom, from color to color2, over one line height times
            // the line count, with at least one line. With 40 px lines and 3 lines it spans 120
            // px; CLAMP keeps color2 below that. While set, the shader takes the place of the
            // solid text colour.
            edit.getPaint().setShader(new LinearGradient(0, 0, 0, edit.getLineHeight() * Math.max(1, edit.getLineCount()),
                    color, color2, Shader.TileMode.CLAMP));
        } else {
            edit.getPaint().setShader(null);
        }
        // Changing the paint's shader does not by itself redraw the view, so a redraw is requested
        // here.
        edit.invalidate();
    }
}

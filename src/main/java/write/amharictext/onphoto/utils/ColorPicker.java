package write.amharictext.onphoto.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Tint colours for the colour-effect strip. They are applied with MULTIPLY, so white leaves the
 * picture unchanged.
 */
public class ColorPicker
{
    /**
     * A new list on every call.
     */
    public static List<Integer> EffectColors()
    {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.WHITE);
        colors.add(Color.parseColor("#FFCDD2"));
        colors.add(Color.parseColor("#F8BBD0"));
        colors.add(Color.parseColor("#E1BEE7"));
        colors.add(Color.parseColor("#C5CAE9"));
        colors.add(Color.parseColor("#B3E5FC"));
        colors.add(Color.parseColor("#B2DFDB"));
        colors.add(Color.parseColor("#C8E6C9"));
        colors.add(Color.parseColor("#F0F4C3"));
        colors.add(Color.parseColor("#FFF59D"));
        colors.add(Color.parseColor("#FFCC80"));
        colors.add(Color.parseColor("#D7CCC8"));
        colors.add(Color.parseColor("#B0BEC5"));
        colors.add(Color.parseColor("#9E9E9E"));
        return colors;
    }
}

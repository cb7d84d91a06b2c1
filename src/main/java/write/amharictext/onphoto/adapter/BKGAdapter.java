/*
 * Reuses LightMaskListAdapter's image list for backgrounds and changes only the view id its clicks
 * report.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;

import java.util.List;

import write.amharictext.onphoto.R;
import write.amharictext.onphoto.utils.Wallpapermodel;

/**
 * LightMaskListAdapter whose clicked image reports R.id.ImgBkg.
 */
public class BKGAdapter extends LightMaskListAdapter
{
    public BKGAdapter(Context context, List<Wallpapermodel> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        super(context, list, listClick, isClicked);
        // Assigned after super returns, replacing whatever value the base constructor left in the
        // field.
        clickedViewId = R.id.ImgBkg;
    }
}

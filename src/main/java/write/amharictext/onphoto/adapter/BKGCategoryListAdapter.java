/*
 * Category list for backgrounds; it differs from CategoryListAdapter only in the id its rows
 * report.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;

import java.util.List;

import write.amharictext.onphoto.R;
import write.amharictext.onphoto.utils.CategoryModule;

/**
 * CategoryListAdapter for the background categories: the clicked row reports R.id.llbkgLatest.
 */
public class BKGCategoryListAdapter extends CategoryListAdapter
{
    public BKGCategoryListAdapter(Context context, List<CategoryModule> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        super(context, list, listClick, isClicked);
        // onCreateViewHolder stamps this id on each row, so the listener can tell these rows apart
        // from rows reporting R.id.llLatest.
        clickedViewId = R.id.llbkgLatest;
    }
}

package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import write.amharictext.onphoto.R;
import write.amharictext.onphoto.utils.CategoryModule;

/**
 * One row per category name. list, ListClick and isClicked are parallel lists read by adapter
 * position; false in isClicked marks the selected category. filter narrows these very lists (the
 * caller reads list.get(position) after a click), rebuilding them from a copy of all entries.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolderList1>
{
    private static final int COLOR_BG = Color.parseColor("#2A3646");
    private static final int COLOR_TEXT = Color.parseColor("#D0D6DD");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#F28C28");
    private static final int COLOR_SELECTED_TEXT = Color.WHITE;

    RecyclerViewItemClickListener listener = null;
    Context context;
    List<CategoryModule> list;
    List<Boolean> ListClick;
    List<Boolean> isClicked;
    // Every entry with its two flags, in step, as last given by the caller.
    private final List<CategoryModule> allList = new ArrayList<>();
    private final List<Boolean> allListClick = new ArrayList<>();
    private final List<Boolean> allIsClicked = new ArrayList<>();
    // Id the clicked row reports; BKGCategoryListAdapter sets its own.
    int clickedViewId = R.id.llLatest;

    public CategoryListAdapter(Context context, List<CategoryModule> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        this.context = context;
        takeLists(list, listClick, isClicked);
    }

    /**
     * Called again with the same lists after the caller changed the flags (they may be narrowed by
     * a filter then: the flags are copied back to the full copy); other lists replace the copy.
     */
    public void setCategoryList(List<CategoryModule> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        if (list == this.list && listClick == this.ListClick && isClicked == this.isClicked)
        {
            syncFlags();
        } else
        {
            takeLists(list, listClick, isClicked);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the entries whose lower-cased name contains lowerCaseText; an empty text brings all
     * back.
     */
    public void filter(String lowerCaseText)
    {
        syncFlags();
        list.clear();
        ListClick.clear();
        isClicked.clear();
        for (int i = 0; i < allList.size(); i++)
        {
            if (allList.get(i).getCategoryName().toLowerCase(Locale.getDefault()).contains(lowerCaseText))
            {
                list.add(allList.get(i));
                ListClick.add(allListClick.get(i));
                isClicked.add(allIsClicked.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private void takeLists(List<CategoryModule> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        this.list = list;
        this.ListClick = listClick;
        this.isClicked = isClicked;
        allList.clear();
        allList.addAll(list);
        allListClick.clear();
        allListClick.addAll(listClick);
        allIsClicked.clear();
        allIsClicked.addAll(isClicked);
    }

    /**
     * Copies the shown entries' flags into the full copy. At most one entry is selected, so when a
     * shown entry is, hidden ones are cleared.
     */
    private void syncFlags()
    {
        boolean shownClick = ListClick.contains(false);
        boolean shownSelected = isClicked.contains(false);
        for (int j = 0; j < allList.size(); j++)
        {
            int i = list.indexOf(allList.get(j));
            if (i >= 0)
            {
                allListClick.set(j, ListClick.get(i));
                allIsClicked.set(j, isClicked.get(i));
            } else
            {
                if (shownClick) allListClick.set(j, true);
                if (shownSelected) allIsClicked.set(j, true);
            }
        }
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        view.setId(clickedViewId);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        final String name = list.get(position).getCategoryName();
        holder.txtCategoryName.setText(name);
        boolean selected = !isClicked.get(position);
        holder.itemView.setBackgroundColor(selected ? COLOR_SELECTED_BG : COLOR_BG);
        holder.txtCategoryName.setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_TEXT);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(position, view, name, false);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Replaces any earlier listener. With null, clicks are ignored.
     */
    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener)
    {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder
    {
        TextView txtCategoryName;

        public ViewHolderList1(View itemView)
        {
            super(itemView);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
        }
    }
}

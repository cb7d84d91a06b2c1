/*
 * Binds one colour swatch per list entry and forwards swatch taps to a single listener with their
 * position. Selection is not changed here: the caller edits listclick and then notifies the
 * adapter, and the frame follows the flag at the next bind.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

/**
 * One colour swatch per entry. listclick is read by the same position (it may be longer than
 * list); false marks the chosen swatch, which shows a frame.
 */
public class RecyclerDrawColorAdapter extends RecyclerView.Adapter<RecyclerDrawColorAdapter.ViewHolderList1>
{
    RecyclerViewItemClickListener listener = null;
    Context context;
    /**
     * These empty lists are replaced by the constructor's arguments.
     */
    List<Integer> list = new ArrayList<Integer>();
    List<Boolean> listclick = new ArrayList<>();

    public RecyclerDrawColorAdapter(Context context, List<Integer> list, List<Boolean> listclick)
    {
        this.context = context;
        // The lists are kept by reference, so changes the caller makes show up after a notify
        // call.
        this.list = list;
        this.listclick = listclick;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawcolor, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        // Each entry is an ARGB colour int, painted as the swatch background.
        holder.drawcolor_Iv.setBackgroundColor(list.get(position));
        holder.drawcolor_Iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    // Reports the swatch image view with an empty folder name.
                    listener.onItemClick(position, view, "", false);
                }
            }
        });
        // Inverted flag: false shows the frame, so flags {true, false, true} frame swatch 1.
        // INVISIBLE keeps the frame's space, so swatches do not shift when the selection moves.
        holder.drawcolor_selected.setVisibility(listclick.get(position) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount()
    {
        // The count comes from list alone, so listclick entries beyond list.size() are never read.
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
        ImageView drawcolor_Iv, drawcolor_selected;

        public ViewHolderList1(View itemView)
        {
            super(itemView);
            drawcolor_Iv = itemView.findViewById(R.id.drawcolor_Iv);
            drawcolor_selected = itemView.findViewById(R.id.drawcolor_selected);
        }
    }
}

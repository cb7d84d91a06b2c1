/*
 * Lists strings as text rows and draws a row's text larger when its flag in a parallel list is
 * true. A tap on a row's text reports its position to the RecyclerViewItemClickListener, together
 * with one fixed value given to the constructor.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

public class PoetryClick_Adapter extends RecyclerView.Adapter<PoetryClick_Adapter.ViewHolderList1>
{
    /**
     * Null until the setter is called; taps are dropped while it is null.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<String>();
    /**
     * Must hold at least list.size() entries, since each bind reads the flag at its position.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    private int width;
    private int height;
    /**
     * Passed to onItemClick on every tap, whichever row is tapped, so the listener tells rows
     * apart by position.
     */
    String value;
    public PoetryClick_Adapter(Context context, List<String> list, List<Boolean> listClick, String value)
    {
        this.context = context;
        this.list = list;
        this.ImageListClick = listClick;
        this.value = value;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        width = screenWidth / 5;
        height = width + 90;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        return viewHolderList1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.txt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(position, view, value,false);

                }
            }
        });


        // setTextSize(float) takes scaled pixels, so flagged rows show at 21 sp and the rest at 18
        // sp. Both branches are needed because holders are reused.
        if (ImageListClick.get(position)) {
            holder.txt.setTextSize(21);

        }
        else {
            holder.txt.setTextSize(18);
        }


        holder.txt.setText(this.list.get(position));


    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt;

        public ViewHolderList1(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            // Taps on the row outside the text land on the empty onClick below and are not
            // reported.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}

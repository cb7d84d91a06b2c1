/*
 * Shows a row of images given as drawable resource ids, one per item, and reports a tap on an
 * image to the RecyclerViewItemClickListener. It sends an empty string as the item value, so the
 * listener has only the position and the view to tell items apart.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.ViewHolderList1>
{
    /**
     * Null until setonRecycleViewItemClickListnerFiles is called; taps are ignored while it is
     * null.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<Integer> list = new ArrayList<Integer>();
    ImageLoader imglLoader;
    private int width;
    private int height;

    public MainRecyclerAdapter(Context context, List<Integer> list, ImageLoader imglLoader)
    {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;

        // The cell is a fifth of the screen width, with a height 90 px larger: 1080 px wide gives
        // 216 by 306.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        width = screenWidth / 5;
        height = width + 90;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_colorrecycler, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        return viewHolderList1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // position is captured when the row is bound, so a tap reports that bound position.
        holder.Image_recycler.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(position, view, "",false);
                }
            }
        });
        // Each list entry must be a valid drawable id; setImageResource reads and decodes it on
        // the UI thread.
        int imageResId = this.list.get(position);

        // Clears any background left by the layout or by a previous row before this position's
        // resource is shown.
        holder.Image_recycler.setBackground(null);
        holder.Image_recycler.setImageResource(imageResId);


    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener)
    {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView Image_recycler,Temp;

        public ViewHolderList1(View itemView)
        {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.Image_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            // Taps on the row outside Image_recycler land on the empty onClick below and are not
            // reported.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}

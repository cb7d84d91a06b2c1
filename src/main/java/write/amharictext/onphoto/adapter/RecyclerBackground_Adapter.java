/*
 * Shows background images from string paths through Universal Image Loader, each sized to the
 * intrinsic size of the Temp drawable in the layout. A tap on an image sends the position and that
 * row's path to the RecyclerViewItemClickListener. It inflates the same row layout as
 * MainRecyclerAdapter.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

public class RecyclerBackground_Adapter extends RecyclerView.Adapter<RecyclerBackground_Adapter.ViewHolderList1> {
    /**
     * Null until setonRecycleViewItemClickListnerFiles is called; taps are dropped while it is
     * null.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<String>();
    ImageLoader imglLoader;
    private int width;
    private int height;

    public RecyclerBackground_Adapter(Context context, List<String> list, ImageLoader imglLoader) {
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
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_colorrecycler, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        return viewHolderList1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The path is read at tap time, so it reflects the list as it is then, while
                    // position is the one captured at bind.
                    listener.onItemClick(position, view, RecyclerBackground_Adapter.this.list.get(position), false);
                }
            }
        });

        String item = this.list.get(position);
        holder.Temp.getBackground().getIntrinsicWidth();
        // Temp's background drawable sets the cell size, so the layout must give Temp a
        // background. Its intrinsic width and height become Image_recycler's size in pixels.
        holder.Image_recycler.setLayoutParams(new RelativeLayout.LayoutParams(holder.Temp.getBackground().getIntrinsicWidth(), holder.Temp.getBackground().getIntrinsicHeight()));
        // The size is set before the path is handed to the loader, so the image lands in a view
        // that already has its final size.
        imglLoader.displayImage(item, holder.Image_recycler);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Image_recycler;
        ImageView Temp;

        public ViewHolderList1(View itemView) {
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

/*
 * Lists overlay images, loaded with Universal Image Loader from string paths, with position 0 kept
 * for a text tile instead of an image. The adapter shares the caller's list of paths and a
 * parallel list of flags that decides whether the check mark OK_Iv shows. A tap on an image, or on
 * the position-0 text tile, reaches the RecyclerViewItemClickListener with the position and that
 * position's path.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

public class Overlay_Adapter extends RecyclerView.Adapter<Overlay_Adapter.ViewHolderList1> {
    /**
     * Null until setonRecycleViewItemClickListnerFiles is called; taps are dropped while it is
     * null.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<String>();
    /**
     * Must hold at least list.size() entries, since onBindViewHolder reads it at every position.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    ImageLoader imglLoader;
    private int width;
    private int height;

    public Overlay_Adapter(Context context, List<String> list, ImageLoader imglLoader, List<Boolean> listClick)
    {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        this.ImageListClick = listClick;

        // The cell is one sixth of the screen width, with a height 90 px larger: 1080 px wide
        // gives 180 by 270.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        width = screenWidth / 6;
        height = width + 90;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_overlay, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        return viewHolderList1;
    }


    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.Image_recycler.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null) {
                    // The path is read again at tap time, so it reflects the list as it is then,
                    // while position stays the one from this bind.
                    listener.onItemClick(position, view, Overlay_Adapter.this.list.get(position), false);
                }
            }
        });

        String item = this.list.get(position);
        // Temp must carry a background drawable from the layout, because getBackground() is
        // dereferenced here.
        holder.Temp.getBackground().getIntrinsicWidth();
        // Position 0 shows Textmain instead of an image: a 60 dp square, centred, on a dark
        // background.
        if (position == 0) {


            float width = 60;
            float height = 60;
            Resources disp = Resources.getSystem();
            // 60 dp becomes pixels through the system display density, for example 180 px at
            // density 3.0.
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, disp.getDisplayMetrics());
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, disp.getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) width, (int) height);
            layoutParams1.setMargins(0, 0, 0, 0);
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.Textmain.setLayoutParams(layoutParams1);
            holder.Textmain.setBackgroundColor(Color.parseColor("#191F26"));
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each branch sets the visibility of both views, because a holder bound at position 0
            // may be reused for another row and must show its image again.
            holder.Textmain.setVisibility(View.VISIBLE);
            holder.Image_recycler.setVisibility(View.GONE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // performClick runs Image_recycler's listener even while that view is GONE, so the
            // text tile reports position 0 and list.get(0) like any image row.
            holder.Textmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.Image_recycler.performClick();
                }
            });


        } else {
            // Every other row shows its image as a 60 dp square with no centring rule, and the
            // path is handed to the loader.
            float width = 60;
            float height = 60;
            Resources disp = Resources.getSystem();
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, disp.getDisplayMetrics());
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, disp.getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
            layoutParams.setMargins(0, 0, 0, 0);
            holder.Image_recycler.setLayoutParams(layoutParams);

            holder.Textmain.setVisibility(View.GONE);
            holder.Image_recycler.setVisibility(View.VISIBLE);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imglLoader.displayImage(item, holder.Image_recycler);
        }


        // The check mark shows only when the flag is false and the position is not 0; a true flag,
        // or the text tile, hides it.
        if (!ImageListClick.get(position)) {
            if (position == 0)
            {
                holder.OK_Iv.setVisibility(View.INVISIBLE);
            } else
                {
                    holder.OK_Iv.setVisibility(View.VISIBLE);
            }
        } else
            {
                holder.OK_Iv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views; Textmain is private, but the enclosing adapter can still reach it.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder {
        ImageView Image_recycler;
        ImageView Temp;
        ImageView OK_Iv;
        private TextView Textmain;

        public ViewHolderList1(View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.ImageOverlay_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            OK_Iv = itemView.findViewById(R.id.OK_Iv);
            Textmain = itemView.findViewById(R.id.Textmain);
        }

    }

}

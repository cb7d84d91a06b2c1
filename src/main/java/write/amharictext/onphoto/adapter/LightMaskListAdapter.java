/*
 * Shows a grid of light-mask thumbnails, loaded with Glide from each Wallpapermodel's path, with a
 * selection image and a progress bar layered over each row. The caller passes three parallel
 * lists: the models, a per-row flag for the progress bar, and a per-row flag for the selection
 * image. onBindViewHolder reads all three by position. A tap on a thumbnail goes to the
 * RecyclerViewItemClickListener with the row position, the tapped view and the model's path.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;
import write.amharictext.onphoto.utils.Wallpapermodel;

public class LightMaskListAdapter extends RecyclerView.Adapter<LightMaskListAdapter.ViewHolderList1>
{
    /**
     * Null until setonRecycleViewItemClickListnerFiles is called; taps are dropped by the null
     * check while it is unset.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<Wallpapermodel> list = new ArrayList<Wallpapermodel>();
    /**
     * This list and isClicked are kept by reference from the constructor, so changes the caller
     * makes show on the next bind. Both must hold at least list.size() entries, or get(position)
     * throws IndexOutOfBoundsException.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    List<Boolean> isClicked = new ArrayList<>();
    private int width;
    private int height;
    private RequestOptions requestOptions;
    List<Integer> listrandoms = new ArrayList<>();
    // Id the clicked image reports; subclasses set their own.
    int clickedViewId = R.id.ImgLightMask;

    public LightMaskListAdapter(Context context, List<Wallpapermodel> list, List<Boolean> listClick, List<Boolean> isClicked)
    {
        this.context = context;
        this.list = list;
        this.ImageListClick = listClick;
        this.isClicked = isClicked;

        // The cell is half the screen width, with a height 90 px larger: a 1080 px wide screen
        // gives 540 by 630.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        width = screenWidth / 2;
        height = width + 90;
        requestOptions = new RequestOptions();
        // Glide shows this drawable in ImgLightMask until the path has loaded.
        requestOptions.placeholder(R.drawable.image_thumb);

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lightmasklist, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        // Every thumbnail gets clickedViewId, so the view handed to onItemClick returns that id
        // from getId().
        viewHolderList1.ImgLightMask.setId(clickedViewId);
        return viewHolderList1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The path is read once here and captured along with position by the click handler, so a
        // tap reports the values from this row's last bind.
        final String item = this.list.get(position).getPath();
        holder.ImgLightMask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(position, view, item, false);

                }
            }
        });

        float width = 50;
        float height = 70;
        Resources disp = Resources.getSystem();
        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, disp.getDisplayMetrics());
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, disp.getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        layoutParams.setMargins(3, 3, 3, 3);

        // In both branches the path is parsed as a Uri and loaded through Glide with the
        // placeholder options.
        if (this.list.get(position).isIsfromassets())
        {
            Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgLightMask);
        } else
            {
                Glide.with(context).load(Uri.parse(item)).apply(requestOptions).into(holder.ImgLightMask);
        }

         // 60 dp is turned into pixels using the system display density, for example 120 px at
         // density 2.0. One LayoutParams object, centred in the parent, goes to both the selection
         // image and the thumbnail, so the two overlap exactly.
         width = 60;
         float height1 = 60;
        Resources disp1 = Resources.getSystem();
        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, disp1.getDisplayMetrics());
        height1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height1, disp1.getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((int) width, (int) height1);
        layoutParams1.setMargins(0, 0, 0, 0);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.ImgSelected.setLayoutParams(layoutParams1);
        holder.ImgLightMask.setLayoutParams(layoutParams1);
        holder.ImgLightMask.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // True hides the progress bar. False shows it only for items not from assets.
        if (ImageListClick.get(position))
        {
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else
            {
            if (!this.list.get(position).isIsfromassets())
            {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else
                {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
        }

        // The flag works in reverse: false shows the selection image and true hides it. Both
        // branches set visibility because a recycled holder keeps the state of its last row.
        if (isClicked.get(position))
        {
            holder.ImgSelected.setVisibility(View.INVISIBLE);
        } else
            {
            holder.ImgSelected.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Replaces any listener set before; passing null stops taps from being reported.
     */
    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener)
    {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView ImgLightMask,ImgSelected;
        private final RelativeLayout llLatest;
        ProgressBar progressBar;

        public ViewHolderList1(View itemView)
        {
            super(itemView);
            llLatest = itemView.findViewById(R.id.llLatest);
            ImgLightMask = itemView.findViewById(R.id.ImgLightMask);
            ImgSelected = itemView.findViewById(R.id.ImgSelected);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Taps on the row outside the thumbnail land on the empty onClick below, so only
            // ImgLightMask's listener reaches the RecyclerViewItemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}

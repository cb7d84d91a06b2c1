/*
 * Binds each row's text and an asset thumbnail, decoding the image file from the APK assets on the
 * UI thread at every bind. A tap on the thumbnail container relCthumb reports the position and the
 * row text to the RecyclerViewItemClickListener. The caller's list, flag list and name array are
 * kept by reference and read by position.
 */
package write.amharictext.onphoto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import write.amharictext.onphoto.R;

/**
 * Each row shows text from list and a thumbnail from assets/categorythumb named by thumbnails at
 * the same position. thumbnails must therefore be at least as long as list.
 */
public class Poetry_Adapter extends RecyclerView.Adapter<Poetry_Adapter.ViewHolderList1>
{
    /**
     * Null until setonRecycleViewItemClickListnerFiles is called; taps are dropped while it is
     * null.
     */
    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<String>();
    /**
     * Must hold at least list.size() entries, because each bind reads it.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    ImageLoader imglLoader;
    private int width;
    private int height;
    String[] thumbnails;
    public Poetry_Adapter(Context context, List<String> list, List<Boolean> listClick, ImageLoader imglLoader,String[] thumbnails)
    {
        this.context = context;
        this.list = list;
        this.ImageListClick = listClick;
        this.imglLoader = imglLoader;
        this.thumbnails = thumbnails;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The cell is a fifth of the screen width, with a height 90 px larger: 1080 px wide gives
        // 216 by 306.
        width = screenWidth / 5;
        height = width + 90;
    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_poetry, parent, false);
        ViewHolderList1 viewHolderList1 = new ViewHolderList1(view);
        return viewHolderList1;
    }

    @Override
    public void onBindViewHolder(final ViewHolderList1 holder, final int position)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.relCthumb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    // The text is read again at tap time, so it reflects the list as it is then.
                    listener.onItemClick(position, view, Poetry_Adapter.this.list.get(position),false);

                }
            }
        });


        // Both branches set 14 sp, so the flag read here leaves the size unchanged, but an entry
        // must still exist at this position.
        if (ImageListClick.get(position)) {
            holder.txt.setTextSize(14);

        }
        else {
            holder.txt.setTextSize(14);
        }


        holder.txt.setText(this.list.get(position));
        // Logs each bound position at error level.
        Log.e("pos=>",""+position);
        InputStream inputstream = null;
        try
        {
            // If the asset can't be opened, the stack trace is printed and inputstream stays null;
            // the close below checks for that.
            inputstream = context.getAssets().open("categorythumb/" + thumbnails[position]);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // decodeStream returns a Bitmap that does not depend on the stream, so the stream can be
        // closed right after.
        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
        holder.ImgCthumb.setImageBitmap(bitmap);
        // A failed close is only printed; the bitmap has already been set on ImgCthumb.
        try
        {
            if (inputstream != null)
                inputstream.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }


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
        ImageView ImgCthumb;
        RelativeLayout relCthumb;

        public ViewHolderList1(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            ImgCthumb = itemView.findViewById(R.id.ImgCthumb);
            relCthumb = itemView.findViewById(R.id.relCthumb);
            // Taps on the row outside relCthumb land on the empty onClick below and are not
            // reported.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}

package write.amharictext.onphoto.adapter;

import android.view.View;

/**
 * Click callback shared by the list adapters. v is the clicked view; its id tells the lists apart.
 */
public interface RecyclerViewItemClickListener
{
    void onItemClick(int position, View v, String foldername, boolean AlbumClicked);
}

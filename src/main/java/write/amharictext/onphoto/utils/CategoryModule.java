package write.amharictext.onphoto.utils;

/**
 * A category of stickers or backgrounds. itemCount is the cumulative end position of its items in
 * the combined list and folderFirstPosition the position of its first item.
 */
public class CategoryModule
{
    private String id;
    private String categoryName;
    private String categoryPath;
    private int itemCount;
    private int folderFirstPosition;
    private boolean select;

    public CategoryModule(String id, String categoryName, String categoryPath)
    {
        this.id = id;
        this.categoryName = categoryName;
        this.categoryPath = categoryPath;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCategoryPath()
    {
        return categoryPath;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    public int getFolderFirstPosition()
    {
        return folderFirstPosition;
    }

    public void setFolderFirstPosition(int folderFirstPosition)
    {
        this.folderFirstPosition = folderFirstPosition;
    }

    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select = select;
    }
}

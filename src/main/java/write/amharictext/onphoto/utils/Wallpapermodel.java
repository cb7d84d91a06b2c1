package write.amharictext.onphoto.utils;

/**
 * One image of a list: its name, its Uri text (path, path2) and whether it comes from the assets.
 */
public class Wallpapermodel
{
    private String name;
    private String path;
    private String path2;
    private boolean isfromassets;

    public Wallpapermodel(String name, String path, String path2, boolean isfromassets)
    {
        this.name = name;
        this.path = path;
        this.path2 = path2;
        this.isfromassets = isfromassets;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isIsfromassets()
    {
        return isfromassets;
    }
}

package write.amharictext.onphoto;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Arrays;

/**
 * Robolectric lists a folder of the resource APK's assets with the paths of the files in its
 * subfolders ("city/dusk.png"); Android lists only the folder's own entries ("city"). This shadow
 * (robolectric.properties) gives the Android listing, which the editor's category loaders read.
 */
@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        return entries == null ? null : Arrays.stream(entries)
                .map(entry -> entry.contains("/") ? entry.substring(0, entry.indexOf('/')) : entry)
                .distinct().toArray(String[]::new);
    }
}

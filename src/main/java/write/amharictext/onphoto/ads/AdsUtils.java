package write.amharictext.onphoto.ads;

// Stand-in for the ad service: it loads nothing and shows no ad. The editor still counts clicks
// and calls these methods at the points where ads would appear; each call is only logged.

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdsUtils
{
    private static final String TAG = "AdsUtils";

    public static void loadStartAppInterstitialAds(Activity activity)
    {
        Log.d(TAG, "interstitial: stand-in, nothing loaded");
    }

    public static void loadStartAppBannerAds(Context context, RelativeLayout container)
    {
        Log.d(TAG, "banner: stand-in, nothing loaded");
    }

    public static void showStartAppInterstitial(Activity activity)
    {
        Log.d(TAG, "interstitial: stand-in, no ad shown");
    }
}

// Stand-in for the maker's old image loader set-up (cn.com.fentara.android.bitmap.util.ImageFetcherUtils):
// one ImageFetcher per screen, paused and resumed with it.
package cn.com.fentara.android.bitmap.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

public class ImageFetcherUtils {

    /** the cache settings of a fetcher; Glide's defaults serve */
    public static class BuildParams {
    }

    public static ImageFetcher instanceImageFecher(FragmentActivity activity, FragmentManager fragmentManager, BuildParams params) {
        return new ImageFetcher(activity);
    }

    public static void onPause(ImageFetcher fetcher) {
        fetcher.setPauseWork(true);
    }

    public static void onResume(ImageFetcher fetcher) {
        fetcher.setPauseWork(false);
    }

    public static void onDestroy(ImageFetcher fetcher) {
        fetcher.setPauseWork(true);
    }
}

// Stand-in for the maker's old image loader (cn.com.fentara.android.bitmap.util.ImageFetcher):
// loads pictures into views with Glide, which can hold its work while the screen is paused.
package cn.com.fentara.android.bitmap.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageFetcher {
    private final Context context;

    public ImageFetcher(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void setPauseWork(boolean pause) {
        if (pause) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }
}

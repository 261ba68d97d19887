// Stand-in for the maker's old image view (cn.com.fentara.android.bitmap.util.RecyclingImageView):
// an ImageView that ImageFetcher loads into.
package cn.com.fentara.android.bitmap.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

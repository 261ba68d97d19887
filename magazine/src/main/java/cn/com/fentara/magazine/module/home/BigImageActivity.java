/*
 * Shows one image full-screen without a title bar, loading the "imageUrl" intent extra into a
 * zoomable PhotoView; tapping the photo or pressing back closes the screen with no exit animation.
 */
package cn.com.fentara.magazine.module.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.com.pc.framwork.android.widget.photo.PhotoView;
import cn.com.pc.framwork.android.widget.photo.PhotoViewAttacher;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

/**
 * 
 * Description - 显示大图的类.
 * <p/>
 * <p/>
 */
public class BigImageActivity extends Activity {

    PhotoView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_big_image);
        image = (PhotoView) findViewById(R.id.image);
        String path = getIntent().getStringExtra("imageUrl");
        // A tap on the photo is routed to onBackPressed, so both ways of leaving behave the same.
        ImageLoaderUtil.display(path, image);
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero animations make the screen close without a transition.
        overridePendingTransition(0,0);
    }
}

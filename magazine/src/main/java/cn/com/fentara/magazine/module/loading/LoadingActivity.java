/*
 * Shows the splash layout, sends one request for the ad slots and schedules toMain after
 * SPLASH_TIME. Whichever comes first, the timer or a tap on the splash ad, calls leave, which acts
 * only once. The response stores the banner ad in AdsUtils. If the splash ad has an image and the
 * screen has not left, it also displays that image, counts a view and makes it tappable.
 */
package cn.com.fentara.magazine.module.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Ads;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.MainActivity;
import cn.com.fentara.magazine.module.home.AdSpecialActivity;
import cn.com.fentara.magazine.service.AlarmPushService;
import cn.com.fentara.magazine.utils.AdsUtils;
import cn.com.fentara.magazine.utils.HttpCallBack;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The splash: loads the ad slots (the news list's banner, and the splash's own ad, shown here and
 * opened with "isAds" when tapped), then goes on to MainActivity.
 */
public class LoadingActivity extends Activity {
    private static final long SPLASH_TIME = 2000;

    private final Handler handler = new Handler();
    /**
     * Set once by leave; it keeps a late ad response from showing and blocks a second
     * startActivity.
     */
    private boolean left;

    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            leave(new Intent(LoadingActivity.this, MainActivity.class));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        AlarmPushService.onNotificationClick(this);
        final ImageView adView = (ImageView) findViewById(R.id.iv_ads_cover);
        HttpManager.getInstance().asyncRequest(URLConfig.URL_ADS, new HttpCallBack() {
            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                Ads ads;
                try {
                    ads = new Gson().fromJson(pcResponse.getResponse(), Ads.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (ads == null) {
                    return;
                }
                // Stored before the splash-ad check, so the banner is kept even when the splash ad
                // is missing or the screen has already left.
                AdsUtils.bannerAdBean = ads.getBanner();
                final Ads.BannerAdBean ad = ads.getLoading();
                if (ad != null && !TextUtils.isEmpty(ad.getImg()) && !left) {
                    ImageLoaderUtil.display(ad.getImg(), adView);
                    // The view counter (vcuri) is hit when the image is shown, and the click
                    // counter (ccuri) only on a tap.
                    AdsUtils.incCounterAsyn(ad.getVcuri());
                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdsUtils.incCounterAsyn(ad.getCcuri());
                            Intent intent = new Intent(LoadingActivity.this, AdSpecialActivity.class);
                            intent.putExtra("url", ad.getTouri());
                            intent.putExtra("imageUrl", ad.getImg());
                            intent.putExtra("isAds", true);
                            leave(intent);
                        }
                    });
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
        handler.postDelayed(toMain, SPLASH_TIME);
    }

    private void leave(Intent intent) {
        if (!left) {
            left = true;
            // Cancels the pending toMain so it does not fire after finish.
            handler.removeCallbacks(toMain);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Also cancels the timer when the screen is destroyed without leave, for example by the
        // back key.
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}

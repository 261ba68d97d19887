// Stand-in for FlutterBoost's com.idlefish.flutterboost.containers.FlutterBoostActivity, the
// container of one Flutter page. There is no Flutter engine here to draw the page, so the
// container keeps the route it was opened with (url, params, unique id) and shows that the page
// cannot be rendered.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class FlutterBoostActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    /**
     * Only a centred line of text naming the requested url is shown, and the url_param, unique_id
     * and background extras are never read; the FlutterBoost class instead extends FlutterActivity
     * and draws the Flutter page from a cached engine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText("Flutter page \"" + getIntent().getStringExtra(EXTRA_URL) + "\" cannot be shown: no Flutter engine");
        setContentView(page);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
                FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String uniqueId;
        private String url;
        private HashMap<String, Object> urlParams;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            destroyEngineWithActivity = destroy;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = params == null ? null : new HashMap<>(params);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, urlParams)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId != null ? uniqueId : UUID.randomUUID().toString())
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }
}

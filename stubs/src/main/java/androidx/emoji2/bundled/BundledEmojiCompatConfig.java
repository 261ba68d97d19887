// Stand-in for androidx.emoji2:emoji2-bundled's BundledEmojiCompatConfig, which Maven Central does
// not serve (Google's repository only). The real config loads the emoji font bundled in that
// artifact; there is no such font here, so loading reports failure and EmojiCompat leaves text as
// the platform draws it.
package androidx.emoji2.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super(callback -> callback.onFailed(new IllegalStateException("no bundled emoji font in this build")));
    }
}

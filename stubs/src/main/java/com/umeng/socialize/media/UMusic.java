// Stand-in for UMeng share's com.umeng.socialize.media.UMusic: a music page to share.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public UMusic(String url) {
        super(url);
    }
}

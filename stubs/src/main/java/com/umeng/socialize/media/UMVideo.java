// Stand-in for UMeng share's com.umeng.socialize.media.UMVideo: a video page to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}

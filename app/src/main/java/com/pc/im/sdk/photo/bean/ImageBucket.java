/*
 * Groups one media folder's images with its display name and image count.
 */
package com.pc.im.sdk.photo.bean;

import java.util.List;

public class ImageBucket {

    public String bucketName;
    public int    count;
    public List<ImageInfo> imageInfoList;
}

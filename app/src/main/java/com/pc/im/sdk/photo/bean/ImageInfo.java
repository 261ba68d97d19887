/*
 * Holds one image's path, folder and MediaStore metadata; selectIndex 0 means unselected,
 * otherwise it is the 1-based selection order.
 */
package com.pc.im.sdk.photo.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    public int id;
    public String image;
    public String folder;
    public long   lastModified;
    public int    rotation;
    public double latitude;
    public double longitude;
    public long   fileSize;
    public int selectIndex = 0;

}

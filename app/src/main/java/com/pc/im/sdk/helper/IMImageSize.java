/*
 * Scales an image's width and height to fit a square display cap, using dp sizes converted to
 * pixels on the first call.
 */
package com.pc.im.sdk.helper;

import com.pc.im.sdk.utils.DensityUtils;

public class IMImageSize {
    private static int sMax;
    private static int sDefaultWidth;
    private static int sDefaultHeight;

    /**
     * 获取图片尺寸
     * @param width 图片的宽
     * @param height 图片的高
     * @return int[]
     */
    public static int[] getRealImageSize(int width, int height) {
        // A zero field means the value has not been set yet, so each pixel size is converted once
        // and reused.
        if(sMax == 0) {
            sMax = DensityUtils.dip2px(178);
        }
        if(sDefaultWidth == 0) {
            sDefaultWidth = DensityUtils.dip2px(155);
        }
        if(sDefaultHeight == 0) {
            sDefaultHeight = DensityUtils.dip2px(120);
        }

        // A zero side gives the default box, and sides within the cap stay as they are. Otherwise
        // the longer side becomes sMax and the other shrinks in proportion with integer division,
        // so with sMax 356, 712x356 gives 356x178.
        if(width == 0 || height == 0) {
            return new int[]{sDefaultWidth, sDefaultHeight};
        } else if((width > height && width <= sMax) || (width <= height && height <= sMax)) {
            // do no thing
        } else if(width > height) {
            height = sMax * height / width;
            width = sMax;
        } else {
            width = sMax * width / height;
            height = sMax;
        }
        return new int[]{width, height};
    }
}

package com.pc.im.sdk.utils;

import com.pc.im.sdk.PcIM;

/**
 * dp to px with the density of the IM context (set by PcIM.setIMConfig).
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        float scale = PcIM.mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

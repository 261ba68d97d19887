package cn.com.fentara.magazine;

/**
 * Permission name strings. Both embed the package name cn.com.fentara.magazine.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.com.fentara.magazine.permission.JPUSH_MESSAGE";
        public static final String magazine = "getui.permission.GetuiService.cn.com.fentara.magazine";
    }
}

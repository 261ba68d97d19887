package cn.com.fentara.magazine.base;

public final class R {

    private R() {
    }
}

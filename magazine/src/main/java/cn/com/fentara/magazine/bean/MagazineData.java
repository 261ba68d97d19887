/*
 * Top-level wrapper of the bookshelf list; magazines has no initializer, so it is null until
 * filled.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The bookshelf list (magazines.json).
 */
public class MagazineData {
    private List<Magazine> magazines;

    public List<Magazine> getMagazines() {
        return magazines;
    }
}

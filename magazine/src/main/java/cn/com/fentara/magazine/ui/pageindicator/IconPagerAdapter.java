package cn.com.fentara.magazine.ui.pageindicator;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Page count; getIconResId is meant to be asked for each index below this value.
     */
    int getCount();
}

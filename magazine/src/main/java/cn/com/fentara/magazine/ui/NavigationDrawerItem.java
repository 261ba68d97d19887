package cn.com.fentara.magazine.ui;

/**
 * An entry of the drawer menu: its title, a counter text, its icon and whether it is a main entry.
 */
public class NavigationDrawerItem {
    private final String itemName;
    private final String count;
    private final int iconResId;
    private final boolean mainItem;
    private boolean selected;

    public NavigationDrawerItem(String itemName, String count, int iconResId, boolean mainItem) {
        this.itemName = itemName;
        this.count = count;
        this.iconResId = iconResId;
        this.mainItem = mainItem;
    }

    public String getItemName() {
        return itemName;
    }

    public String getCount() {
        return count;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isMainItem() {
        return mainItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

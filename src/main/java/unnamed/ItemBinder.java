package unnamed;

/**
 * The default of ListItem.getData, which every item also forwards to.
 */
public final class ItemBinder {

    private ItemBinder() {
    }

    public static Object itemData(ListItem item) {
        return item;
    }
}

/*
 * Orders list rows by their data's sort letters, casting each row's data to a sortable entity.
 * Rows marked @ go before all others and rows marked # go after all others.
 */
package unnamed;

import java.util.Comparator;

public class SortLetterComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ListItem i1 = (ListItem) o1;
        ListItem i2 = (ListItem) o2;
        return compareItems(i1, i2);
    }

    public int compareItems(ListItem i1, ListItem i2) {
        if (((SortableEntity) i1.getData()).getSortLetters()
                .equals(((SortableEntity) i2.getData()).getSortLetters())) {
            // Equal letters, including two @ or two # rows, return 0 before the special cases, so
            // those cases never see a tie.
            return 0;
        }
        if (((SortableEntity) i1.getData()).getSortLetters().equals("@") ||
                ((SortableEntity) i2.getData()).getSortLetters().equals("#")) {
            return -1;
        } else if (((SortableEntity) i1.getData()).getSortLetters().equals("#") ||
                ((SortableEntity) i2.getData()).getSortLetters().equals("@")) {
            return 1;
        } else {
            // Other letters fall back to String.compareTo, so A sorts before B and uppercase
            // letters before lowercase.
            return ((SortableEntity) i1.getData()).getSortLetters()
                    .compareTo(((SortableEntity) i2.getData()).getSortLetters());
        }
    }
}

package unnamed;

import java.util.List;

/**
 * Null-safe list access for adapters whose lists may not be set yet.
 */
public class ListUtil {

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Null for a missing list or an index out of range.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}

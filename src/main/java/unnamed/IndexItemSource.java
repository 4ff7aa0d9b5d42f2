/*
 * Returns the index-bearing item found at a given integer position.
 */
package unnamed;

public interface IndexItemSource {
    IndexItem getItem(int position);
}

/*
 * Implemented by items that report an index string through getIndex.
 */
package unnamed;

public interface IndexItem {
    String getIndex();
}

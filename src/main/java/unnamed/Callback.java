package unnamed;

/**
 * A step to run later, e.g. once a permission is granted or messages are loaded.
 */
public interface Callback {
    void call();
}

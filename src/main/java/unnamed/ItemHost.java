package unnamed;

/**
 * The screen that hosts items: an ItemContext that is the activity itself.
 */
public interface ItemHost extends ItemContext {
}

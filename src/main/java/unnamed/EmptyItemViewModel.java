/*
 * Bare view model that only passes its ItemContext to BaseViewModel and adds no state or behavior.
 */
package unnamed;

public class EmptyItemViewModel extends BaseViewModel {
    public EmptyItemViewModel(ItemContext context) {
        super(context);
    }
}

package unnamed;

import android.app.Activity;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 绑定
 */
public class DataBindingUtil {

    /**
     * Creates the generated binding for a layout id from a single root view or from several root
     * views.
     */
    private static DataBinderMapper mapper = new DataBinderMapper();

    /**
     * Component used by the overloads that take no component argument.
     */
    private static DataBindingComponent defaultComponent;

    /**
     * Inflates a layout and binds it using the default component.
     *
     * @param inflater The layout inflater to use to inflate the view
     * @param layoutId The layout to inflate
     * @param parent If <code>attachToParent</code> is true, the resulting view will be a child
     *               of <code>parent</code>.
     * @param attachToParent If true, the inflated view will be a child of <code>parent</code>.
     *
     * @return A new instance of the binding class for the inflated layout.
     */
    public static <T extends ViewDataBinding> T inflate(
        @NonNull LayoutInflater inflater,
        int layoutId,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    /**
     * Inflates a layout and binds it. When attached to a parent, the newly added children
     * of the parent are bound.
     *
     * @param inflater The layout inflater to use to inflate the view
     * @param layoutId The layout to inflate
     * @param parent If <code>attachToParent</code> is true, the resulting view will be a child
     *               of <code>parent</code>.
     * @param attachToParent If true, the inflated view will be a child of <code>parent</code>.
     * @param bindingComponent The BindingComponent used to bind the inflated views to this Binder.
     *
     * @return A new instance of the binding class for the inflated layout.
     */
    public static <T extends ViewDataBinding> T inflate(
            @NonNull LayoutInflater inflater,
            int layoutId,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent
    ) {
        // When attached, inflate returns the parent rather than the layout root. The new children
        // are then found by counting the parent's children before and after inflating.
        final boolean useChildren = (parent != null && attachToParent);
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View resultView = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindChildren(bindingComponent, parent, startChildren, layoutId);
        } else {
            return bind(bindingComponent, resultView, layoutId);
        }
    }

    /**
     * Binds an array of root views.
     *
     * @param bindingComponent The BindingComponent used to bind the inflated views to this Binder.
     * @param bindingViews The root views to bind.
     * @param layoutId The layout id for the index.
     * @return a new ViewDataBinding instance using views from array of Views
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(
            DataBindingComponent bindingComponent, View[] bindingViews, int layoutId
    ) {
        return (T) mapper.getDataBinder(bindingComponent, bindingViews, layoutId);
    }

    /**
     * Binds to a View from a tree already constructed with the provided view as the root.
     *
     * @param bindingComponent The BindingComponent used to bind the inflated views to this Binder.
     * @param view The view with bind information to bind.
     * @param layoutId Layout id corresponding to the ViewDataBinding.
     * @return A new ViewDataBinding instance for the tree of View objects.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(
            DataBindingComponent bindingComponent, View view, int layoutId
    ) {
        return (T) mapper.getDataBinder(bindingComponent, view, layoutId);
    }

    /**
     * Sets the content view to the result of inflating layoutId and binds it using the
     * default component.
     *
     * @param activity The activity to which to attach the inflated view and associated data binding
     *                 class
     * @param layoutId The layout resource id of the view to inflate and bind
     *
     * @return an instance of the data binding class
     */
    public static <T extends ViewDataBinding> T setContentView(
            @NonNull Activity activity,
            int layoutId
    ) {
        return setContentView(activity, layoutId, defaultComponent);
    }

    /**
     * Sets the content view to the result of inflating layoutId and binds the children of
     * the content view.
     *
     * @param activity The activity to which to attach the inflated view and associated data binding
     *                 class
     * @param layoutId The layout resource id of the view to inflated and bind
     * @param bindingComponent The BindingComponent used to bind the inflated views to this Binder.
     * @return an instance of the data binding class
     */
    public static <T extends ViewDataBinding> T setContentView(
            @NonNull Activity activity,
            int layoutId,
            @Nullable DataBindingComponent bindingComponent
    ) {
        // setContentView replaces the content container's children, so every child from index 0
        // belongs to this layout.
        activity.setContentView(layoutId);
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        return bindChildren(bindingComponent, root, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindChildren(
        DataBindingComponent bindingComponent, ViewGroup container, int startChildren, int layoutId
    ) {
        // For example, a parent with 2 children that has 5 after inflating gets 3 new children, at
        // indices 2 to 4.
        final int childrenAdded = container.getChildCount() - startChildren;
        // A single new child is the last one, which equals index startChildren. Several new
        // children, as from a merge root, are bound as an array.
        if (childrenAdded == 1) {
            final View childView = container.getChildAt(container.getChildCount() - 1);
            return bind(bindingComponent, childView, layoutId);
        } else {
            final View[] children = new View[childrenAdded];
            for (int i = 0; i < childrenAdded; i++) {
                children[i] = container.getChildAt(i + startChildren);
            }
            return bind(bindingComponent, children, layoutId);
        }
    }

}

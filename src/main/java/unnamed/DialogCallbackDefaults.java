package unnamed;

/**
 * The default of DialogCallbacks.DialogCallback.onCancel, which callbacks also forward to.
 */
public final class DialogCallbackDefaults {

    private DialogCallbackDefaults() {
    }

    /**
     * A callback that does not handle cancel leaves it to the dialog: nothing happens here.
     */
    public static void onCancel(DialogCallbacks.DialogCallback callback) {
    }
}

package unnamed;

public class CallbackAdapter extends ListAdapterBase<Page.PageListener, Page, Object> {
    /**
     * A shared static callback passes each item to onItem. The position is not used.
     */
    private static AdapterCallback<Page.PageListener, Page, Object> callback = new AdapterCallback<Page.PageListener, Page, Object>() {
        @Override
        public void invoke(Page.PageListener listener, Page view, int position, Object o) {
            listener.onItem(view, o);
        }
    };

    public CallbackAdapter() {
        super(callback);
    }
}

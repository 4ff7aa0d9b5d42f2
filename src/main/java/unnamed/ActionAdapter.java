package unnamed;

public class ActionAdapter extends ListAdapterBase<af.a, af, Void> {

    /**
     * One stateless callback shared by all instances. It passes the item and position through and
     * ignores the payload.
     */
    private static final AdapterCallback<af.a, af, Void> CALLBACK = new AdapterCallback<af.a, af, Void>() {
        @Override
        public void onCallback(af.a callback, af item, int position, Void payload) {
            callback.a(item, position);
        }
    };

    public ActionAdapter() {
        super(CALLBACK);
    }
}

/*
 * Delivers ObservableList change events to registered OnListChangedCallback listeners through the
 * data-binding CallbackRegistry. Each notify method packs its range into a pooled Args.
 * notifyCallbacks runs the static dispatcher for every listener and then returns the Args to a
 * shared pool. The event codes are 0 for the whole list changed, 1 for inserted, 2 for removed and
 * 4 for changed. The dispatcher also handles 3, a move, which no method here sends.
 */
package unnamed;

import android.databinding.CallbackRegistry;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

public class MediaEventDispatcher
        extends CallbackRegistry<ObservableList.OnListChangedCallback,
        ObservableList, MediaEventDispatcher.Args> {
    public MediaEventDispatcher() {
        super(dispatcher);
    }

    public void notifyChanged(@NonNull ObservableList sender) {
        // No Args is obtained here, so nothing goes back to the pool. The dispatcher's default
        // branch calls onChanged.
        notifyCallbacks(sender, 0, null);
    }

    public void notifyItemRangeInserted(@NonNull ObservableList sender, int positionStart, int itemCount) {
        // Arguments are taken in the order first, third, second. positionStart goes to firstArg, 0
        // goes to thirdArg, and itemCount goes to secondArg, which the dispatcher passes on as the
        // count.
        notifyCallbacks(sender, 1, obtain(positionStart, 0, itemCount));
    }

    public void notifyItemRangeRemoved(@NonNull ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, 2, obtain(positionStart, 0, itemCount));
    }

    public void notifyItemRangeChanged(@NonNull ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, 4, obtain(positionStart, 0, itemCount));
    }

    static class Args {
        public int firstArg;
        public int secondArg;
        public int thirdArg;
    }

    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Args> dispatcher =
            new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Args>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback listener,
                                       ObservableList sender, int type, Args argsCache) {
                    switch (type) {
                        case 1:
                            listener.onItemRangeInserted(sender, argsCache.firstArg, argsCache.secondArg);
                            break;
                        case 2:
                            listener.onItemRangeRemoved(sender, argsCache.firstArg, argsCache.secondArg);
                            break;
                        case 3:
                            // For a move, firstArg is the source, thirdArg the destination and
                            // secondArg the count, matching the parameter order of
                            // onItemRangeMoved.
                            listener.onItemRangeMoved(sender, argsCache.firstArg, argsCache.thirdArg, argsCache.secondArg);
                            break;
                        case 4:
                            listener.onItemRangeChanged(sender, argsCache.firstArg, argsCache.secondArg);
                            break;
                        default:
                            listener.onChanged(sender);
                            break;
                    }
                }
            };

    /**
     * Shared by all instances. It keeps at most 10 released Args, and obtain creates a new one
     * whenever the pool is empty.
     */
    private static final Pools.SynchronizedPool<Args> argsPool = new Pools.SynchronizedPool<>(10);

    private static Args obtain(int firstArg, int thirdArg, int secondArg) {
        Args result = argsPool.acquire();
        if (result == null) {
            result = new Args();
        }
        result.firstArg = firstArg;
        result.thirdArg = thirdArg;
        result.secondArg = secondArg;
        return result;
    }

    @Override
    synchronized public void notifyCallbacks(@NonNull ObservableList sender,
                                      int what, Args argsCache) {
        // The Args returns to the pool only after every listener has read it, so a caller must not
        // touch it after this call, because obtain may hand it out again. The method is
        // synchronized on this dispatcher.
        super.notifyCallbacks(sender, what, argsCache);
        if (argsCache != null) {
            argsPool.release(argsCache);
        }
    }
}

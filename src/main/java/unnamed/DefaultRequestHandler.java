package unnamed;

import android.support.annotation.NonNull;

/**
 * Request handler of a screen that has no view model of its own.
 */
public class DefaultRequestHandler extends BaseItem {

    public DefaultRequestHandler(@NonNull ItemContext context) {
        super(context);
    }
}

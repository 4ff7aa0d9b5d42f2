// Stand-in for NewbieGuide (com.app.hubert.guide, not served by any registry): entry point; the
// labels already shown are counted in the SharedPreferences file "NewbieGuide".
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static final String TAG = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /** Forgets that the guide with this label was shown, so it shows again. */
    public static void resetLabel(Context context, String label) {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt(label, 0).apply();
    }
}

// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): picks the language of the SDK's texts from the context's locale.
package com.pgyersdk.c;

import android.content.Context;

public class a {
    public static void a(Context context) {
        b.chinese = "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}

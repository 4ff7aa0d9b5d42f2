// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): the common fields of the SDK's requests. Without a Pgyer app key there are
// none, so callers get an empty map to add their own fields to.
package com.pgyersdk.a;

import java.util.HashMap;
import java.util.Map;

public class a {
    public static Map<String, String> a() {
        return new HashMap<>();
    }
}

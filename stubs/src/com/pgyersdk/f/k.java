// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): the empty-text test.
package com.pgyersdk.f;

public class k {
    public static boolean a(String s) {
        return s == null || s.trim().isEmpty();
    }
}

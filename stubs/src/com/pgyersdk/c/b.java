// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): the SDK's texts by number, in Chinese or English (see c.a).
package com.pgyersdk.c;

public class b {
    static boolean chinese;

    public static String a(int id) {
        switch (id) {
            case 1061:
                return chinese ? "正在提交…" : "Sending…";
            default:
                return "";
        }
    }
}

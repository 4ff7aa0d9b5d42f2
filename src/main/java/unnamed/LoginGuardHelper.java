/*
 * Static hook that login callbacks call when no user is present; its body does nothing.
 */
package unnamed;

public abstract class LoginGuardHelper {
    public static void handleLoginRequired(LoginGuard.LoginCallback callback) {
        // Intentionally empty.
    }
}

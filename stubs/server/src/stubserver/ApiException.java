// Part of the backend stand-in for the app's server, which can't be had: a business error, sent as
// {"result":0,"errorMessage":"<message>"}.
package stubserver;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;
    public ApiException(String message) { super(message); }
}

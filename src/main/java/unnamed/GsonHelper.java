package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON parsing for server replies, IM notifications and stored results. Keys are the Java field
 * names; unknown keys are ignored and missing ones stay null or 0.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    /**
     * typeOfT may be a plain class or a parameterized type such as DataEntity of a class.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}

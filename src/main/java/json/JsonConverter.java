/*
 * Keeps one Gson per converter object and hands both directions to it, with fromJson building an
 * object of the class that is passed in.
 */
package json;

import com.google.gson.Gson;

/** JSON to and from objects, through Gson. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

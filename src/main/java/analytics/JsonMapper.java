package analytics;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Shared Gson-backed JSON conversion.
 */
public class JsonMapper {

    private static volatile JsonMapper instance;

    private final Gson gson = new Gson();

    public static JsonMapper getInstance() {
        if (instance == null) {
            synchronized (JsonMapper.class) {
                if (instance == null) {
                    instance = new JsonMapper();
                }
            }
        }
        return instance;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String serialize(Object value) {
        return toJson(value);
    }

    public <T> T deserialize(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}

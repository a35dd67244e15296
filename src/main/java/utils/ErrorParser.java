package utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the code and text of an API error body such as {"status": "...", "status_code": 10027}.
 */
public class ErrorParser {

    public static String getCode(String body) throws JSONException {
        return String.valueOf(new JSONObject(body).get("status_code"));
    }

    /**
     * The body's message, else its status text.
     */
    public static String getMessage(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return json.has("message") ? json.getString("message") : json.getString("status");
    }
}

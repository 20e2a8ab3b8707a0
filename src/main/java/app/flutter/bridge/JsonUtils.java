/*
 * Provides JSON helpers for the bridge: Gson round trips, and recursive conversion of maps,
 * collections and arrays into org.json objects through toJsonCompatible. It also reads status_code
 * and message from bodies shaped {"data":{...}} and builds error bodies in that shape.
 * FlutterBridge uses mapToJson for its replies and parseStatusCode and parseMessage for task
 * responses.
 */
package app.flutter.bridge;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * A new Gson is created on every call, so no state is shared between calls.
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T fromJson(String data, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(data, clazz);
    }

    /**
     * Converts each entry with toJsonCompatible. Keys are cast to String, so a non-String key
     * throws ClassCastException and a null key throws NullPointerException. A value that converts
     * to null is dropped, because JSONObject.put with a null value removes the key.
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) throw new NullPointerException("key == null");
            try {
                json.put(key, toJsonCompatible(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Recursively turns a value into something org.json accepts. JSON types, boxed primitives and
     * strings pass through unchanged; collections, arrays and maps become JSONArray or JSONObject;
     * other java.* objects become their toString(). Anything else, or any exception during
     * conversion, becomes null. For example, Arrays.asList(1, "a") gives [1,"a"], while an object
     * of an application class gives null.
     */
    public static Object toJsonCompatible(Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }

        try {
            if (value instanceof Collection) {
                return collectionToJsonArray((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                return arrayToJsonArray(value);
            } else if (value instanceof Map) {
                return mapToJson((Map<?, ?>) value);
            } else if (value instanceof Boolean
                    || value instanceof Byte
                    || value instanceof Character
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Short
                    || value instanceof String) {
                return value;
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * A null collection yields an empty array rather than null.
     */
    public static JSONArray collectionToJsonArray(Collection<?> data) {
        JSONArray jsonArray = new JSONArray();
        if (data != null) {
            for (Object object : data) {
                jsonArray.put(toJsonCompatible(object));
            }
        }
        return jsonArray;
    }

    /**
     * Uses reflection so primitive arrays work too: int[]{1,2} is boxed element by element into
     * [1,2].
     */
    public static JSONArray arrayToJsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive buttonInfo: " + array.getClass());
        }
        final int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < length; ++i) {
            jsonArray.put(toJsonCompatible(Array.get(array, i)));
        }

        return jsonArray;
    }

    /**
     * Returns a one-key object, or "{}" when the value is null or empty. If put throws, the result
     * is "" instead.
     */
    public static String singleEntryJson(String entryKey, String entryValue) {
        String ret = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(entryValue)) {
                jsonObject.put(entryKey, entryValue);
            }
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads data.status_code from a body such as {"data":{"status_code":200}}. Returns -1 when the
     * text is not JSON or has no data object, because the resulting exception is caught. Returns 0
     * when data lacks status_code, since optInt defaults to 0.
     */
    public static int parseStatusCode(String data) {
        int status_code = -1;
        try {
            JSONObject object1 = new JSONObject(data);
            JSONObject data1 = object1.optJSONObject("data");
            status_code = data1.optInt("status_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status_code;
    }

    /**
     * Returns "" when the body cannot be parsed or has no "data" object.
     */
    public static String parseMessage(String data) {
        String message = "";
        try {
            JSONObject object1 = new JSONObject(data);
            JSONObject data1 = object1.optJSONObject("data");
            // A data object without "message" also yields "", because optString defaults to "".
            message = data1.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Builds {"code":-1,"data":{"status_code":statusCode,"message":message}}: the top-level code
     * is always -1, and the given status goes inside data. On a JSONException it falls back to a
     * -2001 status carrying the exception text, and to "{}" if that also fails.
     */
    public static String buildErrorJson(int statusCode, String message) {
        try {
            JSONObject baseJson = new JSONObject();
            baseJson.put("code", -1);
            JSONObject dataJson = new JSONObject();
            dataJson.put("status_code", statusCode);
            dataJson.put("message", message);
            baseJson.put("data", dataJson);
            return baseJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject baseJson = new JSONObject();
                baseJson.put("code", -1);
                JSONObject dataJson = new JSONObject();
                dataJson.put("status_code", -2001);
                dataJson.put("message", "can not parse json data : " + e.getMessage());
                baseJson.put("data", dataJson);
                return dataJson.toString();
            } catch (JSONException ex) {
                ex.printStackTrace();
                return "{}";
            }
        }
    }
}

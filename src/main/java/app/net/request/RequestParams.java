package app.net.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述: 请求参数; text values go out as form fields or query parameters, files as upload parts.
 * A null key or value is not kept.
 */
public class RequestParams {

    public Map<String, String> map = new LinkedHashMap<>();
    public Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
    }
}

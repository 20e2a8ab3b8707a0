// Stand-in for the Flutter app's Dart side: calls the native channels, answers the app's calls to Dart as
// set, prints every reply and call, and keeps the calls. Shared by the console and the tests.
package console;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class DartSide {
    /** A reply to a Dart call: kind is null until it comes, then "success", "error" or "notImplemented". */
    public static class Reply implements MethodChannel.Result {
        final String prefix;
        final DartSide dart;
        public volatile String kind;
        public Object value;
        public String code;
        public String message;
        public Object details;

        Reply(DartSide dart, String prefix) {
            this.dart = dart;
            this.prefix = prefix;
        }

        public void success(Object result) {
            value = result;
            done("success", "success " + format(result));
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            done("error", "error " + errorCode + " " + errorMessage + " " + format(errorDetails));
        }

        public void notImplemented() {
            done("notImplemented", "notImplemented");
        }

        private void done(String kind, String text) {
            this.kind = kind;
            dart.print(prefix + text);
        }
    }

    /** A call the app made to Dart. */
    public static class Call {
        public final String channel;
        public final String method;
        public final Object arguments;

        Call(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final DartExecutor executor;
    private final Consumer<String> out;

    public DartSide(DartExecutor executor, Consumer<String> out) {
        this.executor = executor;
        this.out = out;
        executor.setDartHandler((channel, call, result) -> {
            calls.add(new Call(channel, call.method, call.arguments));
            print("dart " + channel + " " + call.method + " " + format(call.arguments));
            String answer = answers.get(channel + " " + call.method);
            if (answer == null) {
                result.notImplemented();
            } else if (answer.startsWith("error ")) {
                String[] parts = answer.split(" ", 3);
                result.error(parts[1], parts.length > 2 ? parts[2] : "", null);
            } else if (!answer.equals("none")) {
                result.success(parse(answer));
            }
        });
    }

    /** The Dart side calls method on channel; the reply prints when it comes. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply(this, "reply " + channel + " " + method + " ");
        executor.callFromDart(channel, method, arguments, reply);
        return reply;
    }

    /** How the Dart side answers the app's later calls of method: JSON, "error CODE MESSAGE" or "none" (no reply). */
    public void answer(String channel, String method, String answer) {
        answers.put(channel + " " + method, answer.trim());
    }

    /** The app's calls to Dart of this method so far. */
    public List<Call> calls(String method) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.method.equals(method)) {
                found.add(call);
            }
        }
        return found;
    }

    void print(String line) {
        out.accept(line);
    }

    /** JSON to Java: objects become maps, arrays lists, whole numbers Integer (or Long). */
    public static Object parse(String json) {
        try {
            return toJava(new JSONTokener(json).nextValue());
        } catch (Exception e) {
            throw new IllegalArgumentException("not JSON: " + json);
        }
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Strings as they are, other values as JSON. */
    public static String format(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return String.valueOf(JSONObject.wrap(value)).replace("\\/", "/");
    }
}

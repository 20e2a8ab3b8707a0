// Stand-in for the device around the app under Robolectric: starts MainActivity, runs the activities the app
// starts, lets time pass, waits for background work, and plays the user's taps, back presses and permission grants.
package console;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.rendalia.seek.sound.MainActivity;
import com.rendalia.tiny.mgr.InitMgr;
import com.tencent.mm.opensdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.api.client.HttpClientHolder;
import app.channel2.AsyncTaskExecutor;
import app.flutter.bridge.LocaleUtils;
import app.flutter.bridge.ThreadPoolHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final DartSide dart;
    private final Consumer<String> out;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final WebView stalePage = LocaleUtils.webView; // left from an earlier run in this JVM
    private WebView loadedPage;
    private ValueCallback<String> answeredScript;
    private int wechatSeen = WXApiStandIn.SENT_MESSAGES.size();
    /** The clock of the app's RxJava timers (the call's talking timer): it moves with the main looper's. */
    private final TestScheduler rxClock = new TestScheduler();
    /** The user has left the app (home) and not come back (open). */
    private boolean away;

    /** The app (the manifest's application) is up; MainActivity is created, started and resumed. */
    public Host(Consumer<String> out) {
        this.out = out;
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> rxClock);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activities.add(main);
        dart = new DartSide(main.get().getFlutterEngine().getDartExecutor(), out);
        settle();
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Runs what is due on the main looper, starts the activities the app started and ends the finished ones. */
    public void idle() {
        for (boolean changed = true; changed; ) {
            shadowOf(getMainLooper()).idle();
            changed = playWebView();
            rxClock.triggerActions();
            changed |= !shadowOf(getMainLooper()).isIdle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                launch(intent);
                changed = true;
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().isFinishing()) {
                    boolean wasTop = i == activities.size() - 1;
                    deliverResult(activities.get(i).get(), i > 0 ? activities.get(i - 1).get() : null);
                    activities.remove(i).close();
                    if (wasTop && !activities.isEmpty()) {
                        activities.get(activities.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
        for (; wechatSeen < WXApiStandIn.SENT_MESSAGES.size(); wechatSeen++) {
            out.accept("wechat sent " + (WXApiStandIn.SENT_MESSAGES.get(wechatSeen).scene == 1 ? "timeline" : "session"));
        }
    }

    /** A finished activity that set a result hands it to the activity below, the one that started it. */
    private static void deliverResult(Activity finished, Activity starter) {
        if (starter != null && shadowOf(finished).getResultIntent() != null) {
            shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /**
     * The browser engine for the app's WebView (LocaleUtils): the page loads, and page scripts are answered as a
     * WebView answers them (JSON); with no JavaScript engine here, only navigator.userAgent has a value, others null.
     */
    private boolean playWebView() {
        WebView web = LocaleUtils.webView;
        if (web == null || web == stalePage) {
            return false;
        }
        if (web != loadedPage) {
            loadedPage = web;
            if (shadowOf(web).getWebViewClient() != null) {
                shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
            }
            return true;
        }
        ValueCallback<String> callback = shadowOf(web).getLastEvaluatedJavascriptCallback();
        if (callback == null || callback == answeredScript) {
            return false;
        }
        answeredScript = callback;
        boolean userAgent = "navigator.userAgent".equals(shadowOf(web).getLastEvaluatedJavascript());
        callback.onReceiveValue(userAgent ? JSONObject.quote(web.getSettings().getUserAgentString()).replace("\\/", "/") : "null");
        return true;
    }

    private void launch(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the permission dialog: a grant line answers it
        }
        if (intent.getComponent() == null) {
            out.accept("host cannot start " + intent);
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            if (below != null) {
                below.pause();
            }
            activities.add(Robolectric.buildActivity(type, intent).setup());
            if (below != null) {
                below.stop();
            }
        } catch (ClassNotFoundException e) {
            out.accept("host cannot start " + intent);
        }
    }

    /** Idles until the background work (HTTP calls, the app's thread pools) is done and its results are in (10 s at most). */
    public void settle() {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            idle();
            quiet = busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    private static boolean busy() {
        // the HTTP client can only be built once the SDK has its context
        boolean http = InitMgr.getInstance().mContext != null && HttpClientHolder.client.dispatcher().runningCallsCount() > 0;
        return http || busy(ThreadPoolHelper.getInstance().executor) || busy(AsyncTaskExecutor.getInstance().executor)
                || Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> busy(thread.getKey(), thread.getValue()));
    }

    /** A call of another HTTP client (ImageUtil's) running, or a Glide pool thread (an image load) not waiting for its next task. */
    private static boolean busy(Thread thread, StackTraceElement[] stack) {
        return thread.getName().startsWith("OkHttp http") || thread.getName().matches("glide-(source|disk-cache|animation)-.*")
                && Arrays.stream(stack).noneMatch(frame -> frame.getMethodName().equals("getTask"));
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** Lets ms milliseconds pass on the main looper and the RxJava clock (in steps of at most 100 ms), then settles. */
    public void waitFor(long ms) {
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 100);
            rxClock.advanceTimeBy(step, TimeUnit.MILLISECONDS);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        settle();
    }

    /** The user grants the permissions; a pending permission request of the top activity gets its answer. */
    public void grant(String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = permissions[i].contains(".") ? permissions[i] : "android.permission." + permissions[i];
        }
        shadowOf(app).grantPermissions(permissions);
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request != null && !answered.contains(request)) {
            answered.add(request);
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        settle();
    }

    /** The top window: a showing dialog, else the top activity's. */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** Clicks the view with this id name in the top window; false when there is none. */
    public boolean tap(String idName) {
        View view = find(window(), idName);
        if (view == null) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    private View find(View view, String idName) {
        if (view == null) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /**
     * A finger goes down on the middle of the view with this id name in the top window, moves by dx, dy pixels in
     * a few steps and lifts, through the window's own touch dispatch; null when there is no such view, else the
     * view's left and top in its window.
     */
    public int[] drag(String idName, int dx, int dy) {
        View root = window();
        View view = find(root, idName);
        if (view == null) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int steps = 4;
        for (int step = 0; step <= steps + 1; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int done = Math.min(step, steps);
            MotionEvent event = MotionEvent.obtain(down, down + step * 16L, action, x + dx * done / (float) steps, y + dy * done / (float) steps, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        view.getLocationInWindow(at);
        return at;
    }

    /** The user leaves the app: the top activity is paused and stopped. */
    public void home() {
        if (!away && !activities.isEmpty()) {
            away = true;
            activities.get(activities.size() - 1).pause().stop();
        }
        settle();
    }

    /** The user comes back to the app: the top activity is restarted and resumed. */
    public void open() {
        if (away && !activities.isEmpty()) {
            away = false;
            activities.get(activities.size() - 1).restart().resume();
        }
        settle();
    }

    /** Prints the top activity's class and the visible views of the top window; with a file, draws the window into it. */
    public void screen(String file) throws Exception {
        out.accept("screen " + (top() == null ? "none" : top().getClass().getName()));
        View root = window();
        if (root == null) {
            return;
        }
        print(root, "  ");
        if (file != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            out.accept("screen saved " + file);
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        out.accept(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

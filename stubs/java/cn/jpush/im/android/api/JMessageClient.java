// Stand-in for the JMessage IM client and its server: init, custom messages sent (kept and reported), the
// notification flag, event receivers that get command events on the main thread, and users' avatar files.
// The static hooks at the bottom are the other side (console and tests): deliver a command, tell the server
// a user's avatar, read what was sent.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

public class JMessageClient {
    public interface SendListener {
        void onSent(Message message);
    }

    private static final String TAG = "JMessageClient";
    private static final int ERR_NOT_INITIALIZED = 871300;
    private static final int ERR_USER_NOT_EXIST = 898002;

    private static volatile Context appContext;
    private static volatile Integer notificationFlag;
    private static volatile SendListener sendListener;
    private static final List<Message> sent = new CopyOnWriteArrayList<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static final Map<String, File> avatars = new ConcurrentHashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static Message createSingleCustomMessage(String userName, Map<? extends String, ? extends String> content) {
        return new Message(userName, content);
    }

    /** Sends through the IM server; before init() nothing is sent. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        if (appContext == null) {
            Log.w(TAG, "not initialized, message to " + message.getTargetUserName() + " dropped");
            return;
        }
        message.setOptions(options);
        sent.add(message);
        SendListener listener = sendListener;
        if (listener != null) {
            listener.onSent(message);
        }
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    /** Answers on the main thread: 0 and the user when the IM server knows it, else an error code. */
    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        File avatar = userName == null ? null : avatars.get(userName);
        boolean ready = appContext != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.gotResult(ERR_NOT_INITIALIZED, "sdk not initialized", null);
            } else if (avatar == null) {
                callback.gotResult(ERR_USER_NOT_EXIST, "user not exist", null);
            } else {
                callback.gotResult(0, "Success", new UserInfo(avatar));
            }
        });
    }

    // ---- hooks for the console and tests: the IM server's side ----

    public static boolean isInitialized() {
        return appContext != null;
    }

    /** The flag last set, or null. */
    public static Integer getNotificationFlag() {
        return notificationFlag;
    }

    public static List<Message> getSentMessages() {
        return new ArrayList<>(sent);
    }

    public static void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    /** The IM server now holds FILE as USER's avatar. */
    public static void putUserAvatar(String userName, File avatarFile) {
        avatars.put(userName, avatarFile);
    }

    /** A command message from FROM: each registered receiver's onEventMainThread gets it on the main thread. */
    public static void deliverCommand(String from, String msg) {
        CommandNotificationEvent event = new CommandNotificationEvent(from, msg);
        Handler main = new Handler(Looper.getMainLooper());
        for (Object receiver : receivers) {
            Method method;
            try {
                method = receiver.getClass().getMethod("onEventMainThread", CommandNotificationEvent.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            main.post(() -> {
                try {
                    method.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** Forgets all state (between tests). */
    public static void reset() {
        appContext = null;
        notificationFlag = null;
        sendListener = null;
        sent.clear();
        receivers.clear();
        avatars.clear();
    }
}

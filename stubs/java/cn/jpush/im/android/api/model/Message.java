// Stand-in for the JMessage IM client's message: a single-chat custom message (string fields) to one user.
package cn.jpush.im.android.api.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.options.MessageSendingOptions;

public class Message {
    private final String targetUserName;
    private final Map<String, String> customContent;
    private MessageSendingOptions options;

    public Message(String targetUserName, Map<? extends String, ? extends String> customContent) {
        this.targetUserName = targetUserName;
        this.customContent = Collections.unmodifiableMap(new LinkedHashMap<>(customContent));
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public Map<String, String> getCustomContent() {
        return customContent;
    }

    /** The options it was sent with, null until sent. */
    public MessageSendingOptions getOptions() {
        return options;
    }

    public void setOptions(MessageSendingOptions options) {
        this.options = options;
    }
}

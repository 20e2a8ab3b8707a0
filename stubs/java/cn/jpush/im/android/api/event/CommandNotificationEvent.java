// Stand-in for the JMessage IM client's command (transparent message) event: who sent it and its text.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    private final String senderUserName;
    private final String msg;

    public CommandNotificationEvent(String senderUserName, String msg) {
        this.senderUserName = senderUserName;
        this.msg = msg;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Sends the invite task request through TaskApi and only logs the outcome, returning nothing to
 * the caller. FlutterBridge.setUpUserInfo calls it after storing the new user info.
 */
package app.flutter.bridge;

import app.api.TaskApi;
import app.net.callback.ResultCallback;
import app.flutter.HttpException;
import app.log.DevLog;

public class InviteHelper {

    public static void sendInviteInfo() {


        DevLog.printError("InviteUtils sendInviteInfo ");
        TaskApi.executeInviteTask(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                DevLog.printDebug("InviteUtils invite onSuccess task result :" + data);
            }

            @Override
            public void onFailure(HttpException ee) {
                DevLog.printError("InviteUtils sendInviteInfo onFailure : " + ee.toString());

            }
        });
    }
}

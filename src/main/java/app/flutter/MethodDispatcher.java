/*
 * Receives each method call from the Flutter channel and routes it by name to FlutterBridge.
 * dispatchCall wraps Flutter's result in a DispatchResult that logs every reply before passing it
 * on, then routeMethod picks the handler. Unknown names get notImplemented. Replies to calls that
 * enter through dispatchCall all pass through that wrapper, so the log records the outcome of each
 * call.
 */
package app.flutter;

import app.flutter.bridge.FlutterBridge;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MethodDispatcher {

    // 分发Flutter调用
    public static void dispatchCall(MethodCall methodCall, MethodChannel.Result flutterResult) {
        String methodName = methodCall.method;
        Object argument = methodCall.arguments;
        // The wrapper tolerates a null flutterResult: the reply is still logged but not forwarded.
        DispatchResult result = new DispatchResult() {
            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                FlutterBridge.logFlutterMessage("dispatchMethod error errorCode = " + errorCode + ",errorMessage = " + errorMessage + ",errorDetails = " + errorDetails);
                if (flutterResult != null) {
                    flutterResult.error(errorCode, errorMessage, errorDetails);
                }
            }
            @Override
            public void notImplemented() {
                FlutterBridge.logFlutterMessage("dispatchMethod notImplemented");
                if (flutterResult != null) {
                    flutterResult.notImplemented();
                }
            }
            @Override
            public void success(Object o) {
                FlutterBridge.logFlutterMessage("dispatchMethod success result = " + o);
                if (flutterResult != null) {
                    flutterResult.success(o);
                }
            }
        };
        // Logged before routing, so a handler that throws still leaves the call name and arguments
        // in the log.
        FlutterBridge.logFlutterDebug("dispatchMethod, method name = " + methodName + ",argument : " + argument + ",flutterResult = " + flutterResult);
        routeMethod(methodName, methodCall, result);
    }

    /**
     * Each case hands the call to FlutterBridge, which must reply through result; the two calls that
     * take no result are answered here once they return. Names are
     * matched exactly, and a null method name throws NullPointerException from the switch.
     */
    public static void routeMethod(String method, MethodCall methodCall, MethodChannel.Result result) {
        switch (method) {
            case "initTinySDK":
                FlutterBridge.initTinySdk(methodCall);
                // Answered with null only after the bridge call returns; if initTinySdk throws,
                // this reply is skipped and the exception leaves routeMethod.
                result.success(null);
                break;
            case "setupUserInfo":
                FlutterBridge.setUpUserInfo(methodCall);
                result.success(null);
                break;
            case "gotoWithdraw":
                // From here on, result is handed over and the handler decides when to reply; a
                // Flutter result should be answered only once.
                FlutterBridge.startWithdraw(methodCall, result);
                break;
            // This name contains a slash and, like the others, must match the Dart side exactly,
            // including case.
            case "com.native/http":
                FlutterBridge.sendRequest(methodCall, result);
                break;
            case "upLoadBindIdentity":
                FlutterBridge.startVerification(methodCall, result);
                break;
            case "guideTaskDidSelected":
                FlutterBridge.handleGuideTaskSelected(methodCall, result);
                break;
            case "dailyTaskDidSelected":
                FlutterBridge.handleDailyTask(methodCall, result);
                break;
            case "specialTaskDidSelected":
                FlutterBridge.handleSpecialTask(methodCall, result);
                break;
            case "paymentForWx":
                FlutterBridge.handleTriggerOrder(methodCall, result);
                break;
            case "createPaymentOrder":
                FlutterBridge.createOrderId(methodCall, result);
                break;
            case "shareAutoCache":
                FlutterBridge.shareFile(methodCall, result);
                break;
            case "shareStartShare":
                FlutterBridge.shareWithType(methodCall, result);
                break;
            case "getUserShareQrCode":
                FlutterBridge.createQrImage(methodCall, result);
                break;
            // Any other name, including a misspelt one, is answered with notImplemented, which
            // Dart raises as a MissingPluginException.
            default:
                result.notImplemented();
                break;
        }
    }

}
